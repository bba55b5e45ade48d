/*
 * Wraps the optional AdControl ad SDK behind one shared instance and defines string values for
 * playback results, load states and ad events. init, showDebugger and setDebug first check through
 * ElvaTorUtil.isPresent that the AdControl class exists. When it does not, they only log and
 * return. show, isReady and destroyBannerAd call AdControl directly without that check. init
 * passes the app id, country list and user id to the SDK and registers the listener for its
 * callbacks.
 */
package com.elvator.gamecenter.thrid;

import android.app.Activity;

import com.star.union.ad.AdControl;
import com.star.union.ad.listener.StarAdListener;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.ElvaTorUtil;

import java.util.List;

public class ThirdAd {
    private static ThirdAd instance;
    /**
     * Playback result values.
     */
    public static final String PLAY_SUCCESS = "play_success";
    public static final String PLAY_FAILED = "play_failed";
    public static final String PLAY_END = "play_end";
    public static final String PLAY_CLICKED = "play_click";
    public static final String PLAY_CLOSE = "play_close";
    public static final String PLAY_USER_REWARD = "play_user_reward";
    public static final String USER_REWARD = "ad_user_reward";

    /**
     * Ad load state values.
     */
    public static final String LOADED = "loaded";
    public static final String LOAD_FAILED = "load_failed";
    public static final String LOADING = "loading";

    /**
     * Ad event names.
     */
    public static final String AD_EVENT_AD_CLICK = "ad_click";
    public static final String AD_EVENT_AD_CLOSE = "ad_close";
    public static final String AD_EVENT_AD_REQ_FAIL = "ad_req_fail";
    public static final String AD_EVENT_AD_SHOW_END= "ad_show_end";
    public static final String AD_EVENT_AD_SHOW_FAIL = "ad_show_fail";
    public static final String AD_EVENT_AD_SHOW_SUCCESS = "ad_show_success";


    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static ThirdAd getInstance(){
        if(instance == null){
            instance = new ThirdAd();
        }
        return instance;
    }


    public void init(Activity activity, int appID, List<String> countrys, String userId,
                     StarAdListener listener){
        // Checking by class name lets the app run without the ad library, since calling AdControl
        // when the class is absent would fail at class loading.
        if(!ElvaTorUtil.isPresent("com.star.union.ad.AdControl")){
            Logger.i("未添加广告依赖文件！");
            return;
        }
        AdControl.getInstance().initAdSDK(activity, appID, countrys, userId);
        AdControl.getInstance().setStarAdListener(listener);
    }

    public void showDebugger(){
        if(!ElvaTorUtil.isPresent("com.star.union.ad.AdControl")){
            Logger.i("未添加广告依赖文件！");
            return;
        }
        AdControl.getInstance().showDebugger();
    }


    public void setDebug(boolean debug){
        if(!ElvaTorUtil.isPresent("com.star.union.ad.AdControl")){
            Logger.i("未添加广告依赖文件！");
            return;
        }
        com.star.union.ad.Logger.setDebug(debug);
    }

    /**
     * Unlike init, this calls AdControl without the dependency check; the scene string is passed
     * through unchanged.
     */
    public void show(String scene){
        AdControl.getInstance().showAd(scene);
    }

    public boolean isReady(String scene){
        return AdControl.getInstance().isReady(scene);
    }

    public void destroyBannerAd() {
        AdControl.getInstance().destroyBannerAd();
    }
}
