// Stand-in for the VK SDK's VKAccessToken (not served): a VK login's token; none is ever issued here.
package com.vk.api.sdk.auth;

public class VKAccessToken {
    private final String accessToken;
    private final int userId;

    VKAccessToken(String accessToken, int userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getUserId() {
        return userId;
    }
}
