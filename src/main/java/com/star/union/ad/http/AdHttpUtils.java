/*
 * Fetches ad slot configuration by posting a JSON request to the active ad server and parsing the
 * reply into a typed response. setOperation must run first: it stores the list of base URLs and
 * makes the first one active. The shared OkHttp client is built lazily on the first request, and
 * its retry interceptor captures the URL list at that moment, so it keeps that list even if
 * setOperation is called again. Failures return a response object carrying code 119001 instead of
 * throwing.
 */
package com.star.union.ad.http;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.star.union.ad.Logger;
import com.star.union.ad.bean.AdRequest;
import com.star.union.ad.bean.AdResDetail;
import com.star.union.ad.http.interceptor.CommonRequestInterceptor;
import com.star.union.ad.http.interceptor.RetryAndChangeUrlInterceptor;
import com.star.union.ad.util.MConstant;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class AdHttpUtils {

    private static OkHttpClient client;
    public static String SERVER_URL;
    public static String []server_url;


    /**
     * With an empty array, operation[0] throws after server_url has already been replaced; a null
     * array throws NullPointerException.
     */
    public static void setOperation(String []operation) {
        server_url = operation;
        SERVER_URL = operation[0];
    }


    public static BaseAdResponse<AdResDetail> loadAdsData(int adType, List<String> appType) {
        // The anonymous TypeToken keeps the generic type BaseAdResponse<AdResDetail> so Gson can
        // parse the envelope.
        TypeToken typeToken = new TypeToken<BaseAdResponse<AdResDetail>>() {
        };

        return post(SERVER_URL + "/sdk_manager/ad/slot/conf",
                new AdRequest().create(adType, appType), AdResDetail.class, typeToken.getType());
    }

    /**
     * The body is parsed twice: first into the envelope type, then its object is serialized back
     * and re-read as clazz so it holds that concrete class, with the raw body kept as jsonData. A
     * 200 with an empty body falls through and returns the fresh object with no code set; a
     * non-200 status or any Throwable, including a parse error, yields code 119001.
     */
    private static <T> BaseAdResponse<T> post(String url, Object requestObject, Class<T> clazz, Type type) {
        BaseAdResponse<T> object = new BaseAdResponse<>();
        try {
            String json = new Gson().toJson(requestObject);
            String data = addSdkToken(json);

            RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), data);
            //申明请求
            Logger.d("request: url:" + url + ", body:" + json);
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            //执行请求
            Response response = getHttpClient().newCall(request).execute();
            if (response.code() == 200) {
                String responseData = response.body().string();
                if (!TextUtils.isEmpty(responseData)) {
                    BaseAdResponse<T> responseBean = new Gson().fromJson(responseData, type);
                    if (responseBean.getObject() != null) {
                        String responseJson = new Gson().toJson(responseBean.getObject());
                        if (clazz != null) {
                            responseBean.setObject(new Gson().fromJson(responseJson, clazz));
                            responseBean.setJsonData(responseData);
                        }
                    }
                    GsonBuilder gsonBuilder = new GsonBuilder().setPrettyPrinting();
                    Gson gson = gsonBuilder.create();
                    Logger.d("response: url:" + url + ", body:" + gson.toJson(responseBean));
                    return responseBean;
                }
            } else {
                // Only this branch closes the response explicitly; the success branch reads the
                // body with string(), which closes it.
                response.close();
                object.setCode(119001);
            }
        } catch (Throwable e) {
            object.setCode(119001);
        }
        return object;
    }

    /**
     * 将token放到post请求Json数据中 字段为sdk_token字段
     */
    private static String addSdkToken(String json) {
        // Adds sdk_token to the top-level JSON object. If the token is empty or the JSON cannot be
        // parsed as an object, the original string is sent unchanged.
        String sdkToken = MConstant.INSTANCE.getSdkToken();
        if (!TextUtils.isEmpty(sdkToken)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.put("sdk_token", sdkToken);
                return jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    private static OkHttpClient getHttpClient() {
        if (client != null) {
            return client;
        }
        // Interceptor order is common headers, then URL retry, then logging; because retry sits
        // before logging, each retry attempt passes through the logger separately.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        RetryAndChangeUrlInterceptor retryAndChangeUrlInterceptor = new RetryAndChangeUrlInterceptor(SERVER_URL, server_url);
        CommonRequestInterceptor commonInterceptor = new CommonRequestInterceptor();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(commonInterceptor)
                    .addInterceptor(retryAndChangeUrlInterceptor)
                    .addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        } else {
            client = new OkHttpClient.Builder()
                    .addInterceptor(commonInterceptor)
                    .addInterceptor(retryAndChangeUrlInterceptor)
                    .addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
