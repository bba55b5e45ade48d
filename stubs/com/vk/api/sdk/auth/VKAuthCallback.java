// Stand-in for the VK SDK's VKAuthCallback (not served).
package com.vk.api.sdk.auth;

public interface VKAuthCallback {
    int UNKNOWN_ERROR = 0;
    int AUTH_CANCELED = 1;

    void onLogin(VKAccessToken token);

    void onLoginFailed(int errorCode);
}
