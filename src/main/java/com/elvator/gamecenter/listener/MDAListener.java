package com.elvator.gamecenter.listener;

import com.elvator.gamecenter.domain.BaseResponse;

/** Result of GameCenterSDK.getMDAInfo (the consent popup query). */
public interface MDAListener {
    void mdaResult(BaseResponse response);
}
