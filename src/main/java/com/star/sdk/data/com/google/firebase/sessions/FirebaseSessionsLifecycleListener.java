/*
 * A Firebase app lifecycle listener whose onDeleted callback ignores the app name and options it
 * receives and does nothing.
 */
package com.star.sdk.data.com.google.firebase.sessions;

import com.google.firebase.FirebaseAppLifecycleListener;
import com.google.firebase.FirebaseOptions;

public final class FirebaseSessionsLifecycleListener implements FirebaseAppLifecycleListener {

    @Override
    public void onDeleted(String name, FirebaseOptions options) {
    }
}
