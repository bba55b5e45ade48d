package com.elvator.gamecenter.payment.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment analytics, logged as AppsFlyer in-app events (the host app starts AppsFlyer itself).
 */
public class SuEvent {
    private static SuEvent instance;
    private Context application;

    public static synchronized SuEvent getInstance() {
        if (instance == null) {
            instance = new SuEvent();
        }
        return instance;
    }

    /** Keeps the application for events whose caller has no context at hand. */
    public void init(Application application, Activity activity) {
        this.application = application;
    }

    public void trackEvent(Context context, String event, Map<String, Object> values) {
        Context c = context != null ? context : application;
        if (c != null) {
            AppsFlyerLib.getInstance().logEvent(c, event, values);
        }
    }

    /** A purchase the server confirmed as paid with real money. */
    public void trackPay(Context context, String revenue, String contentId, String contentType, String content,
                         String currency, String orderId, String accountId, String roleId) {
        Map<String, Object> values = new HashMap<>();
        values.put(AFInAppEventParameterName.REVENUE, revenue);
        values.put(AFInAppEventParameterName.CONTENT_ID, contentId);
        values.put(AFInAppEventParameterName.CONTENT_TYPE, contentType);
        values.put(AFInAppEventParameterName.CONTENT, content);
        values.put(AFInAppEventParameterName.CURRENCY, currency);
        values.put(AFInAppEventParameterName.ORDER_ID, orderId);
        values.put(AFInAppEventParameterName.CUSTOMER_USER_ID, accountId);
        values.put("role_id", roleId);
        trackEvent(context, AFInAppEventType.PURCHASE, values);
    }
}
