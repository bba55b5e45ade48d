/*
 * Runs VK sign-in as a browser-based OAuth authorization-code flow with PKCE. The singleton keeps
 * the verifier, redirect URI, state and client id between the outgoing request and the returning
 * redirect. login either replays cached data for type 5 or calls authVK, which opens the authorize
 * page in an external viewer. The redirect reopens the app through onCreate or onNewIntent, which
 * check scheme, host and state and hand code and device id to the listener registered in init.
 * That listener packs the exchange fields into JSON, and businessProcess forwards the code and
 * JSON by the stored type.
 */
package com.elvator.gamecenter.thrid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.listener.VKCallBackListener;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.ElvaTorUtil;

import java.security.MessageDigest;
import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * 授权类型 1绑定 2取消绑定 3切换账号
 */
public class ThirdNewVK {
    private static ThirdNewVK instance;
    private String newToken;
    private String enterUserId;
    /**
     * This holds the JSON built in vkCallBack, not a token issued by VK. newToken holds the raw
     * authorization code.
     */
    private String id_token;
    private int type;
    private Activity activity;
    /**
     * codeVerifier, redirectUri, state and client_id are set by authVK and read when the redirect
     * returns. A second authVK before that replaces them, and the earlier redirect then fails the
     * state check.
     */
    private String codeVerifier;
    private String redirectUri;
    private String state;
    private int client_id;
    private int source;

    public static synchronized ThirdNewVK getInstance() {
        if (instance == null) {
            instance = new ThirdNewVK();
        }
        return instance;
    }

    /**
     * Registering the listener here is what lets onCreate and onNewIntent reach vkCallBack through
     * GameCenterSDK. activity must also be set here before authVK reads metadata from it.
     */
    public void init(Activity activity) {
        this.activity = activity;
        GameCenterSDK.getInstance().setVKListener(vkCallBackListener);
    }

    public void authVK() {
        // A new verifier is made for each attempt. Only its SHA-256 challenge goes into the URL;
        // the verifier itself travels later in the JSON.
        codeVerifier = generateCodeVerifier();
        client_id = ElvaTorUtil.readMetaIntDataFromApplication(activity, "com.vk.sdk.client_id");
        // For client id 12345 this gives the redirect scheme vk12345 with host vk.com, which is
        // exactly what onCreate and onNewIntent match.
        redirectUri = "vk" + client_id + "://vk.com/blank.html";
        // state uses the same generator, so it is also 43 URL-safe characters and is compared
        // verbatim when the redirect returns.
        state = generateCodeVerifier();

        String url = "https://id.vk.com/authorize?" +
                "state=" + state +
                "&response_type=code" +
                "&code_challenge=" + generateCodeChallenge(codeVerifier) +
                "&code_challenge_method=S256" +
                "&client_id=" + ElvaTorUtil.readMetaIntDataFromApplication(activity, "com.vk.sdk.client_id") +
                "&redirect_uri=" + redirectUri + "?oauth2_params=&lang_id=3&scheme=space_gray";

        // ACTION_VIEW hands the URL to whichever app handles it. The outcome comes back only as a
        // redirect intent, never as an activity result.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(i);
    }

    public void login(int type) {
        login(activity, type, 0);
    }

    public void login(Activity activity, int type, int source) {
        this.source = source;
        this.type = type;
        // Type 5 replays the code and JSON cached by the last vkCallBack; both are null until one
        // has run.
        if (type == 5) {
            if (GameCenterSDK.getInstance().isOpenPGS()) {
                ThirdGPG.getInstance().setThirdParam(newToken, ThirdConstants.ThirdType.VK.name,
                        ThirdConstants.ThirdType.VK.type, id_token);
                ThirdGPG.getInstance().login(8, source);
            } else {
                GameCenterSDK.getInstance().switchAccount(newToken, id_token, "", enterUserId, ThirdConstants.ThirdType.VK.type, "", "", source);
            }
            return;
        }
        authVK();
    }


    /**
     * 生成 PKCE 的 code_verifier（RFC 7636）
     * 规则：长度 43-128，字符集：[A-Z a-z 0-9 - . _ ~]
     */
    public static String generateCodeVerifier() {
        // 32 bytes are 256 bits. At 6 bits per Base64 character without padding that rounds up to
        // 43 characters, inside the 43 to 128 range the doc comment gives.
        SecureRandom sr = new SecureRandom();
        byte[] bytes = new byte[32];
        sr.nextBytes(bytes);
        // 编码为 URL-safe Base64
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * 根据 code_verifier 生成 code_challenge（S256）
     */
    public static String generateCodeChallenge(String codeVerifier) {
        try {
            byte[] bytes = codeVerifier.getBytes("US-ASCII"); // 必须 ASCII
            // The SHA-256 digest is also 32 bytes, so the challenge is 43 characters too. Checked
            // exceptions from the charset and digest lookups are rethrown unchecked.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(bytes);
            byte[] digest = md.digest();
            // URL-safe Base64，无 padding
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            throw new RuntimeException("PKCE generation failed", e);
        }
    }


    /**
     * No token exchange happens here. The code becomes newToken, and code_verifier, redirect_uri,
     * client_id, state and device_id go as JSON in id_token for whatever receives the bind or
     * login call.
     */
    VKCallBackListener vkCallBackListener = new VKCallBackListener() {
        @Override
        public void vkCallBack(String code, String device_id) {
            // A redirect without a code is logged and dropped, with no listener callback of any
            // kind.
            if (TextUtils.isEmpty(code)) {
                Logger.e("vk授权code缺失");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("device_id", device_id);
                jsonObject.put("code", code);
                jsonObject.put("grant_type", "authorization_code");
                jsonObject.put("code_verifier", codeVerifier);
                jsonObject.put("redirect_uri", redirectUri);
                jsonObject.put("client_id", client_id);
                jsonObject.put("state", state);
                id_token = jsonObject.toString();
                newToken = code;
                businessProcess();
            } catch (Throwable throwable) {
                Logger.e(throwable.getMessage());
            }
        }
    };

    /**
     * The stored type picks the call: 1 bind, 3 switchAccount, 4 authAccount without a source, 2
     * unBind, 7 the ThirdGPG login. Other types, 5 included, do nothing.
     */
    private void businessProcess() {
        if (type == 1) {
            GameCenterSDK.getInstance().bind(newToken, id_token, "", enterUserId, ThirdConstants.ThirdType.VK.type, "", "", source);
        } else if (type == 3) {
            GameCenterSDK.getInstance().switchAccount(newToken, id_token, "", enterUserId, ThirdConstants.ThirdType.VK.type, "", "", source);
        } else if (type == 4) {
            GameCenterSDK.getInstance().authAccount(newToken, id_token, "", enterUserId, ThirdConstants.ThirdType.VK.type, "", "");
        } else if (type == 2) {
            GameCenterSDK.getInstance().unBind(newToken, id_token, "", enterUserId, ThirdConstants.ThirdType.VK.type, "", "", source);
        } else if (type == 7) {
            ThirdGPG.getInstance().setThirdParam(newToken, ThirdConstants.ThirdType.VK.name,
                    ThirdConstants.ThirdType.VK.type, id_token);
            ThirdGPG.getInstance().login(8, source);
        }
    }

    /**
     * Handles a redirect that arrives as the intent that created the activity; onNewIntent applies
     * the same checks to one delivered to a running activity.
     */
    public void onCreate(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            String scheme = "vk" + ElvaTorUtil.readMetaIntDataFromApplication(activity, "com.vk.sdk.client_id");
            if (TextUtils.isEmpty(scheme)) {
                Logger.e("vk参数缺失，请在清单文件配置VK对应的参数！！");
                return;
            }
            if (scheme.equals(uri.getScheme()) && "vk.com".equals(uri.getHost())) {
                // state must equal the value from the latest authVK. A null state means no
                // authorization was started in this process, so the redirect is ignored.
                if (state == null || !state.equals(uri.getQueryParameter("state"))) {
                    Logger.e("vk授权state不匹配");
                    return;
                }
                // A redirect without a code still reaches vkCallBack, which stops there.
                String code = uri.getQueryParameter("code");
                String device_id = uri.getQueryParameter("device_id");
                Logger.d("授权device_id：" + device_id);
                // The listener is fetched back from GameCenterSDK instead of using the field
                // directly, and nothing is called if none was registered.
                if (GameCenterSDK.getInstance().getVKListener() != null) {
                    GameCenterSDK.getInstance().getVKListener().vkCallBack(code, device_id);
                }
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();

            String scheme = "vk" + ElvaTorUtil.readMetaIntDataFromApplication(activity, "com.vk.sdk.client_id");
            if (TextUtils.isEmpty(scheme)) {
                Logger.e("vk参数缺失，请在清单文件配置VK对应的参数！！");
                return;
            }
            if (scheme.equals(uri.getScheme()) && "vk.com".equals(uri.getHost())) {
                // A mismatched or absent state parameter ends handling here, so a redirect
                // answering an older or foreign request never reaches vkCallBack.
                if (state == null || !state.equals(uri.getQueryParameter("state"))) {
                    Logger.e("vk授权state不匹配");
                    return;
                }
                String code = uri.getQueryParameter("code");
                String device_id = uri.getQueryParameter("device_id");
                Logger.d("授权device_id：" + device_id);
                if (GameCenterSDK.getInstance().getVKListener() != null) {
                    GameCenterSDK.getInstance().getVKListener().vkCallBack(code, device_id);
                }
            }
        }
    }
}
