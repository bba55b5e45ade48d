/*
 * Requests Google authorization with email, profile and openid scopes and offline access for the
 * configured server client ID, then reports the access token or an error code to one registered
 * listener. author starts the request; when consent is needed it launches a screen with request
 * code 1001, and the host activity must forward its onActivityResult here to finish the flow. Each
 * completed result ends by calling signOut on the Identity sign-in client.
 */
package com.elvator.gamecenter.thrid;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.Scope;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.ElvaTorUtil;

import java.util.ArrayList;
import java.util.List;

public class ThirdGoogleAuthor {

    /**
     * onActivityResult ignores every other request code, so the host can forward all of its
     * results.
     */
    private static final int RC_GOOGLE_AUTH = 1001;
    private static final String TAG = "ThirdGoogleAuthor";
    private static ThirdGoogleAuthor instance;
    private Activity mActivity;

    /**
     * At most one listener; each setAuthResultListener replaces the last, and null means results
     * are only logged.
     */
    private OnAuthResultListener listener;

    public static synchronized ThirdGoogleAuthor getInstance() {
        if (instance == null) {
            instance = new ThirdGoogleAuthor();
        }
        return instance;
    }

    public void setAuthResultListener(OnAuthResultListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the activity for onActivityResult and handleAuthorizationResult; without a client ID
     * it returns without telling the listener.
     */
    public void author(Activity activity) {
        mActivity = activity;
        String googleClientId = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.google_APP_ID");
        if (TextUtils.isEmpty(googleClientId)) {
            Logger.d("请在AndroidManifest.xml配置com.elvator.sdk.google_APP_ID的值");
            return;
        }

        List<Scope> requestedScopes =new ArrayList<>();
        requestedScopes.add(new Scope("email"));
        requestedScopes.add(new Scope("profile"));
        requestedScopes.add(new Scope("openid"));

        // 请求离线访问（服务器授权）
        AuthorizationRequest authorizationRequest = AuthorizationRequest.builder()
                .setRequestedScopes(requestedScopes) // 请求的权限
                .requestOfflineAccess(googleClientId) // 服务器的客户端ID
                .build();

        // 开始授权请求
        Identity.getAuthorizationClient(activity)
                .authorize(authorizationRequest)
                .addOnSuccessListener(authorizationResult -> {
                    // A resolution means the user must act first; the result then arrives through
                    // the activity's onActivityResult with RC_GOOGLE_AUTH.
                    if (authorizationResult.hasResolution()) {
                        // 必须显示用户界面才能进行授权
                        try {
                            PendingIntent pendingIntent = authorizationResult.getPendingIntent();
                            activity.startIntentSenderForResult(
                                    pendingIntent.getIntentSender(),
                                    RC_GOOGLE_AUTH,
                                    null,
                                    0,
                                    0,
                                    0,
                                    null
                            );
                        } catch (Exception e) {
                            // A failure to launch the consent screen is logged and reported to
                            // the listener.
                            Logger.e("Error starting authorization intent.");
                            if(listener != null) {
                                // String.valueOf makes a null exception message arrive as the text
                                // "null" rather than as null.
                                listener.onFailure(919009, String.valueOf(e.getMessage()));
                            }
                        }
                    } else {
                        // Access already granted
                        handleAuthorizationResult(authorizationResult);
                    }
                })
                .addOnFailureListener(e -> {
                    Logger.e("Failed to authorize:"+e.getMessage());
                    if(listener != null) {
                        listener.onFailure(919009, e.getMessage());
                    }
                });
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_GOOGLE_AUTH) {
            // Any result code other than RESULT_OK, cancellation included, is reported as 12501.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    AuthorizationResult authorizationResult = Identity.getAuthorizationClient(mActivity)
                            .getAuthorizationResultFromIntent(data);
                    handleAuthorizationResult(authorizationResult);
                } catch (Exception e) {
                    Logger.e("Failed to get authorization result from intent.");
                    if(listener != null) {
                        listener.onFailure(919009, e.getMessage());
                    }
                }
            } else {
                Logger.d("Authorization was canceled by the user.");
                if(listener != null) {
                    listener.onFailure(12501,"Authorization was canceled by the user.");
                }
            }
            // 注销用户
            Identity.getSignInClient(mActivity).signOut();
        }
    }

    /**
     * Reached directly from author when access is already granted, or from onActivityResult after
     * consent.
     */
    private void handleAuthorizationResult(AuthorizationResult authorizationResult) {
        // 授权成功，获取访问令牌并返回调用者
        Logger.d("Authorization successful!");
        // Passed to the listener as returned, even when it is null.
        String accessToken = authorizationResult.getAccessToken();
        if(listener != null) {
            listener.onSuccess(accessToken);
        }
        // 注销用户
        Identity.getSignInClient(mActivity).signOut();
    }

    /**
     * Results are delivered through these two methods: onSuccess gets the token, and onFailure
     * gets 919009 or 12501 with a message.
     */
    public interface OnAuthResultListener {

        void onSuccess(String token);

        void onFailure(int errorCode, String errorMsg);

    }

}
