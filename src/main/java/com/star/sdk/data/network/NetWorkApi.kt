/*
 * Sends the SDK's HTTP calls: server-time sync, event-rule fetch and uploads of event or user
 * data. Each method builds its request, then runs it synchronously on ThreadPoolManager's network
 * pool and answers through a callback invoked from that task. Uploads go through AesDataEncryptor,
 * and its ciphertext is posted with an HMAC signature and IV as headers. All calls share one lazy
 * client and read ApiConstant.BASE_URL when the request is built. Errors are caught and still end
 * in a callback.
 */
package com.star.sdk.data.network

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.star.sdk.data.bean.BaseResponseBean
import com.star.sdk.data.bean.DataReportBean
import com.star.sdk.data.bean.EventConfigBean
import com.star.sdk.data.bean.EventConfigResponseBean
import com.star.sdk.data.bean.SyncTimeResponseBean
import com.star.sdk.data.network.interceptor.CommonRequestInterceptor
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.WCommonUtil.wLogD
import com.star.sdk.data.utils.WCommonUtil.wLogE
import com.star.sdk.data.utils.encry.AesDataEncryptor
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

object NetWorkApi {
    private val mediaType by lazy { "application/json; charset=utf-8".toMediaTypeOrNull() }

    private val gson by lazy { Gson() }

    /**
     * Built once on the first request and shared by all calls, with 15-second connect, read and
     * write timeouts.
     */
    private val okHttpClient: OkHttpClient by lazy {
        val logInterceptor = HttpLoggingInterceptor()
        // Outside debug mode the logger keeps its default NONE level and logs nothing.
        if (MConstant.isDeBug){
            logInterceptor.level = HttpLoggingInterceptor.Level.BODY
        }
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(CommonRequestInterceptor())
            .addInterceptor(logInterceptor)
            .build()
    }

    /**同步服务器时间**/
    fun syncTime(callback:()->Unit){
        val request = Request.Builder()
                .url(ApiConstant.BASE_URL + ApiConstant.SYNC_TIME)
                .get()
                .build()
        ThreadPoolManager.executeNetwork {
            try {
                // use closes the response, and so its body, even when parsing or the callback
                // throws.
                okHttpClient.newCall(request).execute().use { response ->
                    "同步服务器时间 响应结果：$response".wLogD()
                    val responseBodyStr = response.body?.string()
                    // Only a 2xx reply with a body updates the offset and IP info; otherwise both
                    // keep their old values.
                    if (response.isSuccessful&&!TextUtils.isEmpty(responseBodyStr)){
                            val syncTimeResponseBean =
                                gson.fromJson(responseBodyStr, SyncTimeResponseBean::class.java)
                            if (syncTimeResponseBean != null) {
                                // Offset is local minus server time: local 1,000,500 ms and server
                                // milli 1,000,000 give 500; a missing milli counts as 0.
                                MConstant.timeDifference = System.currentTimeMillis()-(syncTimeResponseBean.milli?:0L)
                                MConstant.ipInfoBean = syncTimeResponseBean.ip_info
                            }
                    }
                    callback()
                }
            }catch (e:Throwable){
                "同步服务器时间 响应异常：$e".wLogE(throwable = true)
                callback()
            }
        }
    }

    /**事件配置**/
    fun getEventConfig(
        callback:(Int?,List<EventConfigBean>?)->Unit){
        val map =HashMap<String,Any?>()
        map["secret_id"] = MConstant.SECRET_ID
        map["sdk_type"] = 2
        val rqBody = gson.toJson(map)
        val postBody = RequestBody.create(mediaType, rqBody)
        val request = Request.Builder()
                .url(ApiConstant.BASE_URL + ApiConstant.EVENT_CONFIG)
                .post(postBody)
                .build()
        ThreadPoolManager.executeNetwork {
            try {
                okHttpClient.newCall(request).execute().use { response ->
                    "事件配置结果返回：$response".wLogD()
                    var eventConfigResponseBean:EventConfigResponseBean? = null
                    // A non-2xx response or absent body leaves the bean null, which reaches the
                    // callback as (null, null).
                    if (response.isSuccessful) {
                        val responseStr: String? = response.body?.string()
                        if (responseStr != null) {
                            eventConfigResponseBean = try {
                                val gson = Gson()
                            // 手动构造泛型类型
                                val typeToken = object : TypeToken<BaseResponseBean<EventConfigResponseBean>>() {}
                                // The anonymous TypeToken keeps the generic argument so Gson can
                                // build data as EventConfigResponseBean; only data is kept.
                                gson.fromJson<BaseResponseBean<EventConfigResponseBean>>(responseStr, typeToken.type).data
                            }catch (e:Exception){
                                // Malformed JSON is swallowed here and treated like an empty
                                // response.
                                null
                            }
                        }
                    }
                    callback.invoke(
                        eventConfigResponseBean?.maxNum,
                        eventConfigResponseBean?.rules)
                }
            }catch (e:Throwable){
                "事件配置-接口响应异常：$e".wLogE(throwable = true)
                callback.invoke(null,null,)
            }
        }
    }

    /**
     * 触发事件 上报
     */
    fun eventReport( data: DataReportBean,isUserData:Boolean=false,
                    callback:(Int?,String?)->Unit) {
        eventReport(arrayListOf(data),isUserData,callback)
    }

    /**
     * 触发事件 上报
     */
    private fun eventReport( list: List<DataReportBean>,isUserData:Boolean=false,
                             callback:(Int?,String?)->Unit) {
        eventReport(gson.toJson(list),isUserData,callback)
    }

    fun eventReport(rqString: String,isUserData:Boolean=false,
                            callback:(Int?,String?)->Unit) {
        // Posting happens only once cfbEncrypt delivers the ciphertext and IV to this lambda.
        AesDataEncryptor.cfbEncrypt(rqString) { encryptResult, iv ->
            starEventReport(encryptResult, iv, isUserData, callback)
        }
    }


    /**
     * 触发事件 上报
     */
    internal fun starEventReport(encryptResult: String, iv: String,isUserData:Boolean=false, callback:(Int?,String?)->Unit) {
        // The signature is the HMAC of the ciphertext, not of the plain JSON, and travels in
        // XH-SIGN next to the IV in XH-AES-IV.
        val sign = AesDataEncryptor.hashHmac(encryptResult)

        val postBody = RequestBody.create(mediaType, encryptResult)
        // isUserData picks the user collector path; otherwise events go to the batch path.
        val url = if (!isUserData) ApiConstant.EVENT_BATCH else ApiConstant.COLLECTOR_USER
        "准备上报事件 encryptResult：$encryptResult\nsign：$sign\nurl:$url".wLogD()
        val request = Request.Builder()
                .addHeader("XH-SIGN",sign)
                .addHeader("XH-AES-IV",iv)
                .url(ApiConstant.BASE_URL + url)
                .post(postBody)
                .build()
        ThreadPoolManager.executeNetwork {
            try {
                okHttpClient.newCall(request).execute().use { response ->
                    "日志上传 响应结果：$response".wLogD()
                    // Starts as the HTTP status, so a 500 reply reaches the callback as (500,
                    // body).
                    var rsCode: Int? = response.code
                    val bodyStr = response.body?.string()
                    "响应的bodyStr：$bodyStr".wLogD()
                    if (response.isSuccessful&&!TextUtils.isEmpty(bodyStr)){
                        // On a 2xx reply with a body, the code field parsed from the JSON replaces
                        // the HTTP status.
                        rsCode = gson.fromJson(bodyStr, BaseResponseBean::class.java).code
                    }
                    callback.invoke(rsCode,bodyStr)
                }
            }catch (e:Throwable){
                "接口响应异常：$e".wLogE(throwable = true)
                // Transport errors are reported as code -1 with the exception message as the body.
                callback.invoke(-1,e.message)
            }
        }
    }

}
