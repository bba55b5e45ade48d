package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.applovin.impl.mediation.ads.MaxRewardedAdImpl;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Ads and share as Unity drives them (jobs H1, H2, I1, I2). */
@RunWith(RobolectricTestRunner.class)
public class AdShareTest {

    private static GameRun named() {
        GameRun run = new GameRun(false);
        run.activity.setUnityGameObjectName("GameCenter");
        return run;
    }

    /**
     * AppLovin MAX's rewarded ad with the ad network (not here) played by the test: a load waits
     * for the test's answer through the listener the SDK set, and a delivered ad is ready until it
     * is shown. It takes the place of the library's own ad object for one ad unit, with that
     * object's state, in the MaxRewardedAd that MaxRewardedAd.getInstance keeps for the unit.
     */
    static class NetworkPlayedAd extends MaxRewardedAdImpl {
        volatile boolean loading, delivered;

        private NetworkPlayedAd() {
            super(null, null, null, null, null, null);
        }

        static NetworkPlayedAd of(String adUnitId, Activity activity) throws Exception {
            MaxRewardedAd ad = MaxRewardedAd.getInstance(adUnitId, activity);
            Field impl = Arrays.stream(MaxRewardedAd.class.getDeclaredFields()).filter(f -> f.getType() == MaxRewardedAdImpl.class).findFirst().get();
            impl.setAccessible(true);
            // built without its constructor, which needs the SDK's internals; the copied fields stand for it
            Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            NetworkPlayedAd played = (NetworkPlayedAd) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, NetworkPlayedAd.class);
            for (Class<?> c = MaxRewardedAdImpl.class; c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    f.set(played, f.get(impl.get(ad)));
                }
            }
            impl.set(ad, played);
            return played;
        }

        @Override
        public void loadAd() {
            loading = true;
        }

        @Override
        public boolean isReady() {
            return delivered;
        }

        @Override
        public void showAd(String placement, String customData, Activity activity) {
            delivered = false;
        }

        MaxAdListener listener() {
            return adListener;
        }

        /** The SDK's listener, once it has asked for an ad. */
        MaxAdListener network() throws InterruptedException {
            for (int i = 0; i < 100 && !(loading && adListener != null); i++) GameRun.idle(50);
            assertTrue(loading);
            loading = false;
            return adListener;
        }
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
            GameRun.idle(500);
            // the slot config is in; the loader's next round starts the loads 5 s on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            ad1.delivered = true;
            ad1.network().onAdLoaded(null);
            assertEquals("agg_slot1 loaded", state(run.await("onRewardLoadStateChanged", 5)));
            ad2.network().onAdLoadFailed("agg_slot2", new MaxErrorImpl(MaxErrorCode.NO_FILL, "No Fill"));
            assertEquals("agg_slot2 load_failed", state(run.await("onRewardLoadStateChanged", 5)));
            assertTrue(run.activity.isReady("slot1"));
            run.activity.show("slot1");
            GameRun.idle(100);
            assertFalse(ad1.delivered);
            ad1.listener().onAdDisplayed(null);
            assertEquals("agg_slot1 play_end", state(run.await("onRewardPlayStateChanged", 5)));
            ad1.listener().onAdHidden(null);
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
