package com.elvator.gamecenter.net;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the gateway requests: a JSON POST, tagged with the path; a tag that contains
 * tagDisablingRouteSwitchover keeps RetryAndChangeUrlInterceptor from trying the other gateways.
 */
public class StarBuildRequest {
    public static final String tagDisablingRouteSwitchover = "tagDisablingRouteSwitchover";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public static Request post(String url, String json, boolean routeSwitchover) {
        return new Request.Builder().url(url)
                .post(RequestBody.create(json, JSON))
                .tag(routeSwitchover ? url : url + "#" + tagDisablingRouteSwitchover)
                .build();
    }
}
