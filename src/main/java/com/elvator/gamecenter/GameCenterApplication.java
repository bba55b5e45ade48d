/*
 * Hands the application's base context to the GameCenterSDK singleton during attachBaseContext,
 * and offers a static entry point that initializes client config, payment and third-party chat
 * once per process. The first Application passed in is kept in a static field.
 */
package com.elvator.gamecenter;

import android.app.Application;
import android.content.Context;

import com.elvator.gamecenter.payment.PayMentManager;
import com.elvator.gamecenter.thrid.ThirdChat;
import com.elvator.gamecenter.utils.ClientConfigUtils;
import com.elvator.gamecenter.utils.Logger;

public class GameCenterApplication extends Application {

    public static Application application;

    @Override
    public void  onCreate(){
        super.onCreate();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        GameCenterSDK.getInstance().attachBaseContext(this);
    }

    public static synchronized void initApplication(Application context){
        // Delegates with a null configFileName.
        initApplication(context,null);
    }

    public static synchronized void initApplication(Application context,String configFileName){
        Logger.d("中台SDK-initApplication"+"-configFileName:"+configFileName+"\n"+"application:"+application);
        // Only the first call does any setup; later calls, even with a different config file name,
        // are ignored because application is already set.
        if (application==null){
            application = context;
            ClientConfigUtils.INSTANCE.initConfig(context,configFileName);
            PayMentManager.getInstance().initConfig(context,configFileName);
            ThirdChat.getInstance().initApplication(context,configFileName);
        }
    }
}
