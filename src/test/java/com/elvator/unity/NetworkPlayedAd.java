package com.elvator.unity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.mediation.ads.MaxRewardedAdImpl;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;

/**
 * AppLovin MAX's rewarded ad with the ad network (not here) played by the test: a load waits
 * for the test's answer through the listener the SDK set, and a delivered ad is ready until it
 * is shown. It takes the place of the library's own ad object for one ad unit, with that
 * object's state, in the MaxRewardedAd that MaxRewardedAd.getInstance keeps for the unit.
 */
class NetworkPlayedAd extends MaxRewardedAdImpl {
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

    /** The SDK's listener, once it has asked for an ad (its loader asks a few seconds after the slot config). */
    MaxAdListener network() throws InterruptedException {
        for (int i = 0; i < 100 && !(loading && adListener != null); i++) {
            GameRun.idle(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(loading);
        loading = false;
        return adListener;
    }

    /** The network answers a load (loaded, no_fill) or plays the shown ad (shown, closed). */
    void answer(String event) throws InterruptedException {
        switch (event) {
            case "loaded": delivered = true; network().onAdLoaded(null); break;
            case "no_fill": network().onAdLoadFailed(adUnitId, new MaxErrorImpl(MaxErrorCode.NO_FILL, "No Fill")); break;
            case "shown": adListener.onAdDisplayed(null); break;
            case "closed": adListener.onAdHidden(null); break;
            default: throw new IllegalArgumentException(event);
        }
    }
}
