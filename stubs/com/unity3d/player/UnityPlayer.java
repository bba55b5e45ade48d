// Stand-in for Unity's UnityPlayer (Unity's engine is not here): hands each UnitySendMessage to the listeners that play Unity's part.
package com.unity3d.player;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    /** Receives what the SDK sends to Unity's game objects. */
    public interface MessageListener {
        void onMessage(String gameObject, String method, String message);
    }

    private static final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public static void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public static void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** Delivers the message to every listener; with none it is only logged. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        if (listeners.isEmpty()) {
            Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + ": " + message);
        }
        for (MessageListener listener : listeners) {
            listener.onMessage(gameObject, method, message);
        }
    }
}
