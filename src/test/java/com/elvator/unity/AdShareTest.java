package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Ads and share as Unity drives them (jobs H2, I1, I2). */
@RunWith(RobolectricTestRunner.class)
public class AdShareTest {

    private static GameRun named() {
        GameRun run = new GameRun(false);
        run.activity.setUnityGameObjectName("GameCenter");
        return run;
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
