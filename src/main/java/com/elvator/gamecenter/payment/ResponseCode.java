package com.elvator.gamecenter.payment;

/**
 * Result codes. 20000 comes from the payment server; the 119xxx codes are the SDK's own, in the
 * range of the literal ones ThirdGPay reports (119009 to 119011).
 */
public class ResponseCode {
    public enum Server {
        SUCCESS(20000, "success"),
        NET_ERROR(119001, "network error"),
        BUILD_ORDER_FAILED(119002, "build order failed"),
        GOOGLE_SERVICE_IS_NOT_Available(119003, "google service is not available"),
        PAY_EXCEPTION(119004, "pay exception");

        public final int code;
        public final String msg;

        Server(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
