/*
 * OkHttp interceptor that sends each request and, when that yields no response or a non-2xx one,
 * retries it against the next configured base URL by rewriting the URL string. Each attempt goes
 * through doRequest with its own 15-second timeouts. doRequest reports failures as tracking events
 * and stores any exception in a per-thread slot. checkResponse clears that slot and rethrows the
 * exception only when no attempt produced a response. Requests whose tag contains the
 * route-switch-disabling marker get a single attempt.
 */
package com.elvator.gamecenter.net.interceptor;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.event.SuEvent;
import com.elvator.gamecenter.net.StarBuildRequest;
import com.elvator.gamecenter.utils.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryAndChangeUrlInterceptor implements Interceptor {
    private String defaultBaseUrl;
    /**
     * The first switch replaces entry 0, so a retry only changes the URL when it contains that
     * entry.
     */
    private String[] AllBaseUrl;
    /**
     * Equals the URL count, capping attempts per request at that number. It stays 0 when no list
     * is given, which makes the loop condition false at once.
     */
    private int retryCount;
    private final long delayMillis = 15000L;
    /**
     * Thread-local because one interceptor instance can serve several calls at once. It holds the
     * latest attempt's exception until checkResponse reads and clears it.
     */
    private final ThreadLocal<Exception> lastError = new ThreadLocal<>();

    public RetryAndChangeUrlInterceptor(String defaultBaseUrl, String[] allBaseUrl) {
        this.defaultBaseUrl = defaultBaseUrl;
        if (allBaseUrl != null) {
            this.AllBaseUrl = allBaseUrl;
            this.retryCount = allBaseUrl.length;
        }
        logE("拦截器：defaultBaseUrl:"+this.defaultBaseUrl);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logE("tags:"+request.tag());
        Object tag = request.tag();
        Response response = doRequest(chain, request);

        // Tagged requests return the first result, even a failed one.
        if (tag!=null&&tag.toString().contains(StarBuildRequest.tagDisablingRouteSwitchover)) return checkResponse(response);
        String url = request.url().toString();
        logE("拦截器当前请求：url:"+url+"\nisSuccessful:"+response);
        int count = 0;
        // With three URLs the first attempt uses the original URL, count 1 swaps entry 0 for 1,
        // and count 2 swaps 1 for 2. The loop stops at count 2 (retryCount - 1), giving three
        // attempts in all.
        while ((response == null || !response.isSuccessful()) && count < this.retryCount - 1) {
            int lastBaseUrl = count % AllBaseUrl.length;
            count++;
            int nextBaseUrl = count % AllBaseUrl.length;
            url = switchServer(url, lastBaseUrl, nextBaseUrl);
            logE(">>>拦截器-切换地址：url:"+url);
            // A failed response is reported and closed so its body and connection are released
            // before the next attempt. A null one was already reported inside doRequest.
            if (response!=null){
                logConnFailedEvent(response.code(),response.message(),url);
                response.close();
            }
            // Only retries carry the extra sign_version header; the first attempt does not.
            response = doRequest(chain, request.newBuilder().url(url).addHeader("sign_version","1.0.1").build());
            logE(count+">>>拦截器-进入循环：response:"+response);
        }
        return checkResponse(response);
    }

    /**
     * Each attempt gets 15 s to connect, to write and to read. A timeout fails this attempt only,
     * not the whole call, so the next base URL can still be tried. Any exception gives a null
     * response and a failure event with code -1.
     */
    private Response doRequest(Chain chain, Request request)  {
        logE(">>>拦截器-开始请求");
        logE("开启超时拦截");
        Response response = null;
        try {
            response = chain.withConnectTimeout((int) delayMillis, TimeUnit.MILLISECONDS)
                    .withWriteTimeout((int) delayMillis, TimeUnit.MILLISECONDS)
                    .withReadTimeout((int) delayMillis, TimeUnit.MILLISECONDS).proceed(request);
        } catch (Exception e) {
            logE(">>>拦截器-响应异常："+e.getMessage());
            logConnFailedEvent(-1,e.getMessage(),request.url().toString());
            lastError.set(e);
        }
        return response;
    }

    private Response checkResponse(Response response) throws IOException {
        Exception error = lastError.get();
        lastError.remove();
        // The slot is cleared before this check so an old error cannot surface in a later call on
        // the same thread. A non-IOException is wrapped because intercept may only throw
        // IOException.
        if (response==null&&error!=null) throw error instanceof IOException ? (IOException) error : new IOException(error);
        return response;
    }

    /**
     * Plain substring replacement on the whole URL, so every occurrence of the old base URL
     * changes.
     */
    private String switchServer(String url, int fromIndex, int toIndex) {
        if (toIndex < AllBaseUrl.length || fromIndex < AllBaseUrl.length) {
            return url.replace(AllBaseUrl[fromIndex], AllBaseUrl[toIndex]);
        }
        return url;
    }

    private void logConnFailedEvent(int code,String desc,String url){
        Logger.d("触发连接失败打点上报！！！");
        Map<String, Object> params = new HashMap<>();
        params.put("conn_failed_url", url);
        params.put("conn_failed_code", code);
        params.put("conn_failed_desc",desc);
        SuEvent.getInstance().trackEvent(GameCenterSDK.getInstance().getApplication(),"sdk_conn_failed", params);
    }

    private void logE(String msg){
    }
}
