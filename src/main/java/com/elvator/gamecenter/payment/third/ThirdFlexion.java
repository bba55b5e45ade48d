package com.elvator.gamecenter.payment.third;

import com.elvator.gamecenter.payment.NotifyManager;
import com.elvator.gamecenter.payment.ResponseCode;

/**
 * Flexion order check. Its billing library, which would give the purchase to check, is not part of
 * this SDK, so every check ends in payFailed on the registered listener.
 */
public class ThirdFlexion {
    private static ThirdFlexion instance;

    public static synchronized ThirdFlexion getInstance() {
        if (instance == null) {
            instance = new ThirdFlexion();
        }
        return instance;
    }

    public void verifyOrder(String orderId) {
        if (NotifyManager.getInstance().getListener() != null) {
            NotifyManager.getInstance().getListener().payFailed(ResponseCode.Server.PAY_EXCEPTION.code, "flexion billing is not available");
        }
    }
}
