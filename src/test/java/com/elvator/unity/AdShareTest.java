package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Ads and share as Unity drives them. */
@RunWith(RobolectricTestRunner.class)
public class AdShareTest {

    private static GameRun named() {
        GameRun run = new GameRun(false);
        run.activity.setUnityGameObjectName("GameCenter");
        return run;
    }

    private static String state(JsonObject message) {
        JsonObject data = message.getAsJsonObject("data");
        return data.get("gameSlotId").getAsString() + " " + data.get("state").getAsString();
    }

    @Test
    public void rewardedAdsLoadAndPlay() throws Exception {
        try (GameRun run = named()) {
            run.activity.initAdSDK(1001, "slot1,slot2", "starrycloud-client-config.json");
            NetworkPlayedAd ad1 = NetworkPlayedAd.of("agg_slot1", run.activity), ad2 = NetworkPlayedAd.of("agg_slot2", run.activity);
            ad1.answer("loaded");
            assertEquals("agg_slot1 loaded", state(run.await("onRewardLoadStateChanged", 5)));
            ad2.answer("no_fill");
            assertEquals("agg_slot2 load_failed", state(run.await("onRewardLoadStateChanged", 5)));
            assertTrue(run.activity.isReady("slot1"));
            run.activity.show("slot1");
            GameRun.idle(100);
            assertFalse(ad1.delivered);
            ad1.answer("shown");
            assertEquals("agg_slot1 play_end", state(run.await("onRewardPlayStateChanged", 5)));
            ad1.answer("closed");
            assertEquals("agg_slot1 play_close", state(run.await("onRewardPlayStateChanged", 5)));
        }
    }

    @Test
    public void unityAdsInitStopsSilentlyWithoutTheLibrary() throws Exception {
        try (GameRun run = named()) {
            run.activity.initUnityAds("game-1", true, false);
            GameRun.idle(300);
            assertTrue(run.received.toString(), run.received.stream().noneMatch(m -> m.contains("starUnityAdsInitResult")));
        }
    }

    @Test
    public void shareAnswersUnity() throws Exception {
        try (GameRun run = named()) {
            run.activity.share("vk", 2, "https://example.com/game", "#game");
            assertEquals(-4, run.await("shareResult", 5).getAsJsonObject("data").get("share_code").getAsInt());
            run.activity.share("other", 3, "", "#game");
            Intent chooser = shadowOf(run.activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            shadowOf(run.activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
            assertEquals(802, run.await("shareResult", 5).getAsJsonObject("data").get("share_code").getAsInt());
            run.activity.share("facebook,vk", 2, "https://example.com/game", "#game");
            GameRun.idle(200);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void inviteLinkOpensFacebooksDialog() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.activity.shareInviteLink("https://example.com/invite");
            GameRun.idle(200);
            assertTrue(shadowOf(run.activity).getNextStartedActivity().getComponent().getClassName().startsWith("com.facebook."));
        }
    }
}
