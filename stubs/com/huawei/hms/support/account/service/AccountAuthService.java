// Stand-in for HMS's AccountAuthService (HMS Core is not here): the Huawei ID sign-in screen's intent and sign-out.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class AccountAuthService {
    /** Action of the sign-in screen; nothing answers it but the host, and any answer is a failed sign-in. */
    public static final String SIGN_IN = "com.huawei.hms.support.account.SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN);
    }

    public Task<Void> signOut() {
        return Task.failed(new ApiException(ApiException.NOT_AVAILABLE));
    }
}
