package com.elvator.chat.sdk;

import android.content.Context;

import com.elvator.chat.sdk.entity.Message;
import com.elvator.chat.sdk.listener.MessageStatusListener;
import com.elvator.chat.sdk.listener.OfflineMessageListener;
import com.elvator.chat.sdk.listener.OnFaceClickListener;
import com.elvator.chat.sdk.listener.ReceiveMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands socket events (new messages, status changes, offline notices) to the open chat screens. */
public class StarChatUtil {
    private static final StarChatUtil INSTANCE = new StarChatUtil();

    private final List<ReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<MessageStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<OfflineMessageListener> offlineListeners = new CopyOnWriteArrayList<>();
    private OnFaceClickListener onFaceClickListener;
    private Context context;
    /** The robot session ended: the next message needs a fresh customer login. */
    public volatile boolean need_build_new_custom;

    public static StarChatUtil getInstance() { return INSTANCE; }

    public void setContext(Context context) { this.context = context; }

    public boolean isNeed_build_new_custom() { return need_build_new_custom; }
    public void setNeed_build_new_custom(boolean need) { need_build_new_custom = need; }

    public OnFaceClickListener getOnFaceClickListener() { return onFaceClickListener; }
    public void setOnFaceClickListener(OnFaceClickListener listener) { onFaceClickListener = listener; }

    public void registerReceiveMessageListener(ReceiveMessageListener l) { if (!receiveListeners.contains(l)) receiveListeners.add(l); }
    public void unRegisterReceiveMessageListener(ReceiveMessageListener l) { receiveListeners.remove(l); }
    public void registerMessageStatusListener(MessageStatusListener l) { if (!statusListeners.contains(l)) statusListeners.add(l); }
    public void unregisterMessageStatusListener(MessageStatusListener l) { statusListeners.remove(l); }
    public void registerOfflineMessageListener(OfflineMessageListener l) { if (!offlineListeners.contains(l)) offlineListeners.add(l); }
    public void unregisterOfflineMessageListener(OfflineMessageListener l) { offlineListeners.remove(l); }

    public void notifyReceiveMessageListener(Message message) { for (ReceiveMessageListener l : receiveListeners) l.receive(message); }
    public void notifyUpdateMessageStatus(Message message) { for (MessageStatusListener l : statusListeners) l.updateStatus(message); }
    public void notifyOfflineMessageListener(String chatId, long seq) { for (OfflineMessageListener l : offlineListeners) l.offlineMessageListener(chatId, seq); }
}
