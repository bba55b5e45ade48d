package com.elvator.gamecenter.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.utils.ElvaTorUtil;
import com.elvator.gamecenter.utils.Logger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Analytics: events go to AppsFlyer (started at init when the manifest names a dev key in
 * com.elvator.sdk.appsflyer_key; without one nothing is sent) and the fireBaseEvent calls to
 * Firebase Analytics when the app bundles it.
 */
public class SuEvent {
    private static final String FIREBASE_ANALYTICS = "com.google.firebase.analytics.FirebaseAnalytics";
    private static SuEvent instance;
    private Context context;
    private boolean appsFlyerOn;

    public static synchronized SuEvent getInstance() {
        if (instance == null) {
            instance = new SuEvent();
        }
        return instance;
    }

    public void init(Application application, Activity activity) {
        context = application;
        String devKey = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.appsflyer_key");
        if (TextUtils.isEmpty(devKey)) {
            Logger.w("AppsFlyer dev key missing: analytics events are not sent");
            return;
        }
        AppsFlyerLib.getInstance().init(devKey, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> data) {
                GameCenterSDK.getInstance().buildAfConversionData(data);
            }

            @Override
            public void onConversionDataFail(String error) {
                Logger.w("AppsFlyer conversion data: " + error);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> data) {
            }

            @Override
            public void onAttributionFailure(String error) {
            }
        }, application);
        AppsFlyerLib.getInstance().start(activity);
        appsFlyerOn = true;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> params) {
        Logger.d("trackEvent " + eventName + " " + params);
        if (!appsFlyerOn) return;
        AppsFlyerLib.getInstance().logEvent(context, eventName, params, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                afEventResult(eventName, 20000, "success");
            }

            @Override
            public void onError(int code, String message) {
                afEventResult(eventName, code, message);
            }
        });
    }

    private void afEventResult(String eventName, int code, String message) {
        GameCenterSDK.getInstance().runOnUIThread(() -> {
            for (IElvaTorListener listener : GameCenterSDK.getInstance().getElvaTorListeners()) {
                listener.afEventResult(eventName, code, message);
            }
        });
    }

    public void trackLogin(Context context) {
        trackEvent(context, AFInAppEventType.LOGIN, new HashMap<>());
    }

    public void trackRegister(Context context, String channel) {
        Map<String, Object> params = new HashMap<>();
        params.put(AFInAppEventParameterName.REGISTRATION_METHOD, channel);
        trackEvent(context, AFInAppEventType.COMPLETE_REGISTRATION, params);
    }

    public void purchase(String currency, String productId, double price, String orderId, String purchaseTime) {
        Map<String, Object> params = new HashMap<>();
        params.put(AFInAppEventParameterName.CURRENCY, currency);
        params.put(AFInAppEventParameterName.CONTENT_ID, productId);
        params.put(AFInAppEventParameterName.REVENUE, price);
        params.put(AFInAppEventParameterName.ORDER_ID, orderId);
        params.put("purchase_time", purchaseTime);
        trackEvent(context, AFInAppEventType.PURCHASE, params);
    }

    public String getAppsFlyerId(Context context) {
        return appsFlyerOn ? AppsFlyerLib.getInstance().getAppsFlyerUID(context) : "";
    }

    public void fireBaseEvent(String eventName, String key, String value) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(key)) bundle.putString(key, value);
        logFirebase(eventName, bundle);
    }

    /** data: a JSON object whose members become the event's parameters. */
    public void fireBaseEvent(String eventName, String data) {
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(data);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                bundle.putString(key, json.optString(key));
            }
        } catch (Exception e) {
            Logger.w("fireBaseEvent data is no JSON object: " + data);
        }
        logFirebase(eventName, bundle);
    }

    private void logFirebase(String eventName, Bundle bundle) {
        Logger.d("fireBaseEvent " + eventName + " " + bundle);
        if (context == null || !ElvaTorUtil.isPresent(FIREBASE_ANALYTICS)) return;
        try {
            Class<?> analytics = Class.forName(FIREBASE_ANALYTICS);
            Object instance = analytics.getMethod("getInstance", Context.class).invoke(null, context);
            analytics.getMethod("logEvent", String.class, Bundle.class).invoke(instance, eventName, bundle);
        } catch (Exception e) {
            Logger.e("fireBaseEvent failed: " + e);
        }
    }
}
