/*
 * Signs the player in through Google Play Games and turns the outcome into an SDK account action
 * chosen by a numeric type. login stores type and source, then checks for the Play Games SDK
 * class, a client id from the manifest and usable Google Play services. authPGS then confirms
 * authentication and fetches the current player, and requestToken asks for a server auth code. On
 * success businessProcess sends the code and player id to the matching GameCenterSDK call, and
 * failures end in notifyResult or an equivalent call for the same type. init must run first or
 * login only reports failure, and setThirdParam or setEmailParams supply the channel data that
 * types 5 and 8 read.
 */
package com.elvator.gamecenter.thrid;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.domain.BaseResponse;
import com.elvator.gamecenter.domain.ErrorCode;
import com.elvator.gamecenter.domain.result.AccountInfo;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.ElvaTorUtil;
import com.elvator.gamecenter.vm.PublicVM;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * PGS 实现google登陆
 */
public class ThirdPGS {

    /**
     * Set by init and used both for the Play Games clients and for the toast shown when email
     * login fails in notifyResult.
     */
    private Activity mActivity;

    /**
     * Read in init and passed to requestServerSideAccess; when it is null or empty, login stops at
     * its client-id check and reports through notifyResult.
     */
    private String googleClientId;

    /**
     * Server auth code and player id from the last successful requestToken; type 5 reuses them
     * without signing in again, so they stay null until one sign-in has succeeded.
     */
    private String newToken;
    private String enterUserId;

    /**
     * Recorded by login and read later by the asynchronous callbacks, so a second login before the
     * first finishes changes how the first one's result is handled.
     */
    int source;
    int type;

    private static ThirdPGS instance;

    /**
     * Lazily created singleton; the lock makes concurrent first calls share one instance, so all
     * the fields below are shared by every caller.
     */
    public static synchronized ThirdPGS getInstance() {
        if (instance == null) {
            instance = new ThirdPGS();
        }
        return instance;
    }

    /**
     * Account data read by types 5 and 8; tChannel and third_identity_type are also overwritten by
     * setEmailParams, so the later of the two setters wins for those fields.
     */
    private String thirdToken;
    private String tChannel;
    private int third_identity_type;
    private String t_playload_token;

    public void setThirdParam(String thirdToken, String tChannel , int third_identity_type, String t_playload_token){
        this.thirdToken = thirdToken;
        this.tChannel = tChannel;
        this.third_identity_type = third_identity_type;
        this.t_playload_token = t_playload_token;
    }

    /**
     * Email data for type 8: email and email_credential go to emailLogin or switchLoginPgsEmail,
     * while verifyType is sent only to switchLoginPgsEmail.
     */
    private String email_credential;
    private String email;
    private int verifyType = 0;

    public void setEmailParams(int type,String email,String password,String tChannel , int third_identity_type){
        this.verifyType = type;
        this.email = email;
        this.email_credential = password;
        this.tChannel = tChannel;
        this.third_identity_type = third_identity_type;
    }


    /**
     * 初始化参数
     */
    public void init(Activity activity) {
        this.mActivity = activity;
        // A null or empty value only logs here; login then fails at the client-id check instead of
        // reaching Play Games.
        googleClientId = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.google_APP_ID");
        if (TextUtils.isEmpty(googleClientId)) {
            Logger.d("请在AndroidManifest.xml配置com.elvator.sdk.google_APP_ID的值");
        }
    }

    /**
     * 执行登陆操作
     */
    public void login(int type, int source) {
        // Both are stored before any check, because notifyResult and the async callbacks read them
        // from the fields rather than from parameters.
        this.source = source;
        this.type = type;
        //校验PGS集成
        if (!ElvaTorUtil.isPresent("com.google.android.gms.games.PlayGamesSdk")) {
            notifyResult();
            return;
        } else {
            if (TextUtils.isEmpty(googleClientId)) {
                notifyResult();
                return;
            }
        }
        // Type 5 reuses newToken and enterUserId from an earlier sign-in. With PGS open it returns
        // here. Otherwise switchAccount runs, the type is cleared and execution still continues
        // into authPGS, where businessProcess has no branch for it, so success only refreshes the
        // stored token and player id and a failure reports nothing more.
        if (type == 5) {
            if (GameCenterSDK.getInstance().isOpenPGS()) {
                // For a GPG target, the stored code and player id serve as both the target and the
                // PGS credential; otherwise thirdToken and t_playload_token are sent with
                // newToken, and third_identity_type fills both identity slots.
                if (third_identity_type == ThirdConstants.ThirdType.GPG.type && ThirdConstants.ThirdType.GPG.name.equals(tChannel)) {
                    Logger.d("用户唯一标识：" + enterUserId);
                    GameCenterSDK.getInstance().switchLoginPgs(newToken, "", enterUserId, ThirdConstants.ThirdType.GPG.type, newToken, enterUserId, ThirdConstants.ThirdType.GPG.type, source);
                } else {
                    GameCenterSDK.getInstance().switchLoginPgs(thirdToken, t_playload_token, "", third_identity_type,
                            newToken,
                            "",
                            third_identity_type,
                            source);
                }
                return;
            } else {
                GameCenterSDK.getInstance().switchAccount(newToken, "", "", enterUserId, ThirdConstants.ThirdType.GPG.type, "", "", source);
                this.type = 0;
            }

        }
        //验证Google Play服务是否可用
        if (isGooglePlayServicesAvailable(mActivity))
            authPGS();
        else
            notifyResult();
    }

    /**
     * 检验Google Play服务是否可用
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        // The check passes only when the status equals ConnectionResult.SUCCESS, which is 0; every
        // other status, such as missing or outdated services, makes login report failure.
        return status == 0;
    }

    /**
     * 校验用户是否有PGS权限
     */
    public void authPGS() {
        // The try covers only the synchronous setup; exceptions thrown later inside the listeners
        // are not caught here.
        try {
            GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(mActivity);
            gamesSignInClient.isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {
                // The && keeps getResult from being called on a failed task, where it would throw.
                if (isAuthenticatedTask.isSuccessful()
                        && isAuthenticatedTask.getResult().isAuthenticated()) {
                    PlayGames.getPlayersClient(mActivity)
                            .getCurrentPlayer()
                            .addOnCompleteListener(new OnCompleteListener<Player>() {
                                @Override
                                public void onComplete(@NonNull Task<Player> task) {
                                    // A failed player task has a non-null exception and is handled
                                    // only by the failure listener below, so each outcome is
                                    // reported once; a successful task with a null player goes to
                                    // notifyResult.
                                    if (task.getException() == null && task.getResult() != null) {
                                        String playerId = task.getResult().getPlayerId();
                                        String displayName = task.getResult().getDisplayName();
                                        Logger.d("PGS用户唯一ID:" + playerId + ",昵称:" + displayName);
                                        requestToken(gamesSignInClient, playerId, displayName);
                                    } else if (task.getException() == null) {
                                        notifyResult();
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // For types 9 and 7, this makes the same return_Life or login
                                    // call that notifyResult would make.
                                    if (type == 9) {
                                        GameCenterSDK.getInstance().return_Life(GameCenterSDK.getInstance().language, source);
                                    } else if (type == 7) {
                                        GameCenterSDK.getInstance().login(GameCenterSDK.getInstance().language);
                                    } else {
                                        notifyResult();
                                    }
                                }
                            });
                } else {
                    // No sign-in flow is started when the player is not authenticated; the call
                    // only reports failure.
                    Logger.d("PGS is not isAuthenticated");
                    notifyResult();
                }
            });
        } catch (Throwable e) {
            // Catching Throwable also covers errors such as a missing class, so setup failures
            // still report through notifyResult.
            e.printStackTrace();
            Logger.d("PGS has exception");
            notifyResult();
        }
    }

    public void requestToken(GamesSignInClient gamesSignInClient, String enterUserId, String enterUsername) {
        // The false argument does not force a new refresh token. newToken and enterUserId are
        // overwritten only on success, so a failed request leaves the earlier pair for a later
        // type 5.
        gamesSignInClient.requestServerSideAccess(googleClientId, false)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        newToken = task.getResult();
                        this.enterUserId = enterUserId;
                        // enterUsername, the player's display name, reaches businessProcess as
                        // searchText.
                        businessProcess(enterUserId, enterUsername);
                    } else {
                        notifyResult();
                    }
                });
    }

    /**
     * 通知结果
     */
    void notifyResult() {

        // Reports failure for the current type. Types 1 to 4 run once per registered listener,
        // while the 7, 8, 9 and 5 actions, which don't use the listener, run exactly once. The
        // list is locked for the whole loop, so code that changes it must lock the same object.
        final List<IElvaTorListener> elvaTorListeners = GameCenterSDK.getInstance().getElvaTorListeners();
        synchronized (elvaTorListeners) {
            Logger.d("本次业务type=" + type);
            // With an empty list, types 1 to 4 report nothing at all, and a type of 5 or more that
            // has no branch below runs one empty pass.
            int count = type >= 5 ? 1 : elvaTorListeners.size();
            for (int i = 0; i < count; i++) {
                if (type == 1) {
                    elvaTorListeners.get(i).bindFailed(2002, "google games service has exception", source);
                } else if (type == 3) {
                    elvaTorListeners.get(i).loginFailed(2002, "google games service has exception", source);
                } else if (type == 2) {
                    elvaTorListeners.get(i).unBindFailed(2002, "google games service has exception", source);
                } else if (type == 4) {
                    elvaTorListeners.get(i).verifyFailed(2002, "google games service has exception");
                } else if (type == 9) {
                    GameCenterSDK.getInstance().return_Life(GameCenterSDK.getInstance().language, source);
                } else if (type == 7) {
                    GameCenterSDK.getInstance().login(GameCenterSDK.getInstance().language);
                } else if (type == 8) {
                    // The email channel retries through emailLogin: on the server's SUCCESS code
                    // each listener gets switchAccountSuccess, and any other code shows a toast in
                    // the form Failed-[code].
                    if (ThirdConstants.ThirdType.EMAIL.name.equals(tChannel)) {
                        PublicVM.INSTANCE.emailLogin(third_identity_type, email,
                                email_credential,
                                new Function1<BaseResponse<AccountInfo>, Unit>() {
                                    @Override
                                    public Unit invoke(BaseResponse<AccountInfo> o) {
                                        if (o.getCode() == ErrorCode.Server.SUCCESS.code) {
                                            for (int j = 0; j < GameCenterSDK.getInstance().getElvaTorListeners().size(); j++) {
                                                ((IElvaTorListener) GameCenterSDK.getInstance().getElvaTorListeners().get(j)).switchAccountSuccess(o);
                                            }
                                        } else {
                                            Toast.makeText(mActivity, "Failed-[" + o.getCode() + "]", Toast.LENGTH_SHORT).show();
                                        }
                                        return null;
                                    }
                                }
                        );
                    } else {
                        // Any other channel falls back to switchAccount with the stored thirdToken
                        // and its identity type.
                        GameCenterSDK.getInstance().switchAccount(thirdToken, "", "", "", third_identity_type, "", "", source);
                    }
                } else if (type == 5) {
                        // Reached when type 5 fails before its own branch in login, for example
                        // with a missing client id, and it switches with thirdToken rather than
                        // the stored PGS code.
                        GameCenterSDK.getInstance().switchAccount(thirdToken, "", "", "", third_identity_type, "", "", source);
                }
            }
        }
    }

    /**
     * Dispatches the fresh code by type: 12 is passed as the identity type for types 1 to 4, while
     * 7, 8 and 9 use ThirdConstants.ThirdType.GPG.type.
     */
    private void businessProcess(String enterUserId, String searchText) {
        if (type == 1) {
            GameCenterSDK.getInstance().bind(newToken, "", "", enterUserId, 12, searchText, "", source);
        } else if (type == 3) {
            GameCenterSDK.getInstance().switchAccount(newToken, "", "", enterUserId, 12, searchText, "", source);
        } else if (type == 4) {
            GameCenterSDK.getInstance().authAccount(newToken, "", "", enterUserId, 12, searchText, "");
        } else if (type == 2) {
            GameCenterSDK.getInstance().unBind(newToken, "", "", enterUserId, 12, searchText, "", source);
        } else if (type == 7) {
            // Types 7 and 9 differ only in the first loginByPgs flag, which is false for 7 and
            // true for 9.
            GameCenterSDK.getInstance().loginByPgs(false, newToken, "",
                    "", "", "",
                    ThirdConstants.ThirdType.GPG.type, source);
        } else if (type == 9) {
            GameCenterSDK.getInstance().loginByPgs(true, newToken, "",
                    "", "", "",
                    ThirdConstants.ThirdType.GPG.type, source);
        } else if (type == 8) {
            // Type 8 picks a switch by target channel. GPG sends the new code and player id on
            // both sides, EMAIL sends the stored email data with the code, and any other channel
            // sends thirdToken and t_playload_token.
            if (third_identity_type == ThirdConstants.ThirdType.GPG.type && ThirdConstants.ThirdType.GPG.name.equals(tChannel)){
                Logger.d("通过PGS切换登录!!");
                GameCenterSDK.getInstance().switchLoginPgs(newToken, t_playload_token, enterUserId, third_identity_type, newToken, enterUserId, ThirdConstants.ThirdType.GPG.type, source);
            } else if (third_identity_type == ThirdConstants.ThirdType.EMAIL.type && ThirdConstants.ThirdType.EMAIL.name.equals(tChannel)) {
                GameCenterSDK.getInstance().switchLoginPgsEmail(null, newToken, email_credential, email, verifyType, enterUserId,  ThirdConstants.ThirdType.GPG.type, source);
            } else {
                Logger.d("ThirdChannel ---->" + tChannel );
                // When the channel name is GPG but the identity type did not match, thirdToken is
                // replaced by the new code and keeps that value for later type 5 or 8 calls.
                if (ThirdConstants.ThirdType.GPG.name.equals(tChannel)) {
                    thirdToken = newToken;
                }
                GameCenterSDK.getInstance().switchLoginPgs(thirdToken, t_playload_token, "", third_identity_type, newToken, enterUserId, ThirdConstants.ThirdType.GPG.type, source);
            }
        }
    }
}
