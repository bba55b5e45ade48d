package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elvator.chat.sdk.activity.chat.NewChatActivity;
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity;
import com.elvator.chat.sdk.activity.faq.FaqListActivity;
import com.elvator.chat.sdk.common.page.PublicWebActivity;
import com.elvator.chat.sdk.utils.SharedPreferencesUtil;
import com.elvator.gamecenter.thrid.ThirdChat;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The chat's start-up and player, its entries and the unread count, as Unity asks for them. */
@RunWith(RobolectricTestRunner.class)
public class ChatStartTest {

    @Test
    public void theChatStartsWithTheGamesInit() throws Exception {
        try (GameRun run = new GameRun(false)) {
            run.activity.setUnityGameObjectName("GameCenter");
            run.activity.initElvaTorConfig("starrycloud-client-config.json");
            run.activity.requestInit(1001, 1, "app-secret", "en", true);
            run.await("onInitSuccess", 20);
            assertEquals(20000, run.await("starCustomerSdkInit", 20).get("code").getAsInt());
        }
    }

    @Test
    public void theUnreadCountReachesUnityForThePlayer() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            String player = newPlayer(run);
            run.activity.queryUnreadMessageNumber();
            JsonObject data = run.await("starUnReadMessage", 10).getAsJsonObject("data");
            assertEquals(0, data.get("badge").getAsInt());
            assertEquals(player, data.get("cp_active_player_id").getAsString());
            // the chat screen shows the agent's greeting, and what is shown is read
            run.activity.jumpToEntry("service");
            GameRun.idle(1000);
            assertTrue(run.launchStarted() instanceof NewChatActivity);
            GameRun.idle(3000);
            run.activity.queryUnreadMessageNumber();
            assertEquals(0, run.await("starUnReadMessage", 10).getAsJsonObject("data").get("badge").getAsInt());
        }
    }

    @Test
    public void eachEntryTypeOpensItsScreen() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            Intent faq = opened(run, "faq");
            assertEquals(FaqListActivity.class.getName(), faq.getComponent().getClassName());
            assertTrue(faq.getBooleanExtra("isShowCustomer", false));
            Intent answer = opened(run, "bind-email");
            assertEquals(FaqDetailsActivity.class.getName(), answer.getComponent().getClassName());
            assertEquals(201, answer.getIntExtra("faqId", 0));
            Intent category = opened(run, "recharge");
            assertEquals(FaqDetailsActivity.class.getName(), category.getComponent().getClassName());
            assertEquals(1, category.getIntExtra("categoryId", 0));
            Intent link = opened(run, "notice");
            assertEquals(PublicWebActivity.class.getName(), link.getComponent().getClassName());
            assertEquals("http://127.0.0.1:18080/web/notice", link.getStringExtra("url"));
            Intent form = opened(run, "ticket");
            assertEquals(PublicWebActivity.class.getName(), form.getComponent().getClassName());
            assertEquals("http://127.0.0.1:18080/web/form?lang=en&source=entry", form.getStringExtra("url"));
            // a plain link leaves the game for the system browser
            Intent browser = opened(run, "news");
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("http://127.0.0.1:18080/web/news", browser.getDataString());
        }
    }

    @Test
    public void anUnknownEntryCodeIsToldInAToast() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.activity.jumpToEntry("nowhere");
            GameRun.idle(1000);
            assertEquals(null, shadowOf(run.activity).getNextStartedActivity());
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.elvator.chat.sdk.R.id.toastText);
            assertEquals("No customer service entry \"nowhere\" was found", toast.getText().toString());
        }
    }

    @Test
    public void aPlayersFirebaseTokenIsReportedOnce() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            String player = newPlayer(run);
            // Unity's getFireBaseToken hands a token on only when Firebase gives one (not on this device)
            ThirdChat.getInstance().setFireBaseToken("fcm-" + player);
            GameRun.idle(1000);
            // saved once customer/device/token took it, so the same token isn't reported again
            assertEquals("fcm-" + player, SharedPreferencesUtil.INSTANCE.getSharedPreferences(RuntimeEnvironment.getApplication(), player));
        }
    }

    @Test
    public void withoutAPlayerTheChatLogsInAsAGuestOfTheDevice() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.activity.updateUserInfo("en", "", "", "", "", "", "");
            GameRun.idle(1000);
            assertNotNull(SharedPreferencesUtil.INSTANCE.getGuestSessionInfo(RuntimeEnvironment.getApplication()));
        }
    }

    /** Unity tells the chat of a player nobody has talked to yet (the stand-in may be shared); returns its id. */
    private static String newPlayer(GameRun run) throws InterruptedException {
        String player = "p" + System.nanoTime();
        run.activity.updateUserInfo("en", "10001", "cp-1", player, "s1", "Hero", "");
        GameRun.idle(1000);
        return player;
    }

    /** The screen a Unity jumpToEntry asks for. */
    private static Intent opened(GameRun run, String code) throws InterruptedException {
        run.activity.jumpToEntry(code);
        for (int i = 0; i < 100; i++) {
            GameRun.idle(100);
            Intent intent = shadowOf(run.activity).getNextStartedActivity();
            if (intent != null) return intent;
        }
        throw new AssertionError("jumpToEntry(" + code + ") opened nothing");
    }
}
