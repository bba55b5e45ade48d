/*
 * OkHttp interceptor that sends a request and, if it throws or returns an unsuccessful response,
 * resends it with the base URL swapped for the next entry of a list. It makes at most one attempt
 * per list entry. Each attempt gets its own 15 s timeouts. An attempt's exception is held in a
 * thread-local and rethrown only if no response is left at the end. Requests whose tag carries the
 * disabling marker get a single attempt.
 */
package com.elvator.sdk.web.network.interceptor;

import com.elvator.sdk.web.network.StarBuildRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryAndChangeUrlInterceptor implements Interceptor {

    private String defaultBaseUrl;
    /**
     * Equals the list length and stays 0 when the list is null; with 0 the retry loop exits at
     * once, so allBaseUrls is never read.
     */
    private int retryCount;
    private String[] allBaseUrls;
    // 延迟： 15秒
    private final long delayMillis = 15 * 1000L;

    /**
     * The instance is shared across calls, so each calling thread keeps its own last error between
     * doRequest and checkResponse.
     */
    private final ThreadLocal<Exception> lastError = new ThreadLocal<>();

    public RetryAndChangeUrlInterceptor(String BaseUrls, String[] AllBaseUrls) {

        defaultBaseUrl = BaseUrls;
        if (null != AllBaseUrls) {
            allBaseUrls = AllBaseUrls;
            retryCount = allBaseUrls.length;
        }

        logE("拦截器：defaultBaseUrl:" + defaultBaseUrl);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // 带有禁用线路切换标记的请求不参与通用的线路切换
        logE("tags:" + request.tag());
        Object tags = request.tag();


        Response response = doRequest(chain, request);

        // The marker is matched by substring of the tag's toString.
        if (null != tags && tags.toString().contains(StarBuildRequest.tagDisablingRouteSwitchover)) {
            return checkResponse(response);
        }

        String requestUrl = request.url().toString();
        logE("拦截器当前请求：url:" + requestUrl + "\nisSuccessful:" + response);
        int retryTime = 0;
        // With bases {A, B, C}, retryCount is 3: a failing A/x becomes B/x (i 0, j 1), then C/x (i
        // 1, j 2), then retryTime 2 reaches 2 and the loop stops after three attempts.
        while (null == response || !response.isSuccessful()) {
            if (retryTime >= retryCount - 1) {
                break;
            }
            int i = retryTime % allBaseUrls.length;
            retryTime++;
            int j = retryTime % allBaseUrls.length;
            // 切换地址
            requestUrl = switchServer(requestUrl, i, j);
            logE(">>>拦截器-切换地址：url:" + requestUrl);

            // Built from the original request each time, so the header appears once per retry and
            // is absent from the first attempt.
            Request newRequest = request.newBuilder()
                    .url(requestUrl)
                    .addHeader("sign_version", "1.0.1")
                    .build();

            if (null != response) {
                // The failed response is closed before the next attempt so its connection is
                // released.
                response.close();
            }
            response = doRequest(chain, newRequest);

            logE(retryTime + ">>>拦截器-进入循环：response:" + response);
        }

        return checkResponse(response);
    }

    /**
     * 拦截器里执行请求，失败时返回null
     */
    private Response doRequest(Chain chain, Request request) {
        Response response = null;
        logE(">>>拦截器-开始请求");

        // Each attempt gets 15 s to connect, to write and to read. A timeout fails this attempt
        // only, not the whole call, so the next base URL can still be tried.
        logE(("开启超时拦截"));
        try {
            // Connect, write and read each get 15000 ms on this attempt only, so a timeout fails
            // this attempt without ending the whole call.
            response = chain.withConnectTimeout((int) delayMillis, TimeUnit.MILLISECONDS)
                    .withWriteTimeout((int) delayMillis, TimeUnit.MILLISECONDS)
                    .withReadTimeout((int) delayMillis, TimeUnit.MILLISECONDS).proceed(request);
        } catch (Exception e) {
            logE(">>>拦截器-响应异常：" + e.getMessage());
            // Only the latest failure is kept; each later exception overwrites it.
            lastError.set(e);
            // 返回null，由调用方重试
        }

        return response;
    }

    private Response checkResponse(Response response) throws IOException {
        Exception error = lastError.get();
        // Cleared every time so a stale error cannot leak into a later call on a reused thread.
        lastError.remove();
        if (null == response && null != error) {
            // A non-null but unsuccessful response is returned as is; only a null response with a
            // stored error throws, and non-IO exceptions are wrapped in IOException.
            throw error instanceof IOException ? (IOException) error : new IOException(error);
        }
        return response;
    }

    /**
     * 地址切换替换
     *
     * @param originUrl 原始url地址
     * @param index1    原始下标
     * @param index2    替换下标
     * @return 替换后的url地址
     */
    private String switchServer(String originUrl, int index1, int index2) {

        if (index2 >= allBaseUrls.length && index1 >= allBaseUrls.length) {
            return originUrl;
        } else {
            // String.replace swaps every occurrence of the base, not just the prefix.
            return originUrl.replace(allBaseUrls[index1], allBaseUrls[index2]);
        }
    }

    /**
     * The body discards the message, so the log calls in this class produce no output.
     */
    private void logE(String msg) {
    }

}
