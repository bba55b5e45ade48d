package com.elvator.gamecenter.payment.third;

import android.app.Activity;

import com.elvator.gamecenter.payment.ResponseCode;
import com.elvator.gamecenter.payment.interfaces.PayMentListener;

/**
 * Coins one-step payment. Its store library is not part of this SDK, so every payment ends in
 * payFailed on the given listener.
 */
public class ThirdCoins {
    private static ThirdCoins instance;

    public static synchronized ThirdCoins getInstance() {
        if (instance == null) {
            instance = new ThirdCoins();
        }
        return instance;
    }

    public void startOneStepPayment(Activity activity, String package_name, String product_id, String oSign, long apay,
                                    String rorder_t, PayMentListener listener) {
        if (listener != null) {
            listener.payFailed(ResponseCode.Server.PAY_EXCEPTION.code, "coins payment is not available");
        }
    }
}
