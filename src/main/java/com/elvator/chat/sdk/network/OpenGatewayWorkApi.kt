/*
 * Declares the open gateway calls as Retrofit suspend functions; every one is a POST resolved
 * against the Retrofit base URL. Nearly all send a caller-built RequestBody, while
 * getAppConfigInfo and getEmojiData send a POST with no body. Replies arrive in the BaseResponse
 * envelope, typed where a payload model is named and <*> otherwise. clickCustomEntry's path starts
 * with a slash, so Retrofit resolves it from the host root rather than appending it to the base
 * URL's path. The only header declared here, Xh-App-Key, is sent by upLoadAwsUrl.
 */
package com.elvator.chat.sdk.network

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.bean.AiSearchResponse
import com.elvator.chat.sdk.bean.AutoFlowMsgResponseBean
import com.elvator.chat.sdk.bean.ChatFaqSearchResponse
import com.elvator.chat.sdk.bean.CommentInfoResponseBean
import com.elvator.chat.sdk.bean.ComplaintStatusResponse
import com.elvator.chat.sdk.bean.CustomerBtnMenuResponse
import com.elvator.chat.sdk.bean.CustomerButtonResponseBean
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.bean.EmojiResponse
import com.elvator.chat.sdk.bean.EntryCodeResponseBean
import com.elvator.chat.sdk.bean.EntryConfigResponseBean
import com.elvator.chat.sdk.bean.FagCategoryResponseBean
import com.elvator.chat.sdk.bean.FaqInfoBean
import com.elvator.chat.sdk.bean.FaqListBean
import com.elvator.chat.sdk.bean.GoodsResponse
import com.elvator.chat.sdk.bean.MsgLikeResponseBean
import com.elvator.chat.sdk.bean.ProjectConfigResponseBean
import com.elvator.chat.sdk.bean.SdkInitResponseBean
import com.elvator.chat.sdk.bean.WorkflowRollbackResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

//OPen api 工作台
interface OpenGatewayWorkApi {

    //SDK客服调用初始化接口
    @POST("common/sdk_init")
    suspend fun init(@Body params: RequestBody): BaseResponse<SdkInitResponseBean>


    //获取应用配置
    @POST("customer/app/config")
    suspend fun getAppConfigInfo(): BaseResponse<ProjectConfigResponseBean>

    //刷新接口
    @POST("common/sdk_refresh")
    suspend fun refreshAuthToken(@Body params: RequestBody): BaseResponse<SdkInitResponseBean>

    //获取表情
    @POST("customer/chat/emoji")
    suspend fun getEmojiData(): BaseResponse<EmojiResponse>

    //告诉后台FCM推送Token
    @POST("customer/device/token")
    suspend fun reportFireBaseInfo(@Body params: RequestBody): BaseResponse<*>

    //机器人触发不满意按钮
    @POST("customer/finished/complaint")
    suspend fun robotComment(@Body params: RequestBody): BaseResponse<*>

    //切换接转客语言
    @POST("customer/complaint/change/lang")
    suspend fun switchLanguage(@Body params: RequestBody): BaseResponse<*>

    //业务方工作流工具回退接口
    @POST("customer/workflow/rollback")
    suspend fun workflowRollback(@Body params: RequestBody): BaseResponse<WorkflowRollbackResponse>

    //业务方工作流工具转人工接口
    @POST("customer/transfer/human")
    suspend fun transferHuman(@Body params: RequestBody): BaseResponse<*>

    //客户身份识别接口
    @POST("customer/identity/bind")
    suspend fun identityBind(@Body params: RequestBody):BaseResponse<*>

    /**
     * Posts the caller's body to customer/msg/click. The reply is untyped, so only the envelope
     * fields can be read.
     */
    @POST("customer/msg/click")
    suspend fun customerClickMsg(@Body params: RequestBody):BaseResponse<*>

    //点赞接口
    @POST("customer/flow/like")
    suspend fun customerLike(@Body params: RequestBody):BaseResponse<*>

    //点赞信息获取
    @POST("customer/flow/like/info")
    suspend fun customerLikeInfo(@Body params: RequestBody):BaseResponse<MsgLikeResponseBean>

    //获取自定义按钮
    @POST("customer/chat/btn/list")
    suspend fun customerBottomBtn(@Body params: RequestBody):BaseResponse<CustomerButtonResponseBean>

    //客户点击自定义按钮消息发送给用户
    @POST("customer/sdk/menu/click")
    suspend fun customerClickMenu(@Body params: RequestBody):BaseResponse<*>

    /**
     * Returns CustomerBtnMenuResponse from customer/sdk/menu, which is a separate path and type
     * from customerBottomBtn above.
     */
    @POST("customer/sdk/menu")
    suspend fun customerBottomMenu(@Body params: RequestBody):BaseResponse<CustomerBtnMenuResponse>

    //系统消息，自动流发送成功、回复、送达后反馈
    @POST("customer/submit/msg/view")
    suspend fun submitMsgView(@Body params: RequestBody):BaseResponse<*>

    /**
     * Sends the caller-built card body to customer/datainterface/card/send and leaves any reply
     * payload untyped.
     */
    @POST("customer/datainterface/card/send")
    suspend fun sendCardMsg(@Body params: RequestBody):BaseResponse<*>

    //订单查询
    @POST("customer/datainterface/info")
    suspend fun getGoodsData(@Body params: RequestBody):BaseResponse<GoodsResponse>

    /**
     * Reads customer/get/msg/view into AutoFlowMsgResponseBean, while submitMsgView above posts to
     * the sibling submit path with no typed reply.
     */
    @POST("customer/get/msg/view")
    suspend fun getMsgView(@Body params: RequestBody):BaseResponse<AutoFlowMsgResponseBean>

    /**
     * Decodes FagCategoryResponseBean from customer/entry/faq/category, which is separate from the
     * cst/faq/category call further down.
     */
    @POST("customer/entry/faq/category")
    suspend fun faqCustomerCategory(@Body params: RequestBody):BaseResponse<FagCategoryResponseBean>

    //创建、编辑评论
    @POST("customer/comment")
    suspend fun comment(@Body params: RequestBody):BaseResponse<*>

    //获取评论信息
    @POST("customer/comment/info")
    suspend fun getCommentInfo(@Body params: RequestBody):BaseResponse<CommentInfoResponseBean>

    /**
     * Posts to customer/push/welcome/msg; the reply carries no typed payload.
     */
    @POST("customer/push/welcome/msg")
    suspend fun pushWelcome(@Body params: RequestBody):BaseResponse<*>

    //入口配置获取
    @POST("customer/entry/code")
    suspend fun getEntryConfig(@Body params: RequestBody):BaseResponse<EntryCodeResponseBean>

    //入口配置获取
    @POST("customer/entry/list")
    suspend fun customEntryConfig(@Body params: RequestBody):BaseResponse<EntryConfigResponseBean>

    //入口点击
    @POST("/customer/entry/use")
    suspend fun clickCustomEntry(@Body params: RequestBody):BaseResponse<*>

    //获取投诉信息
    @POST("customer/complaint/status")
    suspend fun complaintStatus(@Body params: RequestBody):BaseResponse<ComplaintStatusResponse>

    /**
     * Posts the caller's body to customer/forms/player/reject and returns an untyped reply.
     */
    @POST("customer/forms/player/reject")
    suspend fun formsPlayerReject(@Body params: RequestBody):BaseResponse<*>

    /**
     * From here to updateFaqStatus the paths sit under cst/, apart from chatFaqSearch. faqSearch,
     * getFaqDetails and getFaqList all decode FaqListBean, so one model serves the search, list
     * and category replies.
     */
    @POST("cst/faq/search")
    suspend fun faqSearch(@Body params: RequestBody):BaseResponse<FaqListBean>

    /**
     * Reads cst/faq/list into FaqListBean; the single-entry FaqInfoBean comes from getFaqInfo
     * instead.
     */
    @POST("cst/faq/list")
    suspend fun getFaqDetails(@Body params: RequestBody):BaseResponse<FaqListBean>

    /**
     * This is the only call in this interface that decodes FaqInfoBean.
     */
    @POST("cst/faq/info")
    suspend fun getFaqInfo(@Body params: RequestBody):BaseResponse<FaqInfoBean>

    /**
     * Posts to cst/faq/category but decodes FaqListBean, the same model used by faqSearch and
     * getFaqDetails.
     */
    @POST("cst/faq/category")
    suspend fun getFaqList(@Body params: RequestBody):BaseResponse<FaqListBean>

    /**
     * Unlike the neighbouring cst/ FAQ calls, this one uses the customer/ prefix, and it decodes
     * ChatFaqSearchResponse.
     */
    @POST("customer/faq/search/click")
    suspend fun chatFaqSearch(@Body params: RequestBody):BaseResponse<ChatFaqSearchResponse>

    /**
     * Posts to cst/faq/update; only the envelope of the reply is read.
     */
    @POST("cst/faq/update")
    suspend fun updateFaqStatus(@Body params: RequestBody):BaseResponse<*>

    /**
     * Posts to cst/faq/smart/search and decodes AiSearchResponse, a different model from
     * faqSearch's FaqListBean.
     */
    @POST("cst/faq/smart/search")
    suspend fun aiSearch(@Body params: RequestBody): BaseResponse<AiSearchResponse>


    /**
     * Posts the caller-built body to customer/hook/device and returns an untyped reply.
     */
    @POST("customer/hook/device")
    suspend fun uploadDeviceInfo(@Body params: RequestBody): BaseResponse<*>

    /**
     * Shares its name and reply type with ChatWorkApi.upLoadAwsUrl but uses a different path. When
     * projectKey is omitted, the Kotlin default supplies NConstant.APP_KEY, so the Xh-App-Key
     * header is still sent. A caller can pass another key for a single request.
     */
    @POST("customer/public/upload")
    suspend fun upLoadAwsUrl(
        @Body params: RequestBody,
        @Header("Xh-App-Key") projectKey: String = NConstant.APP_KEY
    ): BaseResponse<DownLoadUrl>
}
