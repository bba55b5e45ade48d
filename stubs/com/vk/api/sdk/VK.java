// Stand-in for the VK SDK's VK (not served): the VK app is not here, so every login ends as cancelled or failed.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Intent;

import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import java.util.ArrayList;
import java.util.Collection;

public class VK {
    /** Action of the VK login screen; nothing answers it but the host. */
    public static final String LOGIN = "com.vk.api.sdk.LOGIN";
    private static final int REQUEST_CODE = 0x564B;

    public static void login(Activity activity, Collection<VKScope> scopes) {
        ArrayList<String> names = new ArrayList<>();
        for (VKScope scope : scopes) {
            names.add(scope.name());
        }
        activity.startActivityForResult(new Intent(LOGIN).putStringArrayListExtra("scopes", names), REQUEST_CODE);
    }

    /** Takes only the login screen's result: a cancel is AUTH_CANCELED, anything else UNKNOWN_ERROR (no token is ever issued). */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        callback.onLoginFailed(resultCode == Activity.RESULT_CANCELED ? VKAuthCallback.AUTH_CANCELED : VKAuthCallback.UNKNOWN_ERROR);
        return true;
    }
}
