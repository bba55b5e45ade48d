package com.elvator.chat.sdk.common.listener

import org.java_websocket.handshake.ServerHandshake

/**
 * websocket连接状态回调
 */
interface WebSocketClientListener {

    /**
     * 连接关闭时回调
     * @param code
     * @param reason
     * @param remote
     */
    fun onClose(code: Int, reason: String?, remote: Boolean)

    /**
     * 发生异常时回调
     * @param ex
     */
    fun onError(ex: Exception?)

    /**
     * 连接建立时回调
     * @param handshake
     */
    fun onOpen(handshake: ServerHandshake?)
}
