// Stand-in for Facebook Audience Network's AdSettings (not served): no Audience Network ads are requested here, so the options are only logged.
package com.facebook.ads;

import android.util.Log;

import java.util.Arrays;

public class AdSettings {
    public static void setDataProcessingOptions(String[] options) {
        Log.i("AdSettings", "data processing options: " + Arrays.toString(options));
    }
}
