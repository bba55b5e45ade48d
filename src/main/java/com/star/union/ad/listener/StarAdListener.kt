package com.star.union.ad.listener

import com.star.union.ad.AdConstants

/**
 * Star广告观察者
 */
interface StarAdListener {
    /**
     * 广告播放状态变化回调
     * @param adId 广告ID
     * @param playState 播放状态
     * @param isReward 是否是奖励
     * @param code 播放状态码
     * @param message 播放状态文本
     */
    fun onRewardAdPlayStateChanged(adId: String?, playState: AdConstants.RewardPlayState?, isReward: Boolean, code: Int, message: String?)

    /**
     * 广告加载状态变化回调
     * @param adId 广告ID
     * @param loadState 加载状态
     */
    fun onRewardAdLoadStateChanged(adId: String?, loadState: AdConstants.RewardLoadState?)
}
