/*
 * Signs a user in with Google through the Play services sign-in client and forwards the resulting
 * ID token and account id to GameCenterSDK as a bind, unbind, account switch or auth call, chosen
 * by the type saved on the singleton. init must run first: it builds the client only when Play
 * services are available and the app meta-data holds a client id, otherwise the client stays null
 * and signOut just logs. login records type and source, reports an unavailable service to the
 * listeners, reuses the last token for type 5, or opens the sign-in screen through signOut. The
 * host activity must forward onActivityResult, where the result is matched by request code and
 * dispatched by the stored type.
 */
package com.elvator.gamecenter.thrid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.domain.ErrorCode;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.ElvaTorUtil;

import java.util.List;
import java.util.concurrent.Executors;

public class ThirdGoogleOld {
    /**
     * Lazily created single instance, so the type, source and token fields below are shared by
     * every caller.
     */
    private static ThirdGoogleOld instance;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult to pick out
     * this flow's result.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * One thread shared by all sign-outs, so their follow-ups run one at a time in submission
     * order.
     */
    private static final java.util.concurrent.Executor SIGN_OUT_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Activity saved by init; login(int) and the availability check in login use it instead of any
     * passed-in activity.
     */
    private Activity mActivity;
    /**
     * Set by login and read only when the result arrives, so a second login before then overwrites
     * which callbacks fire.
     */
    private int type;
    private int source;
    /**
     * Only assigned after a successful sign-in; it is null until then, so a type 5 login before
     * any sign-in passes null on.
     */
    private String newToken;
    private java.lang.String enterUserId;


    /**
     * Synchronized so two first calls on different threads cannot create two instances.
     */
    public static synchronized ThirdGoogleOld getInstance() {
        if (instance == null) {
            instance = new ThirdGoogleOld();
        }
        return instance;
    }

    public void init(Activity activity) {
        mActivity = activity;
        // Configure sign-in to request the user's ID, email address, and basic profile. ID and
        // basic profile are included in DEFAULT_SIGN_IN.
        boolean googlePlayServicesAvailable = isGooglePlayServicesAvailable(activity);
        // Returning here leaves mGoogleSignInClient null, which later makes signOut a no-op.
        if(!googlePlayServicesAvailable) {
            Logger.d("google service is not available");
            return;
        }
        // This value is given to requestIdToken, which is what makes getIdToken return a token
        // after sign-in.
        java.lang.String metaData = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.google_APP_ID");
        if(TextUtils.isEmpty(metaData)) {
            Logger.d("请在AndroidManifest.xml配置com.elvator.sdk.google_APP_ID的值");
            return;
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                requestEmail().requestIdToken(metaData).build();
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
    }

    /**
     * Uses the activity saved by init and a source of 0.
     */
    public void login(int type) {
        login(mActivity,type,0);
    }

    public void login(Activity activity, int type, int source) {
        this.source = source;
        this.type = type;

        // Checks the saved mActivity, not the activity argument.
        boolean googlePlayServicesAvailable = isGooglePlayServicesAvailable(mActivity);
        if(!googlePlayServicesAvailable) {
            List<IElvaTorListener> listenerList = GameCenterSDK.getInstance().getElvaTorListeners();
            synchronized (listenerList) {
                // Each registered listener gets one callback picked by type. Other types get none
                // and the method still returns.
                for(int i = 0;i<listenerList.size();i++){
                    if (type == 1) {
                        listenerList.get(i).bindFailed(ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code, ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg, source);
                    } else if (type == 3 || type == 5) {
                        listenerList.get(i).loginFailed(ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code, ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg, source);
                    } else if (type == 2) {
                        listenerList.get(i).unBindFailed(ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code, ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg, source);
                    } else if (type == 7) {
                        listenerList.get(i).loginFailed(ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code, ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg, source);
                    } else if (type == 4) {
                        listenerList.get(i).verifyFailed(ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code, ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg);
                    }
                }

            }
            return;
        }

        // Type 5 never opens the sign-in screen: with PGS on it hands the stored token to ThirdGPG
        // and returns, otherwise it switches account with the stored token and user id and then
        // skips the check below, since 5 is not listed there.
        if(type == 5&& GameCenterSDK.getInstance().isOpenPGS()) {
            ThirdGPG.getInstance().setThirdParam(newToken, ThirdConstants.ThirdType.GOOGLE.name, ThirdConstants.ThirdType.GOOGLE.type, "");
            ThirdGPG.getInstance().login(8,source);
            return;
        }
        else if(type == 5&&!GameCenterSDK.getInstance().isOpenPGS()){
            GameCenterSDK.getInstance().switchAccount(newToken, "", "", enterUserId, ThirdConstants.ThirdType.GOOGLE.type, "", "", source);
        }

        // Any type outside 1, 2, 3, 4 and 7 ends here with no sign-in and no callback.
        if (type == 1 || type == 3 || type == 4||type == 2||type == 7) {
            signOut(activity);
        }
    }

    public void signOut(Activity activity){
        // Signing out first makes getSignInIntent show the account chooser instead of reusing the
        // last account. The follow-up runs whatever the sign-out outcome, on a shared single-thread
        // executor, so startActivityForResult is called off the main thread.
        if (mGoogleSignInClient == null) {
            Logger.d("google sign-in client is not initialized");
            return;
        }
        mGoogleSignInClient.signOut().addOnCompleteListener(SIGN_OUT_EXECUTOR,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Runs even if sign-out failed, and reads the field again, so it uses
                        // whatever client init last built.
                        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
                    }
                });

    }

    /**
     * Only ConnectionResult.SUCCESS counts; any other status, such as missing or outdated
     * services, reads as unavailable.
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        return googleApiAvailability.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, so one host onActivityResult can be
        // forwarded to several handlers.
        if (requestCode == RC_SIGN_IN) {


            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);

        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // Throws ApiException when sign-in failed or was cancelled, sending control to the
            // catch block.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // An account without an Account object triggers no SDK call and no listener callback.
            if (account.getAccount() != null) {
                // Kept on the singleton so a later type 5 login can reuse the token and user id
                // without a new sign-in.
                newToken = account.getIdToken();
                java.lang.String userId = account.getId();
                enterUserId = account.getId();

                if (type == 1) {
                    GameCenterSDK.getInstance().bind(newToken, "", "", userId, ThirdConstants.ThirdType.GOOGLE.type, "", "", source);
                } else if (type == 3) {
                    GameCenterSDK.getInstance().switchAccount(newToken, "", "", userId, ThirdConstants.ThirdType.GOOGLE.type, "", "", source);
                }  else if (type == 4) {
                    // Type 4 also stores the token on ThirdGoogle before authAccount.
                    ThirdGoogle.Companion.getInstance().setAuthToken(newToken);
                    GameCenterSDK.getInstance().authAccount(newToken, "", "", userId, ThirdConstants.ThirdType.GOOGLE.type, "", "");
                } else if (type == 2) {
                    GameCenterSDK.getInstance().unBind(newToken, "", "", userId, ThirdConstants.ThirdType.GOOGLE.type, "", "", source);
                } else if (type == 7) {

                    ThirdGPG.getInstance().setThirdParam(newToken, ThirdConstants.ThirdType.GOOGLE.name, ThirdConstants.ThirdType.GOOGLE.type, "");
                    ThirdGPG.getInstance().login(8,source);
                }
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            List<IElvaTorListener> listenerList = GameCenterSDK.getInstance().getElvaTorListeners();
            int code = e.getStatusCode();
            java.lang.String msg = e.getMessage();
            Logger.d("Google 授权异常-code：" + code + "\nmsg:" + msg);
            synchronized (listenerList) {
                // 12501: sign-in cancelled by the user
                if (code == 12501) {
                    for (int i = 0; i < listenerList.size(); i++) {
                        // The cancel branch has no case for type 7, so a cancelled type 7 sign-in
                        // notifies no one, while other failures for type 7 go to loginFailed
                        // below.
                        if (type == 1) {
                            listenerList.get(i).cancelBind(source);
                        } else if (type == 3) {
                            listenerList.get(i).loginCancel(source);
                        } else if (type == 2) {
                            listenerList.get(i).cancelUnBind(source);
                        } else if (type == 4) {
                            listenerList.get(i).loginCancel(source);
                        }
                    }
                } else {

                    // Same type-to-callback mapping as the unavailable-service branch in login,
                    // except type 5, with the real status code and message.
                    for (int i = 0; i < listenerList.size(); i++) {
                        if (type == 1) {
                            listenerList.get(i).bindFailed(code, msg, source);
                        } else if (type == 3) {
                            listenerList.get(i).loginFailed(code, msg, source);
                        } else if (type == 2) {
                            listenerList.get(i).unBindFailed(code, msg, source);
                        }else if (type == 7) {
                            listenerList.get(i).loginFailed(code, msg, source);
                        } else if (type == 4) {
                            listenerList.get(i).verifyFailed(code, msg);
                        }
                    }
                }
            }

        }
    }

}
