/*
 * Wraps the Facebook SDK for a game-center layer. It handles login, sharing and purchase event
 * logging. init reads the Facebook app id from application meta-data, configures the SDK and
 * creates the one CallbackManager that the login and share dialogs report through. login records
 * an operation type and source, then opens the Facebook login dialog. On success it reads the
 * profile through a Graph request, and businessProcess routes the result to bind, account switch,
 * auth, unbind, Play Games or friend loading according to the stored type. init must run before
 * login, and the host activity must forward onActivityResult, or no result arrives.
 */
package com.elvator.gamecenter.thrid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.domain.ErrorCode;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.ElvaTorUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ThirdFB {

    /**
     * Lazily created singleton; all login state below lives on this one instance and is
     * overwritten by each login call.
     */
    private static ThirdFB instance;
    private Activity mActivity;
    private CallbackManager mCallbackManager;
    /**
     * type selects the operation (1 bind, 2 unbind, 3 switch account, 4 auth, 5 reuse stored
     * token, 7 via Play Games, 10 friends); source is passed through unchanged to listener
     * callbacks and SDK calls.
     */
    private int type, source;
    private String mAppId;
    /**
     * Access token from the last successful login; it stays set after the SDK logs out, so a later
     * type 5 call can reuse it.
     */
    private String newToken;
    /**
     * Null when the last login result carried no authentication token, and null before any login.
     */
    private String authenticationToken;
    private String enterUserId;

    /**
     * synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized ThirdFB getInstance() {
        if (instance == null) {
            instance = new ThirdFB();
        }
        return instance;
    }

    /**
     * Uses the activity saved by init and a source of 0; before init the activity is null.
     */
    public void login(int type) {
        login(mActivity, type, 0);
    }

    /**
     * 调用登录
     *
     * @param type
     */
    public void login(Activity activity, final int type, final int source) {
        // Stored before any check because businessProcess later reads these fields; the anonymous
        // callbacks below read the final parameters instead.
        this.type = type;
        this.source = source;
        // mAppId is empty when init never ran or the meta-data was missing. Each listener then
        // gets a failure matching the type, while types 4, 5 and 10 return with no callback at
        // all.
        if (TextUtils.isEmpty(mAppId)) {
            final List<IElvaTorListener> listeners = GameCenterSDK.getInstance().getElvaTorListeners();
            // Holds the listener list's lock while iterating so the loop sees a consistent list.
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    if (type == 1) {
                        listeners.get(i).bindFailed(ErrorCode.Server.PARAMS_NOT_FOUND.code, "params is not found", source);
                    } else if (type == 3) {
                        listeners.get(i).loginFailed(ErrorCode.Server.PARAMS_NOT_FOUND.code, "params is not found", source);
                    } else if (type == 2) {
                        listeners.get(i).unBindFailed(ErrorCode.Server.PARAMS_NOT_FOUND.code, "params is not found", source);
                    } else if (type == 7){
                        listeners.get(i).loginFailed(ErrorCode.Server.PARAMS_NOT_FOUND.code, "params is not found", source);
                    }
                }
            }
            return;
        }
        // Google Play Games 登录
        if (type == 5) {
            // 构造参数并返回
            if (GameCenterSDK.getInstance().isOpenPGS()) {
                ThirdGPG.getInstance().setThirdParam(newToken,ThirdConstants.ThirdType.FACEBOOK.name,ThirdConstants.ThirdType.FACEBOOK.type,authenticationToken);
                // Hands the Facebook token to ThirdGPG and starts its login with code 8; the
                // result is reported from there.
                ThirdGPG.getInstance().login(8, source);
                return;
            } else {
                // Without Play Games, the stored token and user id go straight to switchAccount,
                // without opening the Facebook dialog either.
                GameCenterSDK.getInstance().switchAccount(newToken, "", "", enterUserId, ThirdConstants.ThirdType.FACEBOOK.type, "", "", source);
                return;
            }
        }
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // App code
                newToken = loginResult.getAccessToken().getToken();
                // The authentication token is only present for some login flows; when it is
                // absent, the stored value is cleared.
                if (loginResult.getAuthenticationToken()!=null) {
                    authenticationToken = loginResult.getAuthenticationToken().getToken();
                } else {
                    authenticationToken = null;
                }
                enterUserId = loginResult.getAccessToken().getUserId();
                getUserInfo(loginResult.getAccessToken());
                // Ends the SDK session right away; the Graph request already holds the token
                // object, and the next login starts without a current token.
                LoginManager.getInstance().logOut();
            }

            @Override
            public void onCancel() {
                Logger.d("onCancel");
                //用户取消登录应该也需要回调，便于让用户重新登录
                final List<IElvaTorListener> listeners = GameCenterSDK.getInstance().getElvaTorListeners();
                // Listeners hear of the cancel by type: type 4 gets verifyCancel, and type 10 gets
                // no callback.
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        if (type == 1) {
                            listeners.get(i).cancelBind(source);
                        } else if (type == 3) {
                            listeners.get(i).loginCancel(source);
                        } else if (type == 2) {
                            listeners.get(i).cancelUnBind(source);
                        } else if (type == 7){
                            listeners.get(i).loginCancel(source);
                        } else if (type == 4){
                            listeners.get(i).verifyCancel();
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull FacebookException e) {
                Logger.d("onError, e=" + e.getMessage());
                final List<IElvaTorListener> listeners = GameCenterSDK.getInstance().getElvaTorListeners();
                // Same type mapping as the cancel path, reporting THIRD_AUTH_ERROR with the
                // exception's message; type 4 gets verifyFailed without a source.
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        if (type == 1) {
                            listeners.get(i).bindFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, e.getMessage(), source);
                        } else if (type == 3) {
                            listeners.get(i).loginFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, e.getMessage(), source);
                        } else if (type == 2) {
                            listeners.get(i).unBindFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, e.getMessage(), source);
                        } else if (type == 7){
                            listeners.get(i).loginFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, e.getMessage(), source);
                        } else if (type == 4){
                            listeners.get(i).verifyFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, e.getMessage());
                        }
                    }
                }
                // Logs out after an error too, so a retry starts with no current token.
                LoginManager.getInstance().logOut();
            }
        });
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // If a valid token is already current, the SDK is logged out and the call returns without
        // a dialog or any listener callback; only a following call opens the dialog. init clears
        // the token, so the first login after init goes through.
        if (accessToken != null && !accessToken.isExpired()) {
            LoginManager.getInstance().logOut();
            return;
        }
        // Asks for public_profile and email; the outcome comes back through onActivityResult to
        // the callback registered above.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    /**
     * 业务需求处理
     *
     * @param userId
     * @param name
     * @param gender
     * @param email
     */
    private void businessProcess(String userId, String name, String gender, String email) {
        // gender is received but no branch forwards it. Example: type 3 calls switchAccount with
        // token, auth token, email, user id, the Facebook type, name, an empty string and the
        // source.
        if (type == 1) {
            GameCenterSDK.getInstance().bind(newToken, authenticationToken, email, userId, ThirdConstants.ThirdType.FACEBOOK.type, name, "", source);
        } else if (type == 3) {
            GameCenterSDK.getInstance().switchAccount(newToken, authenticationToken, email, userId, ThirdConstants.ThirdType.FACEBOOK.type, name, "", source);
        } else if (type == 4) {
            GameCenterSDK.getInstance().authAccount(newToken, authenticationToken, email, userId, ThirdConstants.ThirdType.FACEBOOK.type, name, "");
        } else if (type == 2) {//解绑
            GameCenterSDK.getInstance().unBind(newToken, authenticationToken, email, userId, ThirdConstants.ThirdType.FACEBOOK.type, name, "", source);
        } else if (type == 7){
            // Type 7 makes the same Play Games handoff as type 5 does with Play Games enabled, but
            // only after a fresh Facebook login.
            ThirdGPG.getInstance().setThirdParam(newToken,ThirdConstants.ThirdType.FACEBOOK.name,ThirdConstants.ThirdType.FACEBOOK.type,authenticationToken);
            ThirdGPG.getInstance().login(8, source);
        }else if (type == 10){
            // Friend loading needs only the access token; the profile fields go unused here.
            GameCenterSDK.getInstance().loadFaceBookFriends(newToken);
        }
    }


    /**
     * 使用获取到的accessToken进行重新登录
     *
     * @param token
     * @param server_id
     */
    private void reLogin(String token, String authenticationToken, String server_id) {
        // Same call shape as the stored-token switch in login: the id goes in the user-id
        // position, and email and name are empty.
        GameCenterSDK.getInstance().switchAccount(token, authenticationToken, "", server_id, ThirdConstants.ThirdType.FACEBOOK.type, "", "", source);
    }

    public void init(Activity activity) {
        try {
            // If the meta-data is absent, the method returns before anything is set, so a later
            // login reports PARAMS_NOT_FOUND.
            String facebookId = ElvaTorUtil.readMetaDataFromApplication(activity, "com.facebook.sdk.ApplicationId");
            if (TextUtils.isEmpty(facebookId)) {
                Logger.d("facebookId is NULL");
                return;
            }
            mAppId = facebookId;
            mActivity = activity;
            // The app id is set before the SDK is initialized, so initialization picks it up
            // instead of reading it itself.
            FacebookSdk.setApplicationId(facebookId);
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
            FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            FacebookSdk.setIsDebugEnabled(true);
            // Single callback manager shared by the login and share dialogs; onActivityResult
            // feeds it.
            mCallbackManager = CallbackManager.Factory.create();
            // Clears any cached token so the already-logged-in check in login does not cut off the
            // first login.
            AccessToken.setCurrentAccessToken(null);
        } catch (Throwable e) {
            // Any failure is only logged; fields assigned before the throw keep their values.
            Logger.e(e.getMessage());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null) {
            // Does nothing before init creates the manager, so results arriving earlier are
            // dropped.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 调用facebook分享
     *
     * @param url
     */
    public void share(Activity activity, String url) {
        ShareDialog shareDialog = new ShareDialog(activity);
        // Share outcomes are only logged; no listener is told of success, cancel or error.
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.d("FaceBook分享onSuccess");
            }

            @Override
            public void onCancel() {
                Logger.d("FaceBook分享onCancel");
            }

            @Override
            public void onError(@NonNull FacebookException error) {
                Logger.d("FaceBook分享onError");
            }
        });

        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();

        // When the dialog cannot show this content, the method returns silently.
        if (shareDialog.canShow(shareLinkContent)) {
            shareDialog.show(shareLinkContent);
        }
    }


    /**
     * 分享照片
     *
     * @param localPath
     */
    public void sharePhoto(Activity activity, String localPath) {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.d("FaceBook分享onSuccess");
            }

            @Override
            public void onCancel() {
                Logger.d("FaceBook分享onCancel");
            }

            @Override
            public void onError(@NonNull FacebookException error) {
                Logger.d("FaceBook分享onError");
            }
        });
        // BitmapFactory.decodeFile returns null when the path cannot be read or decoded; that
        // value goes to the builder unchecked.
        Bitmap image = BitmapFactory.decodeFile(localPath);
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(image)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        if (shareDialog.canShow(content)) {
            shareDialog.show(content);
        }
    }

    /**
     * 获取Facebook的用户信息
     *
     * @param loginToken
     */
    private void getUserInfo(final AccessToken loginToken) {
        Logger.d("获取到了Facebook的token!!");
        Bundle parameters = new Bundle();
        // picture comes back nested as picture.data.url, which the callback unwraps step by step.
        parameters.putString("fields", "id,name,gender,picture,email");
        GraphRequest request = GraphRequest.newMeRequest(
                loginToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            // A null object, as when the request fails, still runs businessProcess
                            // with empty name, gender and email. The operation then proceeds on
                            // the token and user id alone.
                            if (object != null) {
                                String name = "";
                                String gender = "";
                                String picture = "";
                                String email = "";
                                String serverId = "";
                                if (object.has("name")) {
                                    name = object.optString("name");
                                }
                                if (object.has("gender")) {
                                    gender = object.optString("gender");
                                }
                                if (object.has("email")) {
                                    email = object.optString("email");
                                }
                                if (object.has("picture")) {
                                    JSONObject data = object.optJSONObject("picture");
                                    if (data != null && data.has("data")) {
                                        JSONObject data2 = data.optJSONObject("data");
                                        if (data2 != null && data2.has("url")) {
                                            picture = data2.optString("url");
                                        }
                                    }
                                }
                                if (object.has("id")) {
                                    // Parsed and kept local only; the user id passed on comes from
                                    // the token, not from this field.
                                    serverId = object.optString("id", "");
                                }
                                Logger.d("name:" + name + ",gender:" + gender + ",picture:" + picture + ",email:" + email);
                                businessProcess(loginToken.getUserId(), name, gender, email);
                            } else {
                                businessProcess(loginToken.getUserId(), "", "", "");
                            }
                        } catch (Exception e) {
                            // Errors from parsing or from businessProcess are only logged; no
                            // listener is notified.
                            Logger.e(e.getMessage());
                        }
                    }
                });
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Logs a standard purchase event only once the SDK is initialized; any failure, such as a
     * tradeTime that is not a number, is logged and the event skipped.
     */
    public void purchase(String currency, String productId, double totalPrice, String productTitle, String tradeTime) {
        try {
            if (FacebookSdk.isInitialized()) {
                AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
                Bundle parameters = new Bundle();
                parameters.putString("fb_currency", currency);
                parameters.putString("fb_content_type", "product");
                parameters.putString("fb_content_id", productId);
                // Each event counts one item; totalPrice is sent as the event's value-to-sum.
                parameters.putString("fb_num_items", "1");
                parameters.putString("fb_content_title", productTitle);
                parameters.putString("fb_iap_product_type", "inapp");
                // tradeTime is parsed as epoch milliseconds and formatted in the device's default
                // time zone.
                parameters.putString("fb_transaction_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(tradeTime))));
                logger.logEvent("fb_mobile_purchase", totalPrice, parameters);
            }
        } catch (Throwable e) {
            Logger.e(e.getMessage());
        }
    }

    public void setAutoLogAppEventsEnabled(boolean bol) {
        // Before the SDK is initialized the call is ignored, not queued.
        if (FacebookSdk.isInitialized()) {
            FacebookSdk.setAutoLogAppEventsEnabled(bol);
        }
    }
}
