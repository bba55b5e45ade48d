package com.elvator.gamecenter.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elvator.gamecenter.thrid.ThirdNewVK;

import org.json.JSONObject;

/**
 * Twitter sign-in in the browser (OAuth 2 with PKCE, as ThirdNewVK does for VK). The redirect
 * twitter<client_id>://oauth comes back through the activity's intent; the listener then gets the
 * credential the backend exchanges: a JSON object with the code, code_verifier and redirect_uri.
 * The client id is the manifest meta-data com.elvator.sdk.twitter_client_id.
 */
public class TwitterOauth {
    private static TwitterOauth instance;
    private TwitterOAuthListener listener;
    private String clientId, state, codeVerifier, redirectUri;

    public interface TwitterOAuthListener {
        void onSuccess(@NonNull String oauthverifier);

        /** code -99: the user cancelled. */
        void onFail(Integer code, String errorMessage);
    }

    public static synchronized TwitterOauth getInstance() {
        if (instance == null) {
            instance = new TwitterOauth();
        }
        return instance;
    }

    public void startOauth(Activity activity, TwitterOAuthListener listener) {
        clientId = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.twitter_client_id");
        if (TextUtils.isEmpty(clientId)) {
            listener.onFail(-1, "com.elvator.sdk.twitter_client_id is missing");
            return;
        }
        this.listener = listener;
        codeVerifier = ThirdNewVK.generateCodeVerifier();
        state = ThirdNewVK.generateCodeVerifier();
        redirectUri = "twitter" + clientId + "://oauth";
        String url = "https://twitter.com/i/oauth2/authorize?response_type=code&client_id=" + clientId
                + "&redirect_uri=" + Uri.encode(redirectUri) + "&scope=users.read%20tweet.read&state=" + state
                + "&code_challenge=" + ThirdNewVK.generateCodeChallenge(codeVerifier) + "&code_challenge_method=S256";
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Reads the redirect when the intent carries one of this sign-in; other intents are ignored. */
    public void getAuthResult(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || listener == null || !String.valueOf(redirectUri).startsWith(uri.getScheme() + "://")
                || state == null || !state.equals(uri.getQueryParameter("state"))) {
            return;
        }
        TwitterOAuthListener l = listener;
        listener = null;
        String code = uri.getQueryParameter("code");
        if (TextUtils.isEmpty(code)) {
            String error = uri.getQueryParameter("error");
            l.onFail("access_denied".equals(error) ? -99 : -1, String.valueOf(error));
            return;
        }
        try {
            JSONObject credential = new JSONObject();
            credential.put("code", code);
            credential.put("code_verifier", codeVerifier);
            credential.put("redirect_uri", redirectUri);
            credential.put("client_id", clientId);
            l.onSuccess(credential.toString());
        } catch (Exception e) {
            l.onFail(-1, e.getMessage());
        }
    }
}
