/*
 * Receives Firebase Cloud Messaging callbacks and turns them into SDK events and system
 * notifications. A new registration token goes to AppsFlyer, to every registered IElvaTorListener
 * and to ThirdChat. An incoming message is first reported through uploadMsgStatus. Its data
 * payload's body field is then parsed as JSON and handed to listeners as an unread-message event.
 * Finally, any notification payload is shown through sendNotification, which builds the tap intent
 * with prepareIntent.
 */
package com.elvator.gamecenter.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.sdk.R;
import com.elvator.gamecenter.thrid.ThirdChat;
import com.elvator.gamecenter.unity.GameCenterActivity;
import com.elvator.gamecenter.utils.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StarFirebaseMessagingService extends FirebaseMessagingService{

    public StarFirebaseMessagingService() {
        super();
    }
    /**
     * Called if the FCM registration token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the FCM registration
     * token is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // Passing the token to AppsFlyer keeps its uninstall measurement tied to the device's
        // current token.
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), s);
        Logger.d("firebase token发生了变化："+s);
        //通知上层
        List<IElvaTorListener> listeners = GameCenterSDK.getInstance().getElvaTorListeners();
        for (int i=0;i<listeners.size();i++){
            listeners.get(i).onNewToken(s);
        }
        ThirdChat.getInstance().setFireBaseToken(s);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        try {
            Logger.d("接收到Firebase推送消息:"+message.getMessageId());
            // The status is reported before any parsing, so it is sent even when the body later
            // fails to parse.
            GameCenterSDK.getInstance().uploadMsgStatus(message.getMessageId(), 4);
            // A message with no data payload skips straight to the notification check.
            if(!message.getData().isEmpty()){
                String msgBody = message.getData().get("body");
                if(!TextUtils.isEmpty(msgBody)){
                    // Invalid JSON throws JSONException, which is caught below, so the
                    // notification part of the same message is then skipped as well.
                    JSONObject msgJsonObj = new JSONObject(msgBody);
                    Logger.d("接收到客诉未读消息提醒："+msgJsonObj.toString());
                    List<IElvaTorListener> listeners = GameCenterSDK.getInstance().getElvaTorListeners();
                    for (int i=0;i<listeners.size();i++){
                        listeners.get(i).unReadMessage(msgJsonObj.toString());
                    }
                }else{
                    // A data payload with a missing or empty body ends handling here, so a
                    // notification part carried by the same message is not shown.
                    Logger.d("没有解析到消息未读数据！！");
                    return;
                }
            }

            if(null != message.getNotification()) {
                // The click action, if set, becomes the deeplink that prepareIntent uses as the
                // tap intent's action.
                String msgLinKUrl = message.getNotification().getClickAction();
                sendNotification(message.getNotification().getTitle(), message.getMessageId(), message.getNotification().getBody(), msgLinKUrl);
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * 处理普通通知消息
     */
    private void sendNotification(String title, String fid, String content, String deeplink) {
        Logger.d("firebase通知消息:消息标题："+title+"，消息内容："+content);
        Intent intent = prepareIntent(deeplink);
        // NEW_TASK is needed because a service has no activity task of its own; CLEAR_TOP with
        // SINGLE_TOP hands the intent to an existing instance of the target activity instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The opened activity can read body, title and message id as extras under these keys.
        intent.putExtra("body", content);
        intent.putExtra("title", title);
        intent.putExtra("google.message_id", fid);

        // Only the low 8 bits of the clock are kept, giving 0 to 255; e.g. a time ending in hex
        // 0x1234 yields 0x34 = 52. The same value is both the PendingIntent request code and the
        // notification id, so a later message landing on the same value replaces the earlier
        // notification and, through FLAG_UPDATE_CURRENT, its intent extras.
        int requestCode = (int) (System.currentTimeMillis() & 0xff);

        PendingIntent pendingIntent;
        // API 31 and above require an explicit mutability flag on a PendingIntent, hence
        // FLAG_IMMUTABLE there; FLAG_UPDATE_CURRENT refreshes the extras of a matching existing
        // PendingIntent in both branches.
        if(Build.VERSION.SDK_INT >= 31){
            pendingIntent = PendingIntent
                    .getActivity(this.getApplicationContext(), requestCode, intent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }else{
            pendingIntent = PendingIntent
                    .getActivity(this.getApplicationContext(), requestCode, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder;
        // From Android 8.0 every notification needs a channel; creating a channel whose id already
        // exists does not add a second one, so repeating this on each message leaves a single
        // channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String channel1Id = "channelId";
            String channel1Name = "channelName";
            NotificationChannel notificationChannel = new NotificationChannel(channel1Id, channel1Name, NotificationManager.IMPORTANCE_HIGH);
            notificationBuilder = new NotificationCompat.Builder(this, channel1Id);
            notificationManager.createNotificationChannel(notificationChannel);
        }else{
            notificationBuilder = new NotificationCompat.Builder(this);
        }

        if (title != null && !title.isEmpty()) {
            notificationBuilder.setContentTitle(title);
        } else {
            // A missing title is shown as an empty string, while a missing body simply leaves the
            // content text unset.
            notificationBuilder.setContentTitle("");
        }

        if (content != null && !content.isEmpty()) {
            notificationBuilder.setContentText(content);
        }
        notificationBuilder.setSmallIcon(R.mipmap.icon_media_discord)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        notificationManager.notify(requestCode, notificationBuilder.build());
    }


    public Intent prepareIntent(String deeplink) {
        Intent intent;
        // A null or empty deeplink opens GameCenterActivity explicitly; otherwise the string
        // becomes an implicit intent action, resolved by whichever activity declares it in an
        // intent filter.
        if (TextUtils.isEmpty(deeplink)) {
            intent = new Intent(this, GameCenterActivity.class);
        } else {
            intent = new Intent(deeplink);
        }

        return intent;
    }

}
