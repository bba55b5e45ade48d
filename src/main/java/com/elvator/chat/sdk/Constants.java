package com.elvator.chat.sdk;

/**
 * Send states for messages. The values -1, 1, 3 and 4 aren't contiguous, so compare against the
 * constants, not ranges.
 */
public class Constants {
    public static String HEAD_CACHE_KEY = "head_cache";
    public static String HEAD_URL_CACHE_KEY = "head_cache_url";

    public static final String STAR_EMOJI = "star_chat_emoji";
    public static String SDK_Version = "5.4.0";

    /**
     * Content of the typing notice (msg_type 15) sent while the input is focused; its msg_type "1"
     * is what a receiver reads as typing.
     */
    public static final String CONTENT_REMOTE_INPUT = "{\"msg_type\":\"1\"}";

    /**
     * 待发送
     */
    public static int SEND_MESSAGE_TO_BE_SENT = -1;
    /**
     * 发送失败
     */
    public static int SEND_MESSAGE_FAILED = 1;
    /**
     * 发送成功
     */
    public static int SEND_MESSAGE_SUCCESS = 3;
    /**
     * 发送中
     */
    public static int SEND_MESSAGE_LOADING = 4;
}
