package com.elvator.gamecenter.thrid;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.elvator.gamecenter.listener.OnPayListener;

import java.util.List;

/**
 * An account provider. The type of login/verifyAccount: 1 bind, 2 unbind, 3 login, 4 verify,
 * 5 switch with the stored credential (enter game).
 */
public interface IElvaTorAccount {
    void init(Application app, Activity activity);

    void login(String channel, int type);

    void verifyAccount(String thirdChannel, int type);

    void showLoginDialog(Activity activity);

    void loginNewAccount();

    boolean isBindChannel(int identityType);

    void share(Activity activity, String shareContent);

    void pay(String channel, String orderId, String goodsName, String price, String currency, OnPayListener listener);

    void loadAllSku(List<String> productIdList);

    void loadSubsDetail(List<String> subsIdList);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();
}
