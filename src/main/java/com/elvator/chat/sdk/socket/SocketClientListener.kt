package com.elvator.chat.sdk.socket

import java.nio.ByteBuffer
import org.java_websocket.handshake.ServerHandshake

// StarWebSocketClient 的事件，wsId 标明来自哪一次连接
interface SocketClientListener {
    fun onOpen(serverHandshake: ServerHandshake, wsId: String)
    fun onMessage(bytes: ByteBuffer, wsId: String)
    fun onError(ex: Exception, wsId: String)
    fun onClose(code: Int, reason: String, remote: Boolean, wsId: String)
}
