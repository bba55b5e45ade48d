package com.elvator.gamecenter.payment;

import com.elvator.gamecenter.payment.interfaces.PayMentListener;

/**
 * Holds the host's listener that initPaySDK registers; every pay channel reports through it.
 */
public class NotifyManager {
    private static NotifyManager instance;
    private PayMentListener listener;

    public static synchronized NotifyManager getInstance() {
        if (instance == null) {
            instance = new NotifyManager();
        }
        return instance;
    }

    public PayMentListener getListener() {
        return listener;
    }

    public void setListener(PayMentListener listener) {
        this.listener = listener;
    }
}
