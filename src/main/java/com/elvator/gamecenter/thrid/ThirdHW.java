/*
 * Signs a user in with Huawei account kit and forwards the open id and ID token to GameCenterSDK
 * as a bind, unbind or account switch, chosen by the type saved on the singleton. init builds the
 * AccountAuthService only when the account-kit class is found, so without the kit the service
 * stays null and login and logout return silently. login stores type and source and starts the
 * sign-in screen with request code 8888; the host must forward its result to onActivityResult,
 * which either passes the account to authAccount or reports the failure to every listener.
 */
package com.elvator.gamecenter.thrid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.ElvaTorUtil;

import java.util.List;

public class ThirdHW {
    private static ThirdHW instance;
    private Activity mActivity;
    private AccountAuthService service;
    private int type;
    private int source;

    public static synchronized ThirdHW getInstance() {
        if (instance == null) {
            instance = new ThirdHW();
        }
        return instance;
    }

    public void init(Activity activity) {
        Logger.d("开始初始化华为模块！！");
        // Checked with isPresent on the account-kit class name before any Huawei class is used.
        boolean w = ElvaTorUtil.isPresent("com.huawei.hms.support.account.request.AccountAuthParams");
        if(!w) {
            Logger.d("不支持华为渠道功能");
            return;
        }
        mActivity = activity;
        // setIdToken asks for an ID token, so getIdToken in onActivityResult has one to return.
        AccountAuthParams accountAuthParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken().createParams();
        service  = AccountAuthManager.getService(mActivity,accountAuthParams);

    }

    /**
     * Uses the activity saved by init and a source of 0.
     */
    public void login(int type) {
        login(mActivity,type,0);

    }

    /**
     * The parameter shadows the field; the null check applies to the passed activity, and type and
     * source are stored only after it passes, so a skipped call keeps the previous values.
     */
    public void login(Activity mActivity, int type, int source) {
        Logger.d("调用华为授权service is null："+(service == null));
        if (service == null || mActivity == null) {
            return;
        }
        this.type = type;
        this.source = source;
        mActivity.startActivityForResult(service.getSignInIntent(), 8888);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same class check as init, so without the kit the method returns before touching Huawei
        // types.
        boolean w = ElvaTorUtil.isPresent("com.huawei.hms.support.account.request.AccountAuthParams");
        if(!w) {
            return;
        }
        Logger.d("thirdHW onActivityResult!!requestCode="+requestCode);
        if(requestCode == 8888) {
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                AuthAccount authAccount = authAccountTask.getResult();
                java.lang.String idToken = authAccount.getIdToken();
                java.lang.String openId = authAccount.getOpenId();  //用户ID
                Logger.d("idToken:"+idToken);
                authAccount(openId,idToken);
            } else {
                java.lang.String s = "sign in failed : " +((ApiException) authAccountTask.getException()).getStatusCode();
                Logger.d(s);
                List<IElvaTorListener> elvaTorListeners = GameCenterSDK.getInstance().getElvaTorListeners();
                synchronized (elvaTorListeners) {
                    for(int i = 0;i<elvaTorListeners.size();i++){
                        // Only types 1, 2 and 3 get a failure callback; any other type is only
                        // logged.
                        if (type == 1) {
                            elvaTorListeners.get(i).bindFailed(((ApiException) authAccountTask.getException()).getStatusCode(), ((ApiException) authAccountTask.getException()).getMessage(), source);
                        } else if (type == 3) {
                            elvaTorListeners.get(i).loginFailed(((ApiException) authAccountTask.getException()).getStatusCode(), ((ApiException) authAccountTask.getException()).getMessage(), source);
                        } else if (type == 2) {
                            elvaTorListeners.get(i).unBindFailed(((ApiException) authAccountTask.getException()).getStatusCode(), ((ApiException) authAccountTask.getException()).getMessage(), source);
                        }
                    }

                }
            }
        }
    }

    /**
     * Takes the open id as user id and the ID token; a type with no branch here, such as 4, does
     * nothing.
     */
    private void authAccount(java.lang.String userId,java.lang.String newToken) {
        if (type == 1) {
            // Bind runs only when account info exists; otherwise the token is dropped with no
            // listener callback.
            if (GameCenterSDK.getInstance().getAccountInfo() != null) {
                GameCenterSDK.getInstance().bind(newToken, "", "", userId, ThirdConstants.ThirdType.HUAWEI.type, "", "",source);
            }
        } else if (type == 3) {
            GameCenterSDK.getInstance().switchAccount(newToken, "", "", userId,ThirdConstants.ThirdType.HUAWEI.type,"","",source);

        } else if (type == 2) {
            GameCenterSDK.getInstance().unBind(newToken, "", "", userId,ThirdConstants.ThirdType.HUAWEI.type,"","",source);

        }
    }

    /**
     * Signs out of the Huawei account; the outcome is only logged and not reported to listeners.
     */
    public void logout(){
        if (service == null) {
            return;
        }
        service.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Logger.i("signOut complete");
            }
        });
    }

}
