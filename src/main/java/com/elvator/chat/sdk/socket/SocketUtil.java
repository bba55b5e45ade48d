/*
 * Manages one process-wide chat WebSocket connection: it opens the socket to the current server
 * address, rotates through the configured addresses when the socket drops, keeps it alive with a
 * ten-second heartbeat, and sends chat messages and receipts over it. Inbound frames go to
 * SocketHelp for parsing, but only while a chat ID is set. Server receipts come back through
 * processingReceipt, which updates the local database and notifies StarChatUtil listeners. Each
 * sent message is timestamped in sMessageMap, and a background handler thread marks any message
 * still unacknowledged after ten seconds as failed; a second thread flushes batched receipts every
 * second. The isCompletelyOffSocket flag, set by closeConnect, decides whether a drop leads to
 * route switching or stops reconnection.
 */
package com.elvator.chat.sdk.socket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elvator.chat.sdk.Constants;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.StarChatUtil;
import com.elvator.chat.sdk.bean.Conversation;
import com.elvator.chat.sdk.bean.CusResult;
import com.elvator.chat.sdk.bean.MsgInfoBean;
import com.elvator.chat.sdk.bean.ReceiptContentMsgBean;
import com.elvator.chat.sdk.bean.UnreadReceiveMsgBean;
import com.elvator.chat.sdk.common.listener.WebSocketClientListener;
import com.elvator.chat.sdk.common.tools.MConstant;
import com.elvator.chat.sdk.common.tools.ToastUtils;
import com.elvator.chat.sdk.database.IMDataBase;
import com.elvator.chat.sdk.entity.Message;
import com.elvator.chat.sdk.http.Logger;
import com.elvator.chat.sdk.utils.Util;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class SocketUtil {
    @SuppressLint("StaticFieldLeak")
    private static SocketUtil instance;
    @SuppressLint("StaticFieldLeak")
    private static SocketHelp help;
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private WebSocketClientListener webSocketClientListener;
    private String token;
    //用于检测消息是否发送超时
    public Map<String, Long> sMessageMap=new ConcurrentHashMap<>();
    /**
     * Handler obtained from SocketHelp. Heartbeat and delayed route-switch tasks are posted here,
     * and stopHeartRunnable clears every callback on it, not only the heartbeat.
     */
    private static Handler mHandler;
    private HandlerThread loadThread;
    private Handler loadHandler;
    private HandlerThread bitchReceiptThread;
    private Handler bitchReceiptHandler;
    /**
     * Three worker threads run reconnects, timeout scans and batch receipt flushes, keeping that
     * work off the handler threads.
     */
    private ExecutorService pool= Executors.newScheduledThreadPool(3);
    //批量回执
    private Map<String, List<Long>> maps=new HashMap<>();//chatId---seq
    /**
     * Withdraw messages keyed by message ID; an entry is looked up and removed when a receipt with
     * msg type 16 arrives in processingReceipt.
     */
    public Map<String, Message> withdrawMsgMap=new HashMap<>();
    /**
     * Read-report batches keyed by message ID, consumed when a receipt with msg type 17 arrives;
     * each message listed in the batch is then set to status 7.
     */
    public Map<String,UnreadReceiveMsgBean> readMsgMap=new HashMap<>();
    /**
     * Underlying client taken from webSocket. Null means no connection exists, which makes
     * initWebSocket open a new one and makes sendMsg fall through to switchRoute.
     */
    public StarSocketClient client;
    /**
     * Inbound frames are parsed only while this is non-empty; with no chat ID they are logged and
     * dropped.
     */
    public String chatID;
    public StarWebSocketClient webSocket;
    private ReLoginCustomListener reLoginCustomListener;

    public ConnectListener mConnectListener;
    /**
     * Creates the singleton on the first call only. The context and the SocketHelp built from it
     * come from that first caller, and later callers' contexts are ignored. mHandler is taken from
     * the helper, so every heartbeat and route-switch post runs on whatever thread that handler is
     * bound to.
     */
    public static synchronized SocketUtil getInstance(Context context) {
        if (instance == null) {
            mContext = context;
            instance = new SocketUtil();
            help = new SocketHelp(context, instance);
            mHandler = help.getMHandler();
        }
        return instance;
    }


    /**
     * webSocketClient连接监听
     * @param webSocketClientListener onOpen
     */
    public void setWebSocketClientListener(WebSocketClientListener webSocketClientListener) {
        this.webSocketClientListener = webSocketClientListener;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public void setConnectListener(ConnectListener connectListener){
        this.mConnectListener=connectListener;
    }

    /**
     * 初始化websocket
     * @param token 登录标识
     */
    public void initWebSocket(String token) {
        setToken(token);
        initWebSocket();
    }



    /**
     * Opens a socket only when none exists. With an existing client it just reports the current
     * state to the listener (open, or closed with code -1) and returns, so callers must call
     * closeConnect first to force a fresh connection. An empty token shows a login error toast and
     * opens nothing.
     */
    private void initWebSocket() {
        WebSocketClient client = this.client;
        Logger.d("准备初始化Socket：" + client);
        // TODO没有Token是否需要初始化？？？
        if (TextUtils.isEmpty(token)) {
            ToastUtils.INSTANCE.showShortToast(mContext.getString(R.string.star_loginException), mContext);
            return;
        }

        if (client != null) {
            if (webSocketClientListener != null) {
                if (client.isOpen()) {
                    webSocketClientListener.onOpen(null);
                } else if (client.isClosed() || client.isClosing()) {
                    webSocketClientListener.onClose(-1, null, true);
                }
            }
            return;
        }
        try {
            // Both background tasks return at once if their handler already exists, so repeated
            // initialisation starts each thread only once.
            checkSendMessageIsTimeOutTask();//开启消息发送超时检测
            bitchReceiptTask();
            Logger.d("当前im服务器地址：" + SOCKET_URI);
            URI uri;
            uri = URI.create("wss://" + SOCKET_URI);//wss://{SOCKET_URI}:{port}

            isCompletelyOffSocket=false;
            // Each connection gets a fresh random ID. Every callback compares the wsId it receives
            // against it and ignores events from older sockets that may still report after a
            // switch.
            String uid = UUID.randomUUID().toString();
            this.webSocket = StarWebSocketClient.Companion.getSocketClient(uri, uid, token, new SocketClientListener() {
                @Override
                public void onOpen(@NonNull ServerHandshake serverHandshake, @NonNull String wsId) {
                    SocketUtil.this.client = webSocket.getClient();
                    Logger.d("socket连接成功，开启心跳检测--" + isCompletelyOffSocket + "\nuuid:" + wsId + "\nuid:" + uid + "\nclient:" + (SocketUtil.this.client == null));
                    if (!uid.equals(wsId)) {
                        return;
                    }
                    // If closeConnect(true) ran while the handshake was pending, the new
                    // connection is closed straight away instead of starting the heartbeat.
                    if (!isCompletelyOffSocket) {
                        startHeartRunnable();
                    }else{
                        closeConnect(true);
                    }
                    if (webSocketClientListener != null) {
                        webSocketClientListener.onOpen(serverHandshake);
                    }

                }

                @Override
                public void onMessage(@NonNull ByteBuffer bytes, @NonNull String wsId) {
                    Logger.d("收到Socket消息--uuid：" + wsId + "\nuid:" + uid);
                    if (!uid.equals(wsId)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(chatID)) {
                        help.msgAnalysis(bytes);
                    }else {
                        Logger.d( "收到消息当chatId为空，则不处理消息");
                    }
                }

                @Override
                public void onError(@NonNull Exception ex, @NonNull String wsId) {
                    Logger.d("socket异常onError:" + ex + "\nuuid:" + wsId + "\nuid:" + uid);
                    if (!uid.equals(wsId)) {
                        return;
                    }
                    if (webSocketClientListener != null) {
                        webSocketClientListener.onError(ex);
                    }
                }

                @Override
                public void onClose(int code, @NonNull String reason, boolean remote, @NonNull String wsId) {
                    Logger.d("socket断开了连接:code=" + code + "<<reason>>" + reason + "\nisCompletelyOffSocket:" + isCompletelyOffSocket + "\nuuid:" + wsId + "\nuid:" + uid);
                    if (!uid.equals(wsId)) {
                        return;
                    }
                    if (webSocketClientListener != null) {
                        webSocketClientListener.onClose(code, reason, remote);
                    }
                    // Resets the heartbeat counter so the next connection counts its heartbeat
                    // sends from zero.
                    heartTimes=0;
                    // A null client together with the fully-off flag goes to reconnectWs. Any
                    // other close goes to switchRoute, which itself does nothing when the flag is
                    // set.
                    if (SocketUtil.this.client == null && isCompletelyOffSocket) {//主动切换重连
                        reconnectWs();
                    }else{
                        switchRoute();
                    }
                }
            });
            // Assigned immediately, before the handshake, so a second initWebSocket call sees a
            // client and does not open another socket.
            this.client=this.webSocket.getClient();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("初始化Socket时发生异常: " + e);
        }

    }
    @Deprecated
    private void initWebSocketV1() {
        WebSocketClient client = this.client;
        Logger.d("准备初始化Socket：" + client);
        // TODO没有Token是否需要初始化？？？
        if (TextUtils.isEmpty(token)) {
            ToastUtils.INSTANCE.showShortToast(mContext.getString(R.string.star_loginException), mContext);
            return;
        }

        if (client != null) {
            if (webSocketClientListener != null) {
                if (client.isOpen()) {
                    webSocketClientListener.onOpen(null);
                } else if (client.isClosed() || client.isClosing()) {
                    webSocketClientListener.onClose(-1, null, true);
                }
            }
            return;
        }
        checkSendMessageIsTimeOutTask();//开启消息发送超时检测
        bitchReceiptTask();
        Logger.d("当前im服务器地址：" + SOCKET_URI);
        URI uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = URI.create("ws://" + SOCKET_URI);//ws://{SOCKET_URI}:{port}
        }else{
            uri=URI.create("wss://" + SOCKET_URI);
        }
        isCompletelyOffSocket=false;
        String uid = UUID.randomUUID().toString();
        this.webSocket = StarWebSocketClient.Companion.getSocketClient(uri, uid, token, new SocketClientListener() {
            @Override
            public void onOpen(@NonNull ServerHandshake serverHandshake, @NonNull String wsId) {
                SocketUtil.this.client = webSocket.getClient();
                Logger.d("socket连接成功，开启心跳检测--" + isCompletelyOffSocket + "\nuuid:" + wsId + "\nuid:" + uid + "\nclient:" + (SocketUtil.this.client == null));
                if (!uid.equals(wsId)) {
                    return;
                }
                if (!isCompletelyOffSocket) {
                    startHeartRunnable();
                }else{
                    closeConnect(true);
                }
                if (webSocketClientListener != null) {
                    webSocketClientListener.onOpen(serverHandshake);
                }

            }

            @Override
            public void onMessage(@NonNull ByteBuffer bytes, @NonNull String wsId) {
                Logger.d("收到Socket消息--uuid：" + wsId + "\nuid:" + uid);
                if (!uid.equals(wsId)) {
                    return;
                }
                if (!TextUtils.isEmpty(chatID)) {
                    help.msgAnalysis(bytes);
                }else {
                    Logger.d( "收到消息当chatId为空，则不处理消息");
                }
            }

            @Override
            public void onError(@NonNull Exception ex, @NonNull String wsId) {
                Logger.d("socket异常onError:" + ex + "\nuuid:" + wsId + "\nuid:" + uid);
                if (!uid.equals(wsId)) {
                    return;
                }
                if (webSocketClientListener != null) {
                    webSocketClientListener.onError(ex);
                }
            }

            @Override
            public void onClose(int code, @NonNull String reason, boolean remote, @NonNull String wsId) {
                Logger.d("socket断开了连接:code=" + code + "<<reason>>" + reason + "\nisCompletelyOffSocket:" + isCompletelyOffSocket + "\nuuid:" + wsId + "\nuid:" + uid);
                if (!uid.equals(wsId)) {
                    return;
                }
                if (webSocketClientListener != null) {
                    webSocketClientListener.onClose(code, reason, remote);
                }
                heartTimes=0;
                if (SocketUtil.this.client == null && isCompletelyOffSocket) {//主动切换重连
                    reconnectWs();
                }else{
                    switchRoute();
                }
            }
        });
        this.client=this.webSocket.getClient();

    }
    /**
     * Index into socketUrls of the address currently held in SOCKET_URI; advanced by switchRoute.
     */
    private int cSocketUrlIndex=0;
    private String[] socketUrls= MConstant.INSTANCE.getSOCKET_BASE_URLS();

    /**
     * @name 切换路由重连
     */
    private void switchRoute(){
        Logger.d("切换路由重连--"+isCompletelyOffSocket);
        if(isCompletelyOffSocket) return;//主动断开重连，则不需要走下面切换逻辑！！！
        // closeConnect clears every callback on mHandler, so it must run before the delayed
        // reconnect is posted; in the reverse order the post would be wiped.
        closeConnect(false);
        mHandler.postDelayed(()->{
            if(socketUrls.length<=1) {
                initWebSocket();
                return;
            }
            int i=cSocketUrlIndex+1<socketUrls.length?cSocketUrlIndex+1:0;
            cSocketUrlIndex=i;
            SOCKET_URI = socketUrls[cSocketUrlIndex];
            initWebSocket();
        },1000);
    }

    /**
     * Current server address, starting at the first configured one. initWebSocket prefixes it with
     * the scheme, and switchRoute overwrites it when rotating.
     */
    public static String SOCKET_URI = MConstant.INSTANCE.getSOCKET_BASE_URLS()[0];

    /**
     * socket 消息回执
     * @param infoBean 推送消息
     */
    public void receipt(MsgInfoBean infoBean) {
        // Messages of type 3 get no individual receipt here. Other receipts are sent only while
        // the socket is open and are silently dropped otherwise.
        if (infoBean.getType() == 3) return;//Type为3时不发送回执
        if (client != null && client.isOpen()) {
            byte[] receiptMsg = infoBean.getReceiptMsg();
            client.send(receiptMsg);
        }
    }

    /**
     * @param chatId 会话id
     * @param seq seq
     */
    public void loadOfflineMessage(String chatId, long seq) {
        List<Message> dbMsgs = IMDataBase.getInstance(mContext).getMaxSeqMessage(chatId);
        CusResult cusResultBean = MConstant.INSTANCE.getCusResultBean();
        // Throws NullPointerException when no customer result has been stored.
        Objects.requireNonNull(cusResultBean);
        Util.hashKeyForDisk(cusResultBean.getSession_id() + UUID.randomUUID().toString());
        if (seq == 0 && dbMsgs.size() > 0) {
            dbMsgs.get(0).getSeq();
        }
    }

    /**
     * Number of heartbeats sent on the current connection; reset to zero in onClose.
     */
    public int heartTimes=0;
    /**
     * Each call counts one heartbeat. On the fourth and every later call (heartTimes above 3),
     * restartHeartRunnable clears the handler and schedules the next beat ten seconds out.
     */
    private void resetHeartTime(){
        heartTimes++;
        if(heartTimes>3) {
            restartHeartRunnable();
        }
    }
    /**
     * Sends with pushModel 0, so listeners are notified of each status change.
     */
    public void sendMsg(Message message) {
        sendMsg(message,0);
    }

    /**
     * With pushModel 1 the status changes are still written to the database, but StarChatUtil
     * listeners are not notified. Messages of type 15 skip status tracking and the timeout map
     * entirely and are only transmitted.
     */
    public void sendMsg(Message message,int pushModel) {
        Logger.d((client==null)+"发送消息》》Message_id："+message.getMessage_id());
        if (client != null) {
            // When a new custom session is required and a re-login listener is set, the message is
            // handed to that listener for re-login and resending, and nothing is sent here.
            // Without a listener the send continues normally.
            if (StarChatUtil.getInstance().isNeed_build_new_custom()) {//新的会话客服，需要手动重新登录
                //需要重登--sendMsg
                if(reLoginCustomListener!=null){
                    Logger.d("发送消息》》执行reLogin");
                    reLoginCustomListener.reLogin(message,null);
                    return;
                }
            }
            if (client.isOpen()) {
                if (15!=message.getMsg_type()){
                    message.setMsg_status(Constants.SEND_MESSAGE_LOADING);
                    IMDataBase.getInstance(mContext).updateMsgStatus(message.getMessage_id(), message.getMsg_status());
                    if (pushModel!=1) {
                        StarChatUtil.getInstance().notifyReceiveMessageListener(message);
                    }
                    // The timestamp is in whole seconds. The timeout scan marks the message failed
                    // unless a receipt removes this entry within about ten seconds.
                    sMessageMap.put(message.getMessage_id(), System.currentTimeMillis()/1000);
                }
                byte[] commonMsg = new MsgInfoBean().getCommonMsg(message);
                client.send(commonMsg);
                return;
            }
        }
        // Reached when there is no client or the client is not open: the connection is rotated and
        // the message is marked failed at once rather than queued.
        switchRoute();
        if (15!=message.getMsg_type()) {
            message.setMsg_status(Constants.SEND_MESSAGE_FAILED);
            IMDataBase.getInstance(mContext).updateMsgStatus(message.getMessage_id(), message.getMsg_status());
            if (pushModel!=1) {
                StarChatUtil.getInstance().notifyReceiveMessageListener(message);
            }
        }
    }

    /**
     * Sends pre-encoded bytes and returns false on every path. Unlike sendMsg, it timestamps the
     * message for the timeout scan whenever a client exists, even a closed one, and for all msg
     * types; types 15, 16 and 17 skip status updates. A closed client marks the message as
     * to-be-sent without reconnecting, and a null client does nothing.
     */
    public Boolean sendMessage(Message message, int pushModel, byte[] msg) {
        if (client != null) {
            //开启发送超时逻辑检测
            if (StarChatUtil.getInstance().isNeed_build_new_custom()) {//新的会话客服，需要手动重新登录
                //需要重登--sendMessage
                if(reLoginCustomListener!=null){
                    reLoginCustomListener.reLogin(message,msg);
                    return false;
                }
            }
            sMessageMap.put(message.getMessage_id(), System.currentTimeMillis()/1000);
            int msgType = message.getMsg_type();
            if (client.isOpen()) {
                if (17 != msgType && 15 != msgType && 16 != msgType) {
                    message.setMsg_status(Constants.SEND_MESSAGE_LOADING);
                    IMDataBase.getInstance(mContext).updateMsgStatus(message.getMessage_id(), message.getMsg_status());
                    if (pushModel != 1) {
                        StarChatUtil.getInstance().notifyReceiveMessageListener(message);
                    }
                }
                client.send(msg);
            } else {
                if (15 != msgType && 17 != msgType && 16 != msgType) {
                    message.setMsg_status(Constants.SEND_MESSAGE_TO_BE_SENT);
                    IMDataBase.getInstance(mContext).updateMsgStatus(message.getMessage_id(), message.getMsg_status());
                    if (pushModel != 1) {
                        StarChatUtil.getInstance().notifyReceiveMessageListener(message);
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Raw send for pre-encoded frames; the frame is dropped without notice when the socket is not
     * open.
     */
    public void sendMessage(byte[] msg) {
        if (client != null && client.isOpen()) {
            client.send(msg);
        }
    }

    /**
     * Reconnects the existing client on a pool thread, because reconnectBlocking blocks until the
     * handshake finishes. The pending heartbeat is removed first. Does nothing when the client is
     * null or already open.
     */
    private void reconnectWs() {
        if (client != null && !client.isOpen()) {
            // 在子线程中连接
            Logger.d("reconnectWs 开始重连");
            pool.execute(() -> {
                try {
                    mHandler.removeCallbacks(heartBeatRunnable);
                    // reconnectBlocking 是重连并阻塞当前线程，直到开启 ws 结束
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 断开socket
     * @param isCompletelyOff true-完全断开连接，不会自动重连；false-正常断开连接
     */
    public void closeConnect(boolean isCompletelyOff) {
        // The flag is set before closing so that later close callbacks and heartbeat runs see it.
        // The finally block clears client and webSocket even if close throws, so the next
        // initWebSocket builds a new connection.
        this.isCompletelyOffSocket = isCompletelyOff;
        Logger.d("是否完全断开socket:" + isCompletelyOff);
        try {
            if (client != null) {
                client.close();
            }
            stopHeartRunnable();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            this.client = null;
            if(webSocket!=null){
                webSocket.onDestroy();
                webSocket=null;
            }
        }
    }

    /**
     * 开始心跳
     */
    public void startHeartRunnable() {
        // The first beat runs ten seconds after this call. If the client exists but is not open, a
        // reconnect is also started.
        mHandler.postDelayed(heartBeatRunnable, 10_000);
        if (client != null && !client.isOpen()) {
            reconnectWs();
        }
    }

    /**
     * 完全断开socket（不再需要自动重连） false：需要自动重连
     */
    public boolean isCompletelyOffSocket = false;

    /**
     * Runs a beat immediately unless the socket is fully off, in which case heartbeats are
     * stopped.
     */
    public void sendHeartBeat() {
        if (isCompletelyOffSocket) {
            stopHeartRunnable();
            return;
        }
        mHandler.post(heartBeatRunnable);
    }

    /**
     * 心跳runnable --10秒钟一次
     */
    private final Runnable heartBeatRunnable = new Runnable() {
        // Each run reschedules itself ten seconds later, so one post keeps the chain going until
        // the socket is fully off. A closed client is reconnected, a missing client triggers
        // switchRoute, and an exception while sending closes the socket with auto-reconnect still
        // allowed.
        @Override
        public void run() {
            if (isCompletelyOffSocket) {
                stopHeartRunnable();
                return;
            }
            if (client != null) {
                if (client.isClosed()) {
                    reconnectWs();
                } else {
                    try {// send
                        resetHeartTime();
                        if (client != null && client.isOpen()) {
                            // The heartbeat state in SocketHelp is reset under its lock before
                            // each send, and its timeout timer starts once the beat is sent.
                            synchronized (help) {
                                help.setHeartBack(false);
                                help.setHeartTimeOutTimes(3);
                            }
                            client.send(help.getHeartbeatMsg());
                            help.startHeartOutTimer();
                        }

                    } catch (Exception e) {
                        Logger.d("心跳异常:" + e);
                        closeConnect(false);

                    }
                }
            }else {
                switchRoute();
            }
            mHandler.postDelayed(this, 10_000);
        }

    };

    /**
     * 停止心跳
     */
    public void stopHeartRunnable() {
        // 移除心跳发送
        mHandler.removeCallbacksAndMessages(null);
        // Also stops SocketHelp's heartbeat timeout timer. Clearing mHandler removes every pending
        // post, including any delayed route switch.
        help.stopTimer();
    }

    /**
     * Clears everything on mHandler and schedules a single heartbeat ten seconds later.
     */
    private void restartHeartRunnable() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(heartBeatRunnable, 10_000);
    }

    /**
     * @name 检测消息是否是发送超时(10s)
     */
    private void checkSendMessageIsTimeOutTask(){
        // Returns if the scan is already running, so repeated socket initialisation starts only
        // one timeout thread. The handler re-posts itself every five seconds for the life of the
        // thread and hands each scan to the pool.
        if(loadHandler!=null)return;
        loadThread=new HandlerThread(getClass().getSimpleName());
        loadThread.start();
        loadHandler=new Handler(loadThread.getLooper()){
            @Override
            public void handleMessage(@NonNull android.os.Message msg) {
                pool.execute(()->{
                    Iterator<Map.Entry<String,Long>> iterator=sMessageMap.entrySet().iterator();
                    while(iterator.hasNext()){
                        Map.Entry<String,Long> entry=iterator.next();
                        long nTime=System.currentTimeMillis()/1000;
                        // Times are whole seconds: a message sent at 100 is failed by a scan that
                        // sees 111 (difference 11) but kept by one that sees 110 (difference 10).
                        // Failed entries are removed so each is reported once. ConcurrentHashMap
                        // lets this iteration run while sends and receipts modify the map.
                        if((nTime-entry.getValue())>10){//超过10秒则为发送超时
                            Message message=new Message();
                            message.setMessage_id(entry.getKey());
                            Logger.d("消息发送超时："+message.getMessage_id());
                            //更新消息为发送失败
                            message.setMsg_status(Constants.SEND_MESSAGE_FAILED);
                            StarChatUtil.getInstance().notifyUpdateMessageStatus(message);
                            IMDataBase.getInstance(mContext).updateMsgStatus(message.getMessage_id(), message.getMsg_status());
                            iterator.remove();
                        }
                    }
                });
                loadHandler.sendEmptyMessageDelayed(0,5000);
            }
        };
        loadHandler.sendEmptyMessage(0);
    }
    /**
     * @name 批量回执任务
     */
    private void bitchReceiptTask(){
        // Uses the same single-start guard. Every second, for each chat with pending sequence
        // numbers, the smallest one is passed to bitchReceipt with lastTask true, which sends a
        // receipt covering everything pending in that chat and clears it.
        if(bitchReceiptHandler!=null)return;
        bitchReceiptThread=new HandlerThread(getClass().getSimpleName());
        bitchReceiptThread.start();
        bitchReceiptHandler=new Handler(bitchReceiptThread.getLooper()){
            @Override
            public void handleMessage(@NonNull android.os.Message msg) {
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Locks the instance, the same monitor that bitchReceipt and
                            // processingReceipt hold, so maps does not change during the flush.
                            // The key set is copied because bitchReceipt removes entries while the
                            // loop runs.
                            synchronized (SocketUtil.this) {
                                Set<String> chatIds=new HashSet<>(maps.keySet());
                                for(String chatId:chatIds){
                                    List<Long> seqs=maps.get(chatId);
                                    if(seqs.size()>0){
                                        bitchReceipt(chatId,Collections.min(seqs),true);
                                    }
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
                bitchReceiptHandler.sendEmptyMessageDelayed(0,1000);
            }
        };
        bitchReceiptHandler.sendEmptyMessage(0);
    }

    /**
     * @name 批量回执发送请求--20条消息回一次
     */
    public synchronized void bitchReceipt(String chatId,long seq,boolean lastTask){
        // Appends seq to the chat's pending list. With lastTask false, nothing is sent until 20
        // are pending. When sending, the list is sorted highest first so the range is read from
        // its ends: pending [12, 10, 11] plus a flush seq of 10 sorts to [12, 11, 10, 10], giving
        // max 12 and min 10.
        List<Long> seqs=maps.get(chatId);
        if(seqs==null){
            seqs=new ArrayList<>();
        }
        seqs.add(seq);
        maps.put(chatId,seqs);
        if(lastTask){
            Collections.sort(seqs,(Long a1, Long a2)->{
                if(a1>a2)return -1;
                return 1;
            });
        }else{
            if(seqs.size()<20)return;
            Collections.sort(seqs,(Long a1, Long a2)->{
                if(a1>a2)return -1;
                return 1;
            });
        }

        long minSeq=0;
        long maxSeq=0;
        if(!seqs.isEmpty()){
            maxSeq=seqs.get(0);
            minSeq=seqs.get(seqs.size()-1);
        }
        // If the socket is not open the receipt is not sent, but the chat's pending list is still
        // removed below.
        if (client != null && client.isOpen()) {
            MsgInfoBean infoBean = new MsgInfoBean();
            byte[] receiptMsg = infoBean.getReceiptMsg(chatId,MConstant.INSTANCE.getCusResultBean().getSession_id(),maxSeq,minSeq);
            client.send(receiptMsg);
        }
        maps.remove(chatId);
    }
    /**
     * @name 处理回执相关
     */
    public synchronized void  processingReceipt(MsgInfoBean infoBean) {
        // Each receipt first removes its message from the timeout map, then branches on msg type.
        // Types 16 and 17 resolve messages saved in withdrawMsgMap and readMsgMap; any other type
        // marks the message sent with the server's seq. Exceptions are caught and logged, so a
        // missing map or database entry leaves the rest of that receipt unprocessed.
        try{
            ReceiptContentMsgBean receiptMsgBean=infoBean.getReceiptMsgBean();
            String message_id=receiptMsgBean.getMessageID();
            int msgType=receiptMsgBean.getMSGType();
            Logger.d(("消息回执:message_id: "+message_id)+"  >>>seq:"+receiptMsgBean.getSEQ()+"\ngetTypeValue="+receiptMsgBean.getType()+"\n"+">>getType:"+receiptMsgBean.getType()+"\nmsgType:"+msgType);
            sMessageMap.remove(message_id);//收到回执，则删除socket发送超时检测
            Message msg=new Message();
            if(msgType==16){//收到撤回消息服务端回执
                Message m=withdrawMsgMap.get(message_id);
                // The receipt supplies only the ID; seq and chat come from the stored withdraw
                // message, and the entry is removed once the UI is notified.
                msg.setMsg_type(msgType);
                msg.setSeq(m.getSeq());
                msg.setChatId(m.getChatId());
                msg.setMessage_id(m.getMessage_id());
                //更新本地消息seq
                IMDataBase.getInstance(mContext).updateReplySeq(msg);
                StarChatUtil.getInstance().notifyUpdateMessageStatus(msg);//通知更新UI
                withdrawMsgMap.remove(message_id);
                //更新撤回消息为撤回类型
                IMDataBase.getInstance(mContext).updateMessageType(msg);
            }else if(msgType==17){//收到已读回执
                Logger.d("收到发送已读消息的回执 receiptMsg："+receiptMsgBean);
                UnreadReceiveMsgBean unreadReceiveMsgBean=readMsgMap.get(message_id);
                List<Message> listMsg=unreadReceiveMsgBean.getListMsg();
                // One msg object is refilled for each listed message. Each message is stored as
                // status 7 in the database before listeners are notified.
                for(Message m:listMsg){
                    msg.setSeq(m.getSeq());
                    msg.setChatId(m.getChatId());
                    msg.setMessage_id(m.getMessage_id());
                    msg.setMsg_status(7);//设置已读状态
                    IMDataBase.getInstance(mContext).updateMsgStatus(m.getMessage_id(),7);
                    StarChatUtil.getInstance().notifyUpdateMessageStatus(msg);//通知更新UI
                }
                readMsgMap.remove(message_id);
            }else {
                // Send time is copied only when the server supplied a positive value, so zero
                // keeps the default.
                if (infoBean.getSendTime() > 0) {
                    msg.setSendTime(infoBean.getSendTime());
                }
                msg.setSeq(receiptMsgBean.getSEQ());
                msg.setMessage_id(message_id);
                msg.setMsg_status(Constants.SEND_MESSAGE_SUCCESS);
                // Receipt type 8 increments the stored read count by one: a message with read_num
                // 2 is saved with 3 and status 8.
                if (receiptMsgBean.getType() == 8) {//回执查看消息
                    Message message = IMDataBase.getInstance(mContext).queryByMessageId(message_id);
                    int read_num = message.getRead_num();
                    msg.setRead_num(read_num + 1);
                    msg.setMsg_status(8);//已读消息
                    IMDataBase.getInstance(mContext).updateMsgStatusAndReadNum(msg);
                    StarChatUtil.getInstance().notifyUpdateMessageStatus(msg);//通知更新UI
                }else {
                    IMDataBase.getInstance(mContext).updateMessage(msg);
                    // For receipt type 3 in a conversation that exists and is not of type oto, the
                    // seq is added to the batch. It is sent once 20 are pending, or at the next
                    // one-second flush.
                    if(receiptMsgBean.getType()==3){
                        //批量发回执服务端
                        Conversation conversation = IMDataBase.getInstance(mContext).queryByChatId(infoBean.getChatID());
                        if(conversation!=null){//找到了该会话
                            if(!"oto".equals(conversation.getType())){//非oto类型会话
                                bitchReceipt(infoBean.getChatID(),infoBean.getSeq(),false);
                            }
                        }
                    }
                    StarChatUtil.getInstance().notifyUpdateMessageStatus(msg);//通知更新UI
                }
            }
        }catch (Exception e){
            Logger.d( "处理回执相关异常："+e);
        }
    }



    /**
     * Listener for connection status callbacks; set through setConnectListener.
     */
    public interface ConnectListener{
        void connectStatus(int status,String content);
    }


    /**
     * @name 需要重新登录的session的自定义类型客服
     * 手动重登之后，需要消息重发
     */
    public interface ReLoginCustomListener{
        /**
         * Receives the message and, when called from sendMessage, its encoded bytes; sendMsg
         * passes null.
         */
        void reLogin(Message message,byte[] byMessage);
    }
    public void setReLoginCustomListener(ReLoginCustomListener customListener){
        this.reLoginCustomListener=customListener;
    }

    /**
     * Marks the message failed, notifies listeners, then writes the status to the database.
     */
    public void setMsgFailed(Message message) {
        message.setMsg_status(Constants.SEND_MESSAGE_FAILED);
        StarChatUtil.getInstance().notifyUpdateMessageStatus(message);
        IMDataBase.getInstance(mContext).updateMsgStatus(message.getMessage_id(), message.getMsg_status());
    }

}
