package com.star.sdk.share.listener;

/**
 * Share outcome: 0 success, 802 cancelled, negative codes are failures.
 */
public interface ShareResultListener {
    void result(int code, String msg);
}
