package com.elvator.gamecenter.listener;

/** Receives the authorization code of a VK OAuth redirect. */
public interface VKCallBackListener {
    void vkCallBack(String code, String device_id);
}
