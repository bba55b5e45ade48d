// Stand-in for HMS's AuthAccount (HMS Core is not here): a signed-in Huawei ID; none is ever made here.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String idToken;
    private final String openId;

    AuthAccount(String idToken, String openId) {
        this.idToken = idToken;
        this.openId = openId;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getOpenId() {
        return openId;
    }
}
