package com.star.union.ad;

/**
 * States of a rewarded slot, reported through StarAdListener; GameCenterActivity turns them into
 * the "state" text it sends to Unity.
 */
public class AdConstants {
    public enum RewardLoadState {INIT, LOADING, CACHED, LOAD_FAILED, PLAYING}

    public enum RewardPlayState {PLAY_SUCCESS, PLAY_END, PLAY_CLICK, PLAY_USER_REWARD, PLAY_CLOSE, PLAY_FAILED}
}
