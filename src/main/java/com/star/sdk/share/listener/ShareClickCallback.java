package com.star.sdk.share.listener;

/**
 * The channel picked in the share dialog: "facebook", "vk", "tiktok" or "twitter".
 */
public interface ShareClickCallback {
    void callback(String channel);
}
