package com.elvator.gamecenter.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.elvator.gamecenter.thrid.IElvaTorAccount;
import com.elvator.gamecenter.thrid.SuAccount;

/**
 * The account entry the game's calls go through: each action is the provider's login with its
 * type (1 bind, 2 unbind, 3 login, 4 verify, 5 enter the game with the stored credential).
 */
public class StarAccount {
    private static StarAccount instance;
    private final IElvaTorAccount account = SuAccount.getInstance();

    public static synchronized StarAccount getInstance() {
        if (instance == null) {
            instance = new StarAccount();
        }
        return instance;
    }

    public void init(Application app, Activity activity) {
        account.init(app, activity);
    }

    public void login(String channel) {
        account.login(channel, 3);
    }

    public void bind(String channel) {
        account.login(channel, 1);
    }

    public void unBind(String channel) {
        account.login(channel, 2);
    }

    public void verify(String channel) {
        account.verifyAccount(channel, 4);
    }

    public void enterGame(String channel) {
        account.login(channel, 5);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        account.onActivityResult(requestCode, resultCode, data);
    }
}
