package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvator.gamecenter.service.StarFirebaseMessagingService;
import com.elvator.gamecenter.unity.GameCenterActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Push: the token, messages the service receives and the opening of its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void tokenFailureReachesUnity() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.activity.getFireBaseToken();
            // Firebase's token service isn't here
            assertEquals(1, run.await("fireBaseToken", 30).get("code").getAsInt());
        }
    }

    @Test
    public void dataMessageGivesUnityTheUnreadCountAndNotificationMessageIsPosted() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            StarFirebaseMessagingService service = Robolectric.buildService(StarFirebaseMessagingService.class).create().get();
            service.onMessageReceived(message("m-1", "body", "{\"unread\":3}"));
            assertEquals(3, run.await("starUnReadMessage", 10).getAsJsonObject("data").get("unread").getAsInt());
            service.onMessageReceived(message("m-2", "gcm.n.e", "1", "gcm.notification.title", "s01_season", "gcm.notification.body", "Season 2 starts"));
            Notification posted = notifications(run).getAllNotifications().get(0);
            assertEquals("Season 2 starts", posted.extras.getString(Notification.EXTRA_TEXT));
            // a second one opens with its own message, not the first's
            service.onMessageReceived(message("m-4", "gcm.n.e", "1", "gcm.notification.title", "s01_event", "gcm.notification.body", "Event week"));
            Notification newest = notifications(run).getAllNotifications().stream()
                    .filter(n -> "Event week".equals(n.extras.getString(Notification.EXTRA_TEXT))).findFirst().get();
            assertEquals("m-4", shadowOf(newest.contentIntent).getSavedIntent().getStringExtra("google.message_id"));
        }
    }

    @Test
    public void openingTheNotificationIsReportedAndReachesUnity() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            assertNotNull("another process holds 127.0.0.1:18080", run.server);
            Robolectric.buildService(StarFirebaseMessagingService.class).create().get()
                    .onMessageReceived(message("m-3", "gcm.n.e", "1", "gcm.notification.title", "s01_season", "gcm.notification.body", "Season 2 starts"));
            Intent open = shadowOf(notifications(run).getAllNotifications().get(0).contentIntent).getSavedIntent();
            assertEquals(GameCenterActivity.class.getName(), open.getComponent().getClassName());
            // the game's GameCenterActivity is MainActivity: it starts from the notification, Unity names its object
            ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class,
                    new Intent(open).setClass(run.activity, MainActivity.class)).setup();
            game.get().setUnityGameObjectName("GameCenter");
            game.pause().resume();
            assertEquals("Season 2 starts", run.await("gamecenter_firebase_notificaiton", 10).get("data").getAsString());
            // status 4 on arrival, status 2 on each resume of the opened game until Unity has had the report
            for (int i = 0; i < 50 && run.server.counters().getOrDefault("http gc/message_status", 0) < 3; i++) GameRun.idle(100);
            assertEquals(3, (int) run.server.counters().getOrDefault("http gc/message_status", 0));
            // once Unity has had it, a later resume reports it no more
            game.pause().resume();
            GameRun.idle(1000);
            assertTrue(run.received.stream().noneMatch(m -> m.contains("gamecenter_firebase_notificaiton")));
            assertEquals(3, (int) run.server.counters().getOrDefault("http gc/message_status", 0));
        }
    }

    private static RemoteMessage message(String id, String... pairs) {
        Bundle b = new Bundle();
        b.putString("google.message_id", id);
        for (int i = 0; i < pairs.length; i += 2) b.putString(pairs[i], pairs[i + 1]);
        return new RemoteMessage(b);
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications(GameRun run) {
        return shadowOf((NotificationManager) run.activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
