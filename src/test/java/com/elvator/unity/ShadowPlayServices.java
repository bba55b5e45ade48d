package com.elvator.unity;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Gives the test device Google Play services when a run says so (Robolectric's has none). */
@Implements(GoogleApiAvailability.class)
public class ShadowPlayServices {

    static boolean present;

    @RealObject private GoogleApiAvailability real;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return present ? ConnectionResult.SUCCESS : reflector(Check.class, real).isGooglePlayServicesAvailable(context);
    }

    @Resetter
    public static void reset() {
        present = false;
    }

    @ForType(GoogleApiAvailability.class)
    interface Check {
        @Direct
        int isGooglePlayServicesAvailable(Context context);
    }
}
