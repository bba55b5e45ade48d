/*
 * Wraps a StarSocketClient for one URI and client uuid, and forwards its binary-message, open,
 * error and close callbacks to a SocketClientListener tagged with that uuid. Building the object
 * starts the connection: init creates the anonymous client, adds the handshake headers and
 * connects on a coroutine. Callbacks may therefore arrive before the caller holds the returned
 * instance. Text messages, pings and pongs go only to the base class. onDestroy detaches the
 * client and the listener.
 */
package com.elvator.chat.sdk.socket

import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import java.net.URI
import java.nio.ByteBuffer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.java_websocket.WebSocket
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ServerHandshake

class StarWebSocketClient constructor(private val uri: URI, private val uuid: String,private val token:String,private var listener: SocketClientListener?) {

    companion object {

        @Synchronized
        fun getSocketClient(uri: URI, uuid: String,token:String,listener: SocketClientListener?): StarWebSocketClient {
            return StarWebSocketClient(uri, uuid,token, listener)
        }

    }

    var client: StarSocketClient? = null

    init {
        initWebSocketClient()
    }

    /**
     * 创建Socket通信连接
     */
    private fun initWebSocketClient() {
        client = object : StarSocketClient(uri) {
            override fun onMessage(buffer: ByteBuffer) {
                super.onMessage(buffer)
                listener?.onMessage(buffer, uuid)
            }

            override fun onMessage(msg: String) {
                super.onMessage(msg)
            }

            override fun onOpen(handshakes: ServerHandshake) {
                super.onOpen(handshakes)
                listener?.onOpen(handshakes, uuid)
            }

            override fun onError(ex: Exception) {
                super.onError(ex)
                listener?.onError(ex, uuid)
            }

            override fun onClose(code: Int, reason: String, remote: Boolean) {
                super.onClose(code, reason, remote)
                listener?.onClose(code, reason, remote, uuid)
            }

            override fun onWebsocketPing(conn: WebSocket, f: Framedata) {
                super.onWebsocketPing(conn, f)
            }

            override fun onWebsocketPong(conn: WebSocket, f: Framedata) {
                super.onWebsocketPong(conn, f)
            }
        }
        WCommonUtil.wLog("准备链接Socket--uuid:$uuid")
        client?.run {
            addHeader("Xh-Os", "android")
            addHeader("Xh-Source", "customer")
            addHeader("Xh-Sdk-Version", "5.4.0")
            // The token is sent as the first entry of the subprotocol header, followed by json.
            addHeader("Sec-Websocket-Protocol", "$token,json")
            addHeader("Business-Key", MConstant.APP_KEY)
            addHeader("Xh-Client-Key", uuid)
            addHeader("Upgrade", "websocket")
            addHeader("Connection", "upgrade")
            connectionLostTimeout = 10000
            // connectBlocking waits for the handshake, so it runs off the calling thread, and all
            // headers above must be added before it starts.
            GlobalScope.launch {
                connectBlocking()
            }
        }
    }

    /**
     * 释放客户端和监听的引用
     */
    fun onDestroy() {
        // Closes the socket and drops references. Later callbacks see a null
        // listener and forward nothing.
        client?.close()
        client = null
        listener = null
    }

}
