/*
 * Extends the Java-WebSocket client for one server URI. The text, open, close and error callbacks
 * do nothing, while binary, ping and pong handling defer to the library. For wss addresses the
 * constructor installs an SSL socket factory before any connect call.
 */
package com.elvator.chat.sdk.socket;

import android.os.Build;

import java.net.URI;
import java.nio.ByteBuffer;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class StarSocketClient extends WebSocketClient {

    public StarSocketClient(URI serverUri) {
        super(serverUri);
        if (serverUri.toString().contains("wss://")) {
            initSslSocketFactory();
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }

    @Override
    public void onMessage(ByteBuffer message) {
        super.onMessage(message);
    }

    @Override
    public void onWebsocketPing(WebSocket conn, Framedata f) {
        // The library default answers each ping with a pong frame.
        super.onWebsocketPing(conn, f);
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        super.onWebsocketPong(conn, f);
    }

    private void initSslSocketFactory() {
        try {
            // Below API 24 nothing is installed and the default factory stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Null trust managers use the platform defaults, so server certificates are verified
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, null, new SecureRandom());
                this.setSocketFactory(sc.getSocketFactory());
            }
        } catch (Throwable t) {
            // Any failure is printed and swallowed, leaving the default factory in place.
            t.printStackTrace();
        }
    }
}
