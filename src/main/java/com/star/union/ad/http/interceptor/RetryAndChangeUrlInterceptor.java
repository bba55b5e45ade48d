/*
 * Sends each request and, when it fails or returns a non-2xx status, resends it against the next
 * base URL in the configured list, swapping the base by string replacement in the URL. With n base
 * URLs a call makes at most n attempts, each with 15-second connect, write and read timeouts. A
 * request whose tag text contains the disabling marker gets a single attempt. Exceptions from
 * attempts are held per thread and rethrown only when the final result is no response at all.
 */
package com.star.union.ad.http.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryAndChangeUrlInterceptor implements Interceptor {
    private final long delayMillis = 15000;
    public static String tagDisablingRouteSwitchover = "tagDisablingRouteSwitchover";

    private String defaultBaseUrl;
    private String[] AllBaseUrl;
    private int retryCount;
    private final ThreadLocal<Exception> lastError = new ThreadLocal<>();

    public RetryAndChangeUrlInterceptor(String url, String[] operation) {
        defaultBaseUrl = url;
        if (operation != null) {
            AllBaseUrl = operation;
            retryCount = AllBaseUrl.length;
        }
        logE("拦截器：defaultBaseUrl:" + defaultBaseUrl);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logE("tags:" + request.tag());
        Object tag = request.tag();
        Response response = doRequest(chain, request);
        if (tag != null && tag.toString().contains(tagDisablingRouteSwitchover)) {
            //禁用切换线路，直接返回
            return checkResponse(response);
        }
        String oldUrl = request.url().toString();
        logE("拦截器当前请求：url:" + oldUrl + "\nisSuccessful:" + response);
        int index = 0;
        // Example with bases [A, B, C] and a failed first attempt on A: index 0 swaps A for B,
        // index 1 swaps B for C, then index reaches 2 = retryCount - 1 and the loop ends with C's
        // result. With a null list retryCount is 0 and no retry happens.
        while ((response == null || !response.isSuccessful()) && index < retryCount - 1) {
            int ix = (index++) % AllBaseUrl.length; //获取旧地址索引
            int newIx = index % AllBaseUrl.length;  //新地址索引
            String newUrl = switchServer(oldUrl, ix, newIx);
            logE(">>>拦截器-切换地址：url:" + newUrl);
            // Retry requests carry a sign_version header that the first attempt does not.
            Request newrequest = request.newBuilder()
                    .url(newUrl) //设置重试请求的地址
                    .addHeader("sign_version", "1.0.1")
                    .build();
            // The failed response is closed before the next attempt so its connection is released.
            if (response != null) response.close();
            response = doRequest(chain, newrequest);
            logE(index + ">>>拦截器-进入循环：response:" + response);
            oldUrl = newUrl;
        }
        return checkResponse(response);
    }

    /**
     * Each attempt gets 15 seconds to connect, to write and to read. A timeout fails this attempt
     * only, not the whole call, so the next base URL can still be tried. An exception becomes a
     * null response.
     */
    private Response doRequest(Chain chain, Request request) {
        logE(">>>拦截器-开始请求");

        logE("开启超时拦截");
        Response response;
        try {
            response = chain.withConnectTimeout((int) delayMillis, TimeUnit.MILLISECONDS)
                    .withWriteTimeout((int) delayMillis, TimeUnit.MILLISECONDS)
                    .withReadTimeout((int) delayMillis, TimeUnit.MILLISECONDS).proceed(request);
        } catch (Exception e) {
            logE(">>>拦截器-响应异常：" + e.getMessage());
            lastError.set(e);
            response = null;
        }

        return response;
    }

    /**
     * Rethrows the stored exception only when there is no response; an unsuccessful response is
     * returned as is. The ThreadLocal is cleared on every call so a stored error does not carry
     * over into the next request on the same thread.
     */
    private Response checkResponse(Response response) throws IOException {
        Exception error = lastError.get();
        lastError.remove();
        if (response == null && error != null) {
            throw error instanceof IOException ? (IOException) error : new IOException(error);
        }
        return response;
    }

    /**
     * The replace changes the URL only if it contains AllBaseUrl[ix]; a request not built on that
     * base is resent to the same URL.
     */
    private String switchServer(String url, int ix, int newIx) {
        if (newIx >= AllBaseUrl.length && ix >= AllBaseUrl.length) {
            //异常
            return url;
        }
        return url.replace(AllBaseUrl[ix], AllBaseUrl[newIx]);
    }


    private void logE(String message) {
    }

}
