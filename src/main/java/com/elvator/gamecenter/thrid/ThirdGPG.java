/*
 * Runs a Play Games sign-in for several account operations and hands the resulting server auth
 * code to GameCenterSDK, or reports failure to the registered listeners. A caller stores context
 * with setThirdParam or setEmailParams, calls init to read the client ID, then calls login with an
 * operation type. login checks the library and Play services, authPGS checks authentication,
 * onCompleteListener fetches the current player, requestToken gets the server-side auth code, and
 * businessProcess dispatches it by type. A failure, cancellation or 15-second timeout on that path
 * goes to notifyResult, which reacts by the same type. Every step reads the singleton's shared
 * fields, so a later login or setter call replaces the state of a flow still in progress.
 */
package com.elvator.gamecenter.thrid;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.controls.ErrorCodeTipsUtils;
import com.elvator.gamecenter.domain.ErrorCode;
import com.elvator.gamecenter.domain.result.AccountInfo;
import com.elvator.gamecenter.sdk.R;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.ElvaTorUtil;
import com.elvator.gamecenter.utils.ToastUtilsKt;
import com.elvator.gamecenter.vm.PublicVM;

import java.util.concurrent.atomic.AtomicBoolean;

public class ThirdGPG {
    /**
     * Created lazily by getInstance; all flow state lives in this one instance, not in method
     * parameters.
     */
    private static ThirdGPG instance;
    private Activity mActivity;
    private GamesSignInClient gamesSignInClient;
    /**
     * Server client ID read in init; when it is empty, login reports failure at once, otherwise it
     * is passed to requestServerSideAccess.
     */
    private String googleClientId;

    /// 用于switch_account接口参数
    private String thirdToken;
    /**
     * Channel name of the account in use; setThirdParam and setEmailParams both write it, and
     * whichever ran last decides the switch branch.
     */
    private String tChannel;
    private int third_identity_type;
    private String t_payload_token;
    /**
     * Server auth code from the last successful requestServerSideAccess; type 5 in login reuses it
     * without a new sign-in.
     */
    private String newToken;
    /**
     * Player ID paired with newToken, set at the same moment in requestToken.
     */
    private String enterUserId;
    /**
     * Operation code that selects the branch in businessProcess and notifyResult; 1 bind, 2
     * unbind, 3 switch account and 4 verify map to the matching GameCenterSDK calls and failure
     * callbacks.
     */
    private int type;

    /**
     * Dismissed and cleared after a successful email switch in notifyResult, and passed to
     * switchLoginPgsEmail in businessProcess.
     */
    private Dialog emailDialog;
    private int verifyType;
    private String email;
    private String email_credential;
    /**
     * Caller's source value, forwarded unchanged to listener callbacks and GameCenterSDK calls.
     */
    private int source;
    /**
     * Synchronized so two threads calling first at the same time still get one shared instance.
     */
    public synchronized static ThirdGPG getInstance() {
        if (instance == null) {
            instance = new ThirdGPG();
        }
        return instance;
    }

    /**
     * Leaves the email fields untouched, so values from an earlier setEmailParams remain in the
     * fields.
     */
    public void setThirdParam(String thirdToken,String tChannel,int third_identity_type,String t_payload_token) {
        this.thirdToken = thirdToken;
        this.tChannel = tChannel;
        this.third_identity_type = third_identity_type;
        this.t_payload_token = t_payload_token;
    }

    /**
     * Overwrites the tChannel and third_identity_type values that setThirdParam stored.
     */
    public void setEmailParams(Dialog emailDialog, int verifyType, String email, String email_credential, String tChannel, int third_identity_type) {
        this.emailDialog = emailDialog;
        this.verifyType = verifyType;
        this.email = email;
        this.email_credential = email_credential;
        this.tChannel = tChannel;
        this.third_identity_type = third_identity_type;
    }

    /**
     * Must run before login, since authPGS, requestToken and the email tips use mActivity; a
     * missing client ID is only logged here.
     */
    public void init(Activity activity) {
        mActivity = activity;
        googleClientId = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.google_APP_ID");
        if (TextUtils.isEmpty(googleClientId)) {
            Logger.d("请在AndroidManifest.xml配置com.elvator.sdk.google_APP_ID的值");
        }
    }

    public void login(int type, int source) {

        // Stored before any check so an early failure is reported for this operation; for example,
        // type 3 with no client ID calls notifyResult, and each listener receives
        // loginFailed(2002).
        this.source = source;
        this.type = type;

        // ElvaTorUtil.isPresent gets the Play Games SDK class name; a false result or an empty
        // client ID ends the flow right here.
        if (!ElvaTorUtil.isPresent("com.google.android.gms.games.PlayGamesSdk") || TextUtils.isEmpty(googleClientId)) {
            notifyResult();
            return;
        }
        // Type 5 starts from the newToken and enterUserId cached by an earlier run; with PGS open
        // it returns after switchLoginPgs and never authenticates again.
        if (type == 5){
             //如果是开启了PGS的登录，需要进入这里
            if (GameCenterSDK.getInstance().isOpenPGS()) {
                //如果当前使用的也是PGS账号登录，
                if (third_identity_type == ThirdConstants.ThirdType.GPG.type && ThirdConstants.ThirdType.GPG.name.equals(tChannel)) {
                    Logger.d("用户唯一标识："+enterUserId);
                    // The current account is itself a Play Games account, so the cached token and
                    // player ID serve as both source and target.
                    GameCenterSDK.getInstance().switchLoginPgs(newToken, "",enterUserId, ThirdConstants.ThirdType.GPG.type, newToken, enterUserId, ThirdConstants.ThirdType.GPG.type, source);
                }else {
                    // The stored third-party credentials identify the source account, and the
                    // cached newToken is the target.
                    GameCenterSDK.getInstance().switchLoginPgs(thirdToken, t_payload_token, "", third_identity_type, newToken, "", third_identity_type, source);
                }
                return;
             }
            //如果没有开启PGS的登录，需要先切换为PGS账号，再登录到对应的账号中
            GameCenterSDK.getInstance().switchAccount(newToken, "", "",enterUserId, ThirdConstants.ThirdType.GPG.type,"","",source);
            this.type = 0;
        }

        // Type 5 without PGS reaches this point after its switchAccount call, with the type
        // cleared. businessProcess has no branch for it, so a successful authorization only
        // refreshes newToken and enterUserId, and a failure reports nothing more.
        if (isGooglePlayServicesAvailable(mActivity)) {
            authPGS();
        } else {
            notifyResult();
        }
    }

    /**
     * Any status other than ConnectionResult.SUCCESS, such as missing or outdated services, counts
     * as unavailable.
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * Continues only when the player is already authenticated; a false result ends in notifyResult
     * and no sign-in is started here.
     */
    public void authPGS() {
        // 用于防止重复回调的标志
        final AtomicBoolean isResultHandled = new AtomicBoolean(false);

        Logger.d("开始Play Games Service授权！！！");

        gamesSignInClient = PlayGames.getGamesSignInClient(mActivity);
        Task<AuthenticationResult> isAuthenticatedTask = gamesSignInClient.isAuthenticated();

        // 设置一个 Handler 来实现超时处理
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (isResultHandled.compareAndSet(false, true)) {
                    Logger.d("PGS authentication timed out after 15s");
                    notifyResult();
                }
            }
        };
        // 设置 15 秒超时
        handler.postDelayed(timeoutRunnable, 15000);

        // A failed task fires both this listener and the complete listener; the flag makes sure
        // only one of them notifies.
        isAuthenticatedTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logger.d("isAuthenticated:onFailure"+e.getMessage());
                handler.removeCallbacks(timeoutRunnable); // 取消超时
                if (isResultHandled.compareAndSet(false, true)) {
                    notifyResult();
                }
            }
        });

        isAuthenticatedTask.addOnCompleteListener(task -> {
            handler.removeCallbacks(timeoutRunnable); // 取消超时
            // A successful task whose result reports not authenticated is treated the same as a
            // failure.
            boolean isAuthenticated = (task.isSuccessful() && task.getResult().isAuthenticated());
            Logger.d("PGS isAuthenticated=" + isAuthenticated);
            if (isResultHandled.compareAndSet(false, true)) {
                if (isAuthenticated) {
                    // 获取用户数据
                    PlayGames.getPlayersClient(mActivity).getCurrentPlayer().addOnCompleteListener(onCompleteListener);
                } else {
                    notifyResult();
                }
            }
        });
        isAuthenticatedTask.addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
                handler.removeCallbacks(timeoutRunnable); // 取消超时
                if (isResultHandled.compareAndSet(false, true)) {
                    notifyResult();
                }
            }
        });
    }

    /**
     * 请求token
     *
     * @param gamesSignInClient PGS登录客户端
     * @param thirdUserId 第三方帐号的用户ID
     * @param nickName 第三方账号昵称
     */
    public void requestToken(GamesSignInClient gamesSignInClient, String thirdUserId, String nickName) {
        Logger.d("开始执行requestToken");
        final AtomicBoolean isResultHandled = new AtomicBoolean(false);
        Handler handler = new Handler(Looper.getMainLooper());
        // 15秒内没有任何回调时，按失败处理
        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (isResultHandled.compareAndSet(false, true)) {
                    Logger.d("requestServerSideAccess timed out after 15s");
                    notifyResult();
                }
            }
        };
        handler.postDelayed(timeoutRunnable, 15000);

        Task<String> requestServerSideAccessTask = gamesSignInClient.requestServerSideAccess(googleClientId, false);
        requestServerSideAccessTask.addOnCompleteListener(task -> {
            if (isResultHandled.compareAndSet(false, true)) {
                if (task.isSuccessful()) {
                    // Cached before dispatch so that a later login with type 5 can reuse this
                    // token and player ID.
                    newToken = task.getResult();
                    enterUserId = thirdUserId;
                    businessProcess(thirdUserId, nickName);
                } else {
                    notifyResult();
                }
            }
        });

        requestServerSideAccessTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (isResultHandled.compareAndSet(false, true)) {
                    notifyResult();
                }
            }
        });
        requestServerSideAccessTask.addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
                if (isResultHandled.compareAndSet(false, true)) {
                    notifyResult();
                }
            }
        });
    }

    /**
     * Succeeds only when the task has no exception and a non-null Player; the player ID and
     * display name then go to requestToken.
     */
    public OnCompleteListener<Player> onCompleteListener = new OnCompleteListener<Player>() {
        @Override
        public void onComplete(@NonNull Task<Player> task) {
            Logger.d("授权完成onComplete");
            if (task.getException() == null && task.getResult() != null) {
                String thirdUserId = task.getResult().getPlayerId(); // 第三方帐号的用户ID每个应用是唯一的
                String nickName = task.getResult().getDisplayName(); // 只是昵称
                Logger.d("PGS用户唯一ID" + ":" + thirdUserId + ",昵称:" + nickName);
                requestToken(gamesSignInClient, thirdUserId, nickName);
            } else {
                notifyResult();
            }
        }
    };

    /**
     * Holds the listener list's lock while looping. Types 1 to 4 send code 2002 to every listener,
     * while types 5, 7, 8 and 9 act only at index 0, so they run once and do nothing when the list
     * is empty. For example, two listeners with type 3 each get loginFailed, while type 7 calls
     * login once. Type 0 matches no branch.
     */
    private void notifyResult() {
        synchronized (GameCenterSDK.getInstance().getElvaTorListeners()) {
            Logger.d("本次业务type="+type);
            for (int i = 0;i < GameCenterSDK.getInstance().getElvaTorListeners().size(); i++) {
                if (type == 1) {
                    GameCenterSDK.getInstance().getElvaTorListeners().get(i).bindFailed(2002, "google games service has exception",source);
                } else if (type == 3) {
                    GameCenterSDK.getInstance().getElvaTorListeners().get(i).loginFailed(2002, "google games service has exception",source);
                } else if (type == 2) {
                    GameCenterSDK.getInstance().getElvaTorListeners().get(i).unBindFailed(2002, "google games service has exception",source);
                } else if (type == 4) {
                    GameCenterSDK.getInstance().getElvaTorListeners().get(i).verifyFailed(2002, "google games service has exception");
                } else if (type == 9) {
                    Logger.d("通过PGS进行新建账号");
                    if (i == 0) {
                        GameCenterSDK.getInstance().return_Life(GameCenterSDK.getInstance().language,source);
                    }
                } else if (type == 7) {
                    // 如果PGS的登录失败了(包含服务异常，用户取消等)，继续走自营账号登录方式
                    if (i == 0 ){
                        GameCenterSDK.getInstance().login(GameCenterSDK.getInstance().language);
                    }
                } else if (type == 8) {
                    Logger.d("通过第三方账号切换---PGS_SWITCH"+tChannel);
                    if (i == 0) {
                        // An email channel re-runs the email login with the parameters from
                        // setEmailParams instead of a third-party switch.
                        if (ThirdConstants.ThirdType.EMAIL.name.equals(tChannel)){
                            Logger.d("通过第三方账号切换---邮箱");
                            PublicVM.INSTANCE.emailLogin(verifyType, email, email_credential, (response) -> {
                                int code = response.getCode();
                                Logger.d("通过PGS完成邮箱切换-code:" + code);
                                if (code == ErrorCode.Server.SUCCESS.code) {
                                    //弹窗存在直接关闭
                                    if(emailDialog != null && emailDialog.isShowing()){
                                        emailDialog.dismiss();
                                        emailDialog = null;
                                    }
                                    // Every listener receives the success response, not only the
                                    // first one.
                                    for(int j = 0; j < GameCenterSDK.getInstance().getElvaTorListeners().size(); j++){
                                        GameCenterSDK.getInstance().getElvaTorListeners().get(j).switchAccountSuccess(response);
                                    }
                                } else {
                                    try {
                                        // For these two codes, a positive remaining count shows
                                        // the wrong-password tip with that count; zero or less
                                        // shows the freeze tip with the wrong-attempt count and
                                        // the freeze time.
                                        if (110097 == code || 110096 == code) {
                                            AccountInfo accountInfo = response.getObject();
                                            int count = accountInfo.getPassword_remain_cnt();
                                            if (count > 0) {
                                                ToastUtilsKt.toast(mActivity.getString(R.string.star_pwdErrorTipsXX, "" + count), mActivity);
                                            } else {
                                                ToastUtilsKt.toast(mActivity.getString(R.string.star_accountFreezingTipsXX, "" + accountInfo.getPassword_incorrectly_cnt(), accountInfo.getIdentity_freeze_time()), mActivity);
                                            }
                                        } else if (110043 == code) {
                                            ToastUtilsKt.toast(R.string.star_gc_theGameHasNotBeenBound_tips, mActivity);
                                        } else {
                                            ErrorCodeTipsUtils.INSTANCE.getErrorMsgIdFromCode(mActivity, code, true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                return null;
                            });
                            // Skips the generic switchAccount below for the email channel.
                            continue;
                        }
                        // Other channels fall back to switching with the stored third-party
                        // credentials.
                        GameCenterSDK.getInstance().switchAccount(thirdToken, t_payload_token, "", "",third_identity_type, "","",source);
                    }
                } else if (type == 5) {
                    if (i == 0 ){
                        GameCenterSDK.getInstance().switchAccount(thirdToken, t_payload_token, "", "",third_identity_type, "","",source);
                    }
                }
            }
        }
    }

    /**
     * Called only after a token arrives. Types 1 to 4 pass identity type 12 together with the
     * player ID and nickname, types 7 and 9 differ only in loginByPgs's boolean, and type 5 or 0
     * matches no branch.
     */
    private void businessProcess(String thirdUserId, String nickName) {
        if (type == 1) {
            GameCenterSDK.getInstance().bind(newToken, "", "",thirdUserId, 12, nickName, "",source);
        } else if (type == 3) {
            GameCenterSDK.getInstance().switchAccount(newToken, "", "",thirdUserId, 12, nickName, "",source);
        } else if (type == 4) {
            GameCenterSDK.getInstance().authAccount(newToken, "", "",thirdUserId, 12, nickName, "");
        } else if (type == 2) {
            GameCenterSDK.getInstance().unBind(newToken, "", "",thirdUserId, 12, nickName, "",source);
        } else if (type == 7) {
            GameCenterSDK.getInstance().loginByPgs(false, newToken, "", "","", "", ThirdConstants.ThirdType.GPG.type,source);
        } else if (type == 9) {
            GameCenterSDK.getInstance().loginByPgs(true, newToken, "", "", "","", ThirdConstants.ThirdType.GPG.type,source);
        } else if (type == 8) {
            //如果是PGS切换，并且当前渠道是PGS账号，
            if (third_identity_type == ThirdConstants.ThirdType.GPG.type && ThirdConstants.ThirdType.GPG.name.equals(tChannel)) {
                Logger.d("通过PGS切换登录!!");
                GameCenterSDK.getInstance().switchLoginPgs(newToken, t_payload_token, thirdUserId, third_identity_type, newToken, thirdUserId, ThirdConstants.ThirdType.GPG.type , source);
            } else if (third_identity_type == ThirdConstants.ThirdType.EMAIL.type && ThirdConstants.ThirdType.EMAIL.name.equals(tChannel)) {
                GameCenterSDK.getInstance().switchLoginPgsEmail(emailDialog, newToken, email_credential, email, verifyType, thirdUserId, ThirdConstants.ThirdType.GPG.type, source);
            } else {
                GameCenterSDK.getInstance().switchLoginPgs(thirdToken, t_payload_token, "", third_identity_type, newToken, thirdUserId, ThirdConstants.ThirdType.GPG.type , source);
            }
        }
    }


}
