/*
 * Declares the chat service calls as Retrofit suspend functions, each resolved against the
 * Retrofit base URL and run inside a coroutine. Callers build the RequestBody themselves. Every
 * reply except downEmojiTtf's stream is parsed into the BaseResponse envelope, using <*> where no
 * payload type is read. The two DELETE calls go through @HTTP with hasBody = true because
 * Retrofit's @DELETE cannot carry a body. The read-receipt path is declared twice with different
 * response types. loginCustomer's Token header is left out when the value is null.
 */
package com.elvator.chat.sdk.network

import com.star.sdk.network.base.BaseResponse
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.bean.LoadOldMsgResult
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.bean.OffMessageReceiptResult
import com.elvator.chat.sdk.bean.ReadReceiptResponseBean
import com.elvator.chat.sdk.bean.SessionInfoResult
import com.elvator.chat.sdk.bean.UnreadMessageNumberResponseBean
import com.elvator.chat.sdk.bean.UpdateHeadResult
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.http.result.LoadOldMsg
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Streaming

//一个接口 所有API的集合
interface ChatWorkApi {

    //登录
    @POST("api/session/v2")
    suspend fun login(@Body params: RequestBody): BaseResponse<CusResult>

    @Streaming
    @GET("api/emoji/source")
    suspend fun downEmojiTtf(
        @Query("ts") ts: Long,
        @Query("seed") seed: Int,
        @Query("signature") sign: String
    ): ResponseBody

    //向服务端上传游戏数据
    @POST("api/info/game")
    suspend fun uploadGameData(@Body params: RequestBody): BaseResponse<*>

    //上传头像地址
    @PUT("api/session/head")
    suspend fun upLoadHeadData(@Body params: RequestBody): BaseResponse<UpdateHeadResult>

    //通过ID获取未读消息
    @POST("api/message/records")
    suspend fun getMessageRecords(@Body params: RequestBody): BaseResponse<LoadOldMsgResult>

    //批量获取会话信息
    @POST("api/session/batch/info")
    suspend fun getSessionInfo(@Body params: RequestBody): BaseResponse<SessionInfoResult>

    //消息已读上报
    @POST("api/message/read-receipt")
    suspend fun getMessageReceiptNumber(@Body params: RequestBody): BaseResponse<OffMessageReceiptResult>

    //消息已读上报
    @POST("api/message/read-receipt")
    suspend fun messageReadReceipt(@Body params: RequestBody): BaseResponse<ReadReceiptResponseBean>

    //清除离线消息
    @HTTP(method = "DELETE", path = "api/message/offline-push", hasBody = true)
    suspend fun clearingOfflineMessages(@Body params: RequestBody): BaseResponse<*>

    //清除未读消息角标
    @HTTP(method = "DELETE", path = "api/message/unread", hasBody = true)
    suspend fun messageUnread(@Body params: RequestBody): BaseResponse<*>

    //聊天室客户上线
    @POST("api/chat/customer")
    suspend fun loginCustomer(
        @Body params: RequestBody,
        @Header("Token") token: String? = null
    ): BaseResponse<LoginCustomerResult>

    //查询客户未读消息数
    @POST("api/chat/customer/unread")
    suspend fun queryUnreadMessageNumber(
        @Header("Token") token: String,
        @Body params: RequestBody
    ): BaseResponse<UnreadMessageNumberResponseBean>

    //获取未拉取到的历史记录
    @POST("api/message/chat/records")
    suspend fun queryMessageRecordsFromMsgId(@Body params: RequestBody): BaseResponse<List<LoadOldMsg>>

    //上传文件
    @POST("api/storage/aws/upload")
    suspend fun upLoadAwsUrl(@Body params: RequestBody): BaseResponse<DownLoadUrl>

    //下载文件
    @POST("api/storage/aws/load")
    suspend fun downLoadAwsUrl(@Body params: RequestBody): BaseResponse<DownLoadUrl>

    /**
     * This is the signed variant of the no-argument loadEmojiData below. Both GET api/emoji/system
     * and decode EmoResult, but this one adds ts, trace_id, seed and signature to the query
     * string.
     */
    @GET("api/emoji/system")
    suspend fun loadEmojiData(
        @Query("ts") ts: Long,
        @Query("trace_id") traceId: String,
        @Query("seed") seed: Int,
        @Query("signature") sign: String
    ):BaseResponse<EmoResult>


    //加载表情包
    @GET("api/emoji/system")
    suspend fun loadEmojiData():BaseResponse<EmoResult>
}
