package com.elvator.gamecenter.utils;

import android.content.Context;

/**
 * Google advertising id through Play services (blocking: call it off the main thread).
 */
public class AdvertisingIdClient {
    public static String getGoogleAdId(Context context) throws Exception {
        com.google.android.gms.ads.identifier.AdvertisingIdClient.Info info =
                com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
        return info.isLimitAdTrackingEnabled() ? "" : info.getId();
    }
}
