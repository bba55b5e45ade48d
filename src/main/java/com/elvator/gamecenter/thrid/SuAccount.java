/*
 * Routes account operations to per-platform third-party providers selected by channel name. login
 * and verifyAccount compare the channel string with the names in ThirdConstants.ThirdType and call
 * the matching provider's login with the operation type. An unknown name is reported to every
 * IElvaTorListener as error 10002. login also records the channel in third_Channel, which
 * onActivityResult later reads to decide whether the LINE provider receives the activity result.
 * init hands the host activity to each provider.
 */
package com.elvator.gamecenter.thrid;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.domain.result.AccountInfo;
import com.elvator.gamecenter.domain.result.BindResult;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.listener.OnPayListener;
import com.elvator.gamecenter.utils.Logger;

import java.util.List;

public class SuAccount implements IElvaTorAccount {
    private static SuAccount instance;
    /**
     * Holds the last channel passed to login; it starts empty, and verifyAccount never changes it.
     */
    private String third_Channel = "";

    /**
     * Lazily creates the single shared instance on the first call and returns it afterwards.
     */
    public static SuAccount getInstance() {
        if(instance == null){
            instance = new SuAccount();
        }
        return instance;
    }

    @Override
    public void login(String channel, int type) {
        // Stored before dispatch so onActivityResult can check for LINE, even when the name
        // matches no provider.
        third_Channel = channel;
        if(ThirdConstants.ThirdType.GOOGLE.name.equals(third_Channel)){
            ThirdGoogle.Companion.getInstance().login(type);
        }else if(ThirdConstants.ThirdType.FACEBOOK.name.equals(third_Channel)){
            ThirdFB.getInstance().login(type);
        }else if(ThirdConstants.ThirdType.TOURIST.name.equals(third_Channel)){

        }else if(ThirdConstants.ThirdType.TWITTER.name.equals(third_Channel)){
            ThirdTwitter.getInstance().login(type);
        }else if(ThirdConstants.ThirdType.LINE.name.equals(third_Channel)){
            ThirdLine.getInstance().login(type);
        }else if(ThirdConstants.ThirdType.VK.name.equals(third_Channel)){
            ThirdNewVK.getInstance().login(type);
        }else if(ThirdConstants.ThirdType.GPG.name.equals(third_Channel)){

            // For type 5, the PGS provider's parameters are first set to the GPG name and type,
            // with empty strings for the other two arguments. login then runs with the same type
            // and a second argument of 0, as for the other GPG types.
            if(type == 5){
                ThirdPGS.getInstance().setThirdParam("",
                        ThirdConstants.ThirdType.GPG.name, ThirdConstants.ThirdType.GPG.type, "");
            }
            ThirdPGS.getInstance().login(type, 0);
        }else if(ThirdConstants.ThirdType.HUAWEI.name.equals(third_Channel)){
            ThirdHW.getInstance().login(type);
        }else if(ThirdConstants.ThirdType.EMAIL.name.equals(third_Channel)){
            ThirdEmail.Companion.getInstance().login(type);
        }else{
            // Unknown channel: each listener gets error 10002 through the callback matching type
            // (1 bindFailed, 3 loginFailed, 2 unBindFailed), and any other type gets no callback
            // at all.
            Logger.d("无效的登录渠道");
            List<IElvaTorListener> listeners = GameCenterSDK.getInstance().getElvaTorListeners();
            // The listener list itself serves as the lock for the whole notification loop.
            synchronized (listeners){
                for (int i=0;i<listeners.size();i++){
                    if(type == 1){
                        listeners.get(i).bindFailed(10002, "NOT FOUND CHANNEL", 0);
                    }else if(type == 3){
                        listeners.get(i).loginFailed(10002, "NOT FOUND CHANNEL", 0);
                    }else if(type == 2){
                        listeners.get(i).unBindFailed(10002, "NOT FOUND CHANNEL", 0);
                    }
                }
            }
        }
    }


    @Override
    public void showLoginDialog(Activity activity) {
        Logger.d("不支持的登录渠道！！");
    }

    @Override
    public void share(Activity activity, String shareContent) {
        // Sharing always goes through the Facebook provider, whichever channel was used to log in.
        ThirdFB.getInstance().share(activity, shareContent);
    }

    @Override
    public void init(Application app, Activity activity) {
        // Every provider is initialised with the activity regardless of channel; the Application
        // argument is not passed on.
        ThirdGoogle.Companion.getInstance().init(activity);
        ThirdFB.getInstance().init(activity);
        ThirdGPG.getInstance().init(activity);
        ThirdPGS.getInstance().init(activity);
        ThirdLine.getInstance().init(activity);
        ThirdHW.getInstance().init(activity);
        ThirdTwitter.getInstance().init(activity);
        ThirdEmail.Companion.getInstance().init(activity);
        ThirdNewVK.getInstance().init(activity);
    }

    @Override
    public synchronized boolean isBindChannel(int identityType) {
        // Returns false when there is no account info; otherwise true as soon as any bind record
        // has the given identity type, e.g. records of types 1 and 3 with identityType 3 return
        // true on the second record.
        AccountInfo accountInfo = GameCenterSDK.getInstance().getAccountInfo();
        if(accountInfo != null){
            List<BindResult> binds = accountInfo.getBind_infos();
            for(int i=0;i<binds.size();i++){
                if(binds.get(i).getIdentity_type() == identityType){
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void loginNewAccount() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ThirdGoogleOld, ThirdFB, ThirdHW and ThirdGoogle receive every result unconditionally;
        // only LINE is gated by the channel stored in login.
        ThirdGoogleOld.getInstance().onActivityResult(requestCode, resultCode, data);
        ThirdFB.getInstance().onActivityResult(requestCode, resultCode, data);
        if(ThirdConstants.ThirdType.LINE.name.equals(third_Channel)){
            ThirdLine.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        ThirdHW.getInstance().onActivityResult(requestCode, resultCode, data);
        ThirdGoogle.Companion.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void pay(String channel, String orderId, String goodsName, String price, String currency, OnPayListener listener) {
        if (ThirdConstants.ThirdType.GOOGLE.name.equals(channel)) {
        } else if (ThirdConstants.ThirdType.FACEBOOK.name.equals(channel)) {
        }
    }

    @Override
    public void verifyAccount(String thirdChannel, int type) {
        // Same dispatch as login, except that third_Channel is not updated, GPG goes to ThirdGPG
        // without the type-5 step, and the unknown-channel case also covers type 4.
        if (ThirdConstants.ThirdType.GOOGLE.name.equals(thirdChannel)) {
            ThirdGoogle.Companion.getInstance().login(type);
        } else if (ThirdConstants.ThirdType.FACEBOOK.name.equals(thirdChannel)) {
            ThirdFB.getInstance().login(type);
        } else if (ThirdConstants.ThirdType.TOURIST.name.equals(thirdChannel)) {

        } else if (ThirdConstants.ThirdType.TWITTER.name.equals(thirdChannel)) {
            ThirdTwitter.getInstance().login(type);
        } else if (ThirdConstants.ThirdType.LINE.name.equals(thirdChannel)) {
            ThirdLine.getInstance().login(type);
        } else if (ThirdConstants.ThirdType.VK.name.equals(thirdChannel)) {
            ThirdNewVK.getInstance().login(type);
        } else if (ThirdConstants.ThirdType.GPG.name.equals(thirdChannel)) {
            ThirdGPG.getInstance().login(type, 0);
        } else if (ThirdConstants.ThirdType.HUAWEI.name.equals(thirdChannel)) {
            ThirdHW.getInstance().login(type);
        }  else if (ThirdConstants.ThirdType.EMAIL.name.equals(thirdChannel)) {
            ThirdEmail.Companion.getInstance().login(type);
        }else {
            Logger.d("无效的登录渠道");
            List<IElvaTorListener> listeners = GameCenterSDK.getInstance().getElvaTorListeners();
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    if (type == 1) {
                        listeners.get(i).bindFailed(10002, "NOT FOUND CHANNEL", 0);
                    } else if (type == 3) {
                        listeners.get(i).loginFailed(10002, "NOT FOUND CHANNEL", 0);
                    } else if (type == 2) {
                        listeners.get(i).unBindFailed(10002, "NOT FOUND CHANNEL", 0);
                    } else if(type == 4){
                        // verifyFailed takes only a code and a message, unlike the other failure
                        // callbacks.
                        listeners.get(i).verifyFailed(10002, "NOT FOUND CHANNEL");
                    }
                }
            }
        }
    }


    @Override
    public void loadAllSku(List<String> productIdList) {
    }

    @Override
    public void loadSubsDetail(List<String> subsIdList) {

    }

}
