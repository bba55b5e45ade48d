/*
 * Sends JSON POST requests to the gateway to fetch a common config value, submit marketing events
 * and match a device level. Each call builds its request on the caller's thread, reading
 * ApiConstant.baseUrl at that moment. It then runs the request synchronously on a shared pool, so
 * callbacks arrive on a pool thread. The one OkHttpClient is built lazily on first use, so
 * ApiConstant.environmentType and the URL list must be set before the first request for its
 * interceptors to match them.
 */
package com.elvator.sdk.web.network

import android.content.Context
import android.os.Build

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvator.sdk.web.bean.ActivitySubmitResponseBean
import com.elvator.sdk.web.bean.BaseResponse
import com.elvator.sdk.web.bean.DeviceLevelReposeBean
import com.elvator.sdk.web.bean.DeviceLevelReqBean
import com.elvator.sdk.web.bean.QuestionnaireConfigBean
import com.elvator.sdk.web.network.interceptor.CommonRequestInterceptor
import com.elvator.sdk.web.network.interceptor.RetryAndChangeUrlInterceptor
import com.elvator.sdk.web.utils.MConstant
import com.elvator.sdk.web.utils.SWCommonUtils

import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

/**
 * 网络请求工具类，使用OKhttp
 */
object NetWorkApi {
    /**
     * Only execute is used, so at most three requests run at once and the rest wait in the queue.
     */
    private val pool: ExecutorService = Executors.newScheduledThreadPool(3)

    /**
     * 创建Gson实例
     */
    private val _gson by lazy {
        Gson()
    }

    /**
     * 请求RequestBody媒体格式
     */
    private val mediaType by lazy { "application/json; charset=utf-8".toMediaType() }

    /**
     * OkHttpClient实例
     */
    private val okHttpClient: OkHttpClient by lazy {
        SWCommonUtils.wLog("StarSdkWeb okHttpClient---environmentType:${ApiConstant.environmentType}")
        val loggingInterceptor = HttpLoggingInterceptor()
        // Outside debug the interceptor keeps its default level, which logs nothing.
        if (MConstant.isDeBug) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        }
        // Every request goes through CommonRequestInterceptor first, with a 15 second limit each
        // for connect, read and write.
        var builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(CommonRequestInterceptor())

        // The retry interceptor gets the base URL resolved when the client is built and the array
        // held at that time; replacing the array later does not reach it.
        if (ApiConstant.environmentType == 2) {
            // 发布环境---测试环境
            builder
                .addInterceptor(RetryAndChangeUrlInterceptor(ApiConstant.baseUrl, ApiConstant.OPEN_GATEWAY_BASE_URLS))
        }
        // Added after the other application interceptors, so it logs requests as they modified
        // them.
        builder.addInterceptor(loggingInterceptor)// log 拦截器 在最下面
        // Below API 24 the client keeps OkHttp's default socket factory and hostname verifier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.sslSocketFactory(
                ElvaTorSSLSocketClient.getSSLSocketFactory(),
                ElvaTorSSLSocketClient.X509
            )
            builder.hostnameVerifier(ElvaTorSSLSocketClient.getHostnameVerifier())
        }
        builder.build()
    }


    /**
     * 获取公共配置
     *
     * @param callback 结果回调：配置值、状态码、错误信息
     */
    fun getCommonConfig(callback: (String?, code: Int?, errMsg: String?) -> Unit) {
        // The body sent is {"module_code":"sdk_webview_marketing_url"}.
        val s: MutableMap<String, String> = HashMap()
        s["module_code"] = "sdk_webview_marketing_url"
        var body = RequestBody.create(mediaType, _gson.toJson(s))
        var req = Request.Builder()
            .url(ApiConstant.baseUrl + ApiConstant.COMMON_CONFIG)
            .post(body)
            .build()
        pool.execute {
            try {
                // use closes the response when the block ends, even if it throws.
                okHttpClient.newCall(req).execute().use { response ->
                    SWCommonUtils.wLog("获取问卷配置结果返回：$response")
                    if (response.isSuccessful) {
                        val bodyString = response.body?.string()
                        // A null or non-JSON body makes JSONObject throw, and the catch below
                        // handles it.
                        val obj = JSONObject(bodyString)
                        val code = obj.getInt("code")
                        // On code 20000 the callback gets data.value; any other body code gives a
                        // null value, that code and no message.
                        if (code == ApiConstant.SUCCESS_CODE) {
                            callback(obj.getJSONObject("data").getString("value"), code, null)
                        } else {
                            // 失败
                            callback(null, code, null)
                        }
                    } else {
                        // HTTP failure: the status code and reason phrase, for example 404 with
                        // its message.
                        callback(null, response.code, response.message)
                    }
                }
            } catch (e: Throwable) {
                SWCommonUtils.okLogE(
                    "getCommonConfig-响应异常：" + e.stackTraceToString()
                )
                // Any Throwable, including parse errors, is reported with a null value, the
                // exception's hashCode as the code and its message.
                callback(null, e.hashCode(), e.message)
            }
        }
    }

    /**
     * 营销活动打点
     */
    fun activitySubmit(submitData: String) {
        try {
            // An empty input makes Gson return null, which fails the non-null declaration; like
            // any other parse error it is swallowed and nothing is sent.
            val bean: QuestionnaireConfigBean =
                _gson.fromJson(submitData, QuestionnaireConfigBean::class.java)
            // Forces event type 1, overriding any value in the input.
            bean.event_type = 1
            activitySubmit(bean)
        } catch (e: Exception) {
            // 解析或提交失败时忽略
        }
    }

    /**
     * 问卷打点
     *
     * @param questionnaireConfigBean 要发送的参数
     */
    private fun activitySubmit(questionnaireConfigBean: QuestionnaireConfigBean) {
        val activitySubmitResponseBean = ActivitySubmitResponseBean(questionnaireConfigBean)
        val body = RequestBody.create(mediaType, _gson.toJson(activitySubmitResponseBean))
        val req = Request.Builder()
            .url(ApiConstant.baseUrl + ApiConstant.SDK_ACTIVITY_SUBMIT)
            .post(body)
            .build()
        // The call is fire-and-forget: the response and any error are only logged, and nothing
        // reaches the caller.
        pool.execute {
            try {
                okHttpClient.newCall(req).execute().use { response ->
                    SWCommonUtils.wLog("营销活动打点结果：$response")
                }
            } catch (e: Throwable) {
                SWCommonUtils.okLogE("响应异常：$e")
            }
        }
    }

    /*获取设备等级*/
    fun getDeviceLevel(
        context: Context,
        callback: (code: Int?, errMsg: String?, levelCode: String?) -> Unit,
    ) {
        // The body is the JSON of a DeviceLevelReqBean filled from the context.
        val deviceLevelReqBean = DeviceLevelReqBean().init(context)
        var body = RequestBody.create(mediaType, _gson.toJson(deviceLevelReqBean))
        var req = Request.Builder().url(ApiConstant.baseUrl + ApiConstant.DEVICE_LEVEL).post(body).build()


        pool.execute {
            try {
                okHttpClient.newCall(req).execute().use { response ->
                    SWCommonUtils.wLog("设备等级结果：$response")
                    if (response.isSuccessful) {
                        // An empty body makes Gson return null, which fails the non-null
                        // declaration below and ends in the catch.
                        val bodyString = response.body?.string()
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds BaseResponse<DeviceLevelReposeBean>.
                        val type = object : TypeToken<BaseResponse<DeviceLevelReposeBean>>() {}.type
                        // 解析响应
                        val data: BaseResponse<DeviceLevelReposeBean> =
                            _gson.fromJson(bodyString, type)
                        val i = data.code
                        // Only code 20000 yields level_code, which is still null if data is
                        // absent. A null or different code passes the server message instead.
                        if (i != null && i == ApiConstant.SUCCESS_CODE) {
                            callback(i, null, data.data?.level_code)
                        } else {
                            callback(i, data.message, null)
                        }
                    } else {
                        callback(response.code, response.message, null)
                    }
                }
            } catch (e: Exception) {
                // Only Exception is caught here, unlike getCommonConfig, so an Error is not
                // reported to the callback.
                SWCommonUtils.okLogE("响应异常：" + e.stackTraceToString())
                callback(e.hashCode(), e.message, null)
            }
        }
    }

}
