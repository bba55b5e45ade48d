// Stand-in for HMS's Iap (HMS Core is not here): gives the in-app purchase client.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    /** Unpaid by default: every IAP call fails. Only tests set it, to act as a store where purchases succeed. */
    public static boolean paid = false;

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
