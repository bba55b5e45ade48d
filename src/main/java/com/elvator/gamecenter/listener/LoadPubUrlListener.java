package com.elvator.gamecenter.listener;

/** Result of GameCenterSDK.loadPubUrl. */
public interface LoadPubUrlListener {
    void loadSuccess(String url);

    void loadFailed();
}
