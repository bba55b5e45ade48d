/*
 * Serves as the chat view model: it turns UI requests into network calls and returns results
 * either through MutableLiveData fields that observers watch or through callbacks the caller
 * passes in. Most public methods start a coroutine with launch or viewModelScope.launch and hand
 * the request to helper functions, so each call returns at once and results arrive later, usually
 * through postValue, which may be called from any thread. Setup runs in a fixed order: init stores
 * the auth token and app key and then chains getAppConfigInfo, and login may then bind a stored
 * guest session to the logged-in account. Several methods share the rqMap field, clearing and
 * refilling it just before their own request, and two Job fields let an FAQ search or a workflow
 * rollback be cancelled.
 */
package com.elvator.chat.sdk.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.star.sdk.network.net.NetWorkStatusCode
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.net.onWithCodeMsg
import com.star.sdk.network.net.onWithMsgFailure
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.bean.ComplaintBean
import com.elvator.chat.sdk.bean.ContentJsonBean
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean
import com.elvator.chat.sdk.bean.CustomerButtonList
import com.elvator.chat.sdk.bean.EmojiDataBean
import com.elvator.chat.sdk.bean.EntryConfigBean
import com.elvator.chat.sdk.bean.EntryConfigResponseBean
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.bean.GoodsInfoRequest
import com.elvator.chat.sdk.bean.GoodsResult
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.bean.MessageReceipt
import com.elvator.chat.sdk.bean.MsgClickRequest
import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.bean.MsgViewBean
import com.elvator.chat.sdk.bean.OrderListReq
import com.elvator.chat.sdk.bean.ProjectConfigItem
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.bean.WorkflowStoryDataBean
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.http.result.LoadOldMsg
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.utils.SharedPreferencesUtil
import java.util.LinkedList
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChatViewModel : BaseViewModel() {

    /**
     * Created on first use and used by updateHistoryMsgStatus to reformat certain history
     * messages.
     */
    internal val control: ChatControl by lazy {
        ChatControl()
    }

    /**
     * Holds the latest FAQ search coroutine so that a new keyword, or cancelFaqSearch, can cancel
     * a request that is still running.
     */
    private var faqSearchJob: Job? = null
    /**
     * Holds the running rollback coroutine; cancelWorkflowRollback cancels it and clears the
     * reference.
     */
    private var rollbackJob: Job? = null

    /**
     * One Gson instance serves the emoji cache: it parses the cached JSON and serializes fresh
     * results for comparison.
     */
    internal val gson: Gson by lazy { Gson() }

    /**
     * Receives the message list; getMessageRecords posts the caller's oldList here when there is
     * nothing left to load.
     */
    var liveDataMsgList: MutableLiveData<List<Message>> = MutableLiveData()
    var liveDataEmoResult: MutableLiveData<EmoResult> = MutableLiveData()

    /**
     * Filled by getEmojiData with the items of the response, or with null when the response is
     * null.
     */
    var liveDataEmojiData: MutableLiveData<MutableList<EmojiDataBean>> = MutableLiveData()
    var liveDataSpeech: MutableLiveData<SpeechItem> = MutableLiveData()

    val liveDataButtonList by lazy { MutableLiveData<CustomerButtonList>() }
    val liveDataJsoup by lazy { MutableLiveData<Int>() }
    val liveDataCustomerLoinStatus by lazy { MutableLiveData<Int>() }
    val liveDataBtnMenuList by lazy { MutableLiveData<List<CustomerBtnMenuBean>>() }
    val liveDataAppConfig by lazy { MutableLiveData<ProjectConfigItem>() }
    val liveDataComplaintStatus by lazy { MutableLiveData<ComplaintBean>() }
    val liveDataWorkflowRollback by lazy { MutableLiveData<WorkflowStoryDataBean>() }
    val liveDataGoodsResult by lazy { MutableLiveData<GoodsResult>() }

    fun init(packageName: String, callback: (Int, String?) -> Unit) {
        launch {
            // The request block receives a parameter that sdkInitRequest uses together with the
            // package name; needRefreshToken is passed as true, as it is for login.
            fetchRequest(needRefreshToken = true, block = { sdkInitRequest(it, packageName) }).onSuccess {
                // A null body still counts as success: the callback and the config fetch run, but
                // the stored token and app key keep their earlier values.
                if (it != null) {
                    val authToken = it.token
                    // The same app key is written into both NConstant and MConstant, so the
                    // network layer and the SDK constants agree.
                    NConstant.AUTH_TOKEN = authToken
                    NConstant.APP_KEY = it.app_key
                    MConstant.APP_KEY = it.app_key
                }
                callback(
                    NetWorkStatusCode.SUCCESS,
                    "初始化成功"
                )
                // The config request is made only after init has succeeded and the token has been
                // stored, never on failure.
                getAppConfigInfo()
            }.onWithCodeMsg { code, msg ->
                callback(code, msg)
            }
        }
    }

    fun getAppConfigInfo() {
        launch {
            fetchRequest(block = { appConfigInfoRequest() }).onSuccess { response ->
               response?.item?.let {
                   MConstant.appConfigBean = it.media_config
                   // A missing show_recall_message is treated as 0, so the flag is true only for
                   // exactly 1.
                   MConstant.showRecallMessage = ((it.show_recall_message ?: 0)==1)
                   MConstant.projectConfig = it
               }
               // Posted even when null, so observers also learn that no config came back.
               liveDataAppConfig.postValue(response?.item)
            }
        }
    }

    fun login(rqBean: CusRequestBean, callback: (CusResult?, String?) -> Unit) {
        launch {
            fetchRequest(
                needRefreshToken = true,
                block = { loginRequest(it, rqBean) }
            ).onSuccess { response ->
                callback(response, null)
                // Guest logins never bind, and a response without session_id skips binding as
                // well.
                if (!rqBean.isGuest) {
                    response?.session_id?.let {
                        identityBind(it)
                    }
                }
            }.onWithMsgFailure { msg ->
                callback(null, msg)
            }
        }
    }


    /**
     * 账号绑定
     * @param sessionId 用户session_id
     */
    private fun identityBind(sessionId: String) {
        // Compared with == true because the flag is nullable: both null and false skip binding.
        if (MConstant.IS_BIND_GUEST_TO_PLAYER == true) {//账号绑定
            // Binding needs the application context, so nothing happens before ChatApplication has
            // been initialized.
            if (ChatApplication.applicationIsInitialized()) {
                val context = ChatApplication.INSTANT
                val beforeSessionId =
                    SharedPreferencesUtil.getGuestSessionInfo(context)//绑定之前的session_id, //访客SessionId
                // With no stored guest session there is nothing to bind, so the method ends
                // silently.
                if (!TextUtils.isEmpty(beforeSessionId)) {
                    // Reads the value stored under the new session id as key; if it already equals
                    // the guest session, this pair has been bound before.
                    val afterSessionId = SharedPreferencesUtil.getSharedPreferences(
                        context,
                        sessionId
                    ) //绑定之后的session_id         playerId
                    if (afterSessionId == beforeSessionId) {
                        WCommonUtil.wLog(sessionId + "-已经绑定过-" + afterSessionId + "-则不在重复绑定")
                        return
                    }
                    // The !! is covered by the non-empty check above; the request gets the guest
                    // session, the new session and the context.
                    launch(block = { fetchIdentityBind(beforeSessionId!!, sessionId, context) })
                }
            }
        }
    }

    fun loginCustomer(token: String? = null, callback: (LoginCustomerResult?) -> Unit) {
        launch {
            // loginCustomerRequest(token) is called directly and its result is passed as the
            // block, unlike the lambdas used elsewhere.
            fetchRequest(block = loginCustomerRequest(token)).onSuccess { response ->
                if (response != null) {
                    // A successful non-null response clears the need_build_new_custom flag and
                    // reports device info for the returned chat_id.
                    StarChatUtil.getInstance().setNeed_build_new_custom(false)
                    uploadDeviceInfo(response.chat_id)
                }
                // Called with null both on a null body and on failure, so callers must treat null
                // as not logged in.
                callback(response)
            }.onWithMsgFailure { msg ->
                callback(null)
                // The failure message is shown as a toast only for calls without a token and only
                // when a message exists.
                if (TextUtils.isEmpty(token) && msg != null) {
                    msg.toast()
                }
            }
        }
    }

    fun loadEmojiData() {
        launch {
            // Cached emoji JSON is read first so the UI can show emojis before the network
            // answers.
            val oldData = SharedPreferencesUtil.getDataFromSharedPreferences(
                ChatApplication.INSTANT,
                "star_chat_emoji"
            )
            if (!TextUtils.isEmpty(oldData)) {
                // Only a string starting with "{" is parsed; anything else is ignored rather than
                // handed to Gson.
                if (oldData!!.startsWith("{")) {
                    val res = gson.fromJson(oldData, EmoResult::class.java)
                    liveDataEmoResult.postValue(res)
                }
            }
            fetchRequest(block = { loadEmojiDataRequest(it) }).onSuccess {
                // A response without emojis changes neither the LiveData nor the cache.
                if (it?.emojis != null) {
                    val newData = gson.toJson(it)
                    // Compares the fresh JSON with the raw cached string; equal means the cache
                    // already matches, so nothing is posted again and nothing is rewritten.
                    // Example: a first run with an empty cache always posts and saves.
                    if (newData != oldData) {
                        liveDataEmoResult.postValue(it)
                        SharedPreferencesUtil.saveDataToSharedPreferences(
                            ChatApplication.INSTANT,
                            "star_chat_emoji",
                            newData
                        )
                    }
                }
            }.onWithMsgFailure { error ->
                WCommonUtil.wLogE("表情数据请求失败：$error")
            }
        }
    }

    fun getEmojiData() {
        launch {
            fetchRequest(block = { fetchEmojiData(it) }).onSuccess { data ->
                liveDataEmojiData.postValue(data?.items)
            }.onWithMsgFailure { error ->
                WCommonUtil.wLogE("表情数据请求失败：$error")
            }
        }
    }

    fun upLoadAwsUrl(
        type: String,
        sessionId: String,
        suffix: String,
        msg: Message,
        callback: UploadCallback?
    ) {
        // The upload runs in a coroutine; the helper gets the message and the UploadCallback, and
        // all results go through that callback.
        launch(block = { upLoadAwsUrlRequest(type, sessionId, suffix, callback, msg) })
    }

    fun upLoadAwsUrl(type: String, sessionId: String, suffix: String, callback: Callback?) {
        // Same as the overload above but without a message, reporting through the generic
        // Callback.
        launch(block = { upLoadAwsUrlRequestForCallback(type, sessionId, suffix, callback) })
    }

    fun getMessageReceiptNumber(list: List<MessageReceipt>?, callback: Callback?) {
        // A null list is replaced by an empty one so the helper never receives null.
        launch(block = { requestMessageReceiptNumber(list ?: emptyList(), callback) })
    }

    //头像上传
    fun upLoadHeadData(headBase64Str: String, callback: PublicCallback?) {
        // The avatar is passed as a Base64 string; the result goes to the PublicCallback.
        launch(block = { upLoadHeadDataRequest(headBase64Str, callback) })
    }


    fun getSessionsInfo(ids: List<String>?, callback: Callback?) {
        // Both ids and callback may be null; the helper decides how to handle them.
        launch(block = { fetchSessionsInfo(ids, callback) })
    }

    /**
     * 将未完成的数据，一次跟新状态为失败
     */
    internal fun updateHistoryMsgStatus(list: LinkedList<Message>): LinkedList<Message> {
        // The caller's list itself is changed in place and returned, not a copy.
        val messageList = list
        //发送失败的无状态更新
        val sendLoadingList = mutableListOf<Message>()
        // Messages still marked as sending are collected first so the list is not changed while it
        // is being iterated.
        for (msg in messageList) {
            if (Constants.SEND_MESSAGE_LOADING == msg.msg_status) {
                sendLoadingList.add(msg)
            }
        }
        sendLoadingList.forEach { lastMsg ->
            val lastIndex = messageList.indexOfFirst { it.message_id == lastMsg.message_id }
            if (lastIndex > -1) {
                // A message still sending when history is rebuilt is marked as failed, so it does
                // not show as loading forever.
                lastMsg.msg_status = Constants.SEND_MESSAGE_FAILED
                messageList[lastIndex] = lastMsg
            }
        }
        val duplicateList = mutableListOf<Message>()
        // Collects messages with contentType 2 or 3, or itemType 4, which are then rebuilt through
        // control.formattingData.
        for (msg in messageList) { //表情,本地图片,本地语音
            if (2 == msg.contentType || 4 == msg.itemType || msg.contentType == 3) {
                duplicateList.add(msg)
            }
        }
        duplicateList.forEach { lastMsg ->
            val lastIndex = messageList.indexOfFirst { it.message_id == lastMsg.message_id }
            if (lastIndex > -1) {
                // formattingData returns a message that replaces the old one at the first matching
                // position.
                val newMsg = control.formattingData(lastMsg)
                messageList[lastIndex] = newMsg
            }
        }
        return messageList
    }


    fun getHistoryMessages(
        context: Context,
        chatId: String?,
        startPos: Int = 0,
        pageSize: Int = 30, //单次展示的条目数
        minSeq: Long = 0,
        lastSeq: Long = 0, //当前位置最大seq
        isRefresh: Boolean = true,
        isSend: Boolean = false
    ) {
        // An empty or null chatId makes no request, which also makes the later chatId!! hold.
        if (TextUtils.isEmpty(chatId)) {
            return
        }
        WCommonUtil.wLog("获取历史消息：startPos：$startPos>>>>>>pageSize:$pageSize>>>>lastSeq:$lastSeq" + ">>>chatId:"+chatId+">>>minSeq:"+minSeq)
        // Uses viewModelScope directly, so the load is cancelled when the view model is cleared.
        viewModelScope.launch {
            loadHistoryMessages(
                context, chatId!!, startPos, pageSize,
                isRefresh, minSeq,lastSeq,isSend)
        }
    }

    fun getMessageRecords(
        context: Context,
        chatId: String?,
        count: Int = 30, //单次展示的条目数
        minSeq: Long = 0,
        lastSeq: Long = 1, //当前位置最大seq
        oldList: LinkedList<Message>? = null,
        isRefresh: Boolean = true,
        cacheList: List<Message>? = null ,//额外数据
        isNeedSatisfyPage: Boolean = false
    ) {
        var realCount = count
        // Only refresh loads are clamped so they never go below minSeq. Example: count 30, lastSeq
        // 100, minSeq 80: 100 - 30 = 70 < 80, so realCount becomes 20.
        if(isRefresh) {
            if (lastSeq - count < minSeq) {
                realCount = (lastSeq-minSeq).toInt()
            }
        }
        // With nothing left to load (realCount < 1 or lastSeq < 1) the current oldList is posted
        // unchanged and no request is made.
        if(realCount<1 || lastSeq<1){
            liveDataMsgList.postValue(oldList)
            return
        }
        // cacheList comes first and oldList after it; the helper receives a new ArrayList holding
        // both.
        val tempList = mutableListOf<Message>()
        if(cacheList!=null){
            tempList.addAll(cacheList)
        }
        if(oldList!=null) {
            tempList.addAll(oldList)
        }
        launch(block = {
            loadMessageRecords(
                this, chatId ?: "", lastSeq, Ref.IntRef().apply { element = realCount },
                isRefresh, oldList, count, isNeedSatisfyPage, minSeq, context, ArrayList(tempList))
        })
    }


    fun getMessageRecords(
        chatId: String?,
        count: Int = 20, //单次展示的条目数
        lastSeq:Long = 1,
        isRefresh:Boolean = true,
        callback: Callback?
    ) {
        launch(block = {
            loadMessageRecordsPage(
                this, chatId ?: "", lastSeq, count,
                isRefresh, callback)
        })
    }

    fun getSessionsInfo(context: Context, chatId: String?) {
        // An empty chatId, or one equal to "0", is skipped and nothing is saved.
        if (!TextUtils.isEmpty(chatId) && "0" != chatId) {
            viewModelScope.launch {
                saveSessionInfo(chatId!!, context)
            }
        }
    }

    fun clearingOfflineMessages(chatId: String?, seq: Long?) {
        // Both values are required; a null in either ends the call without a request.
        if (chatId == null || seq == null) {
            return
        }
        launch {
            // The response is ignored; neither success nor failure is handled here.
            fetchRequest(block = { clearingOfflineMessagesCall(it, chatId, seq) })
        }
    }

    fun messageReadReceipt(chatId: String?, names: List<String>?) {
        // messageReadReceiptRequest is called at once with the arguments and its result becomes
        // the coroutine block.
        launch(block = messageReadReceiptRequest(chatId, names))
    }


    //接口上传设备信息
    private fun uploadDeviceInfo(chatId: String?) {
        // A null chatId is sent as an empty string.
        launch(block = { uploadDeviceInfoFetch(chatId ?: "") })
    }

    fun pushWelcome(chatId: String?, type: String? = null) {
        launch(block = pushWelcomeRequest(chatId, type))
    }


    //查询未读消息
    fun queryUnreadMessageNumber(
        token: String,
        listener: QueryUnreadMessageListener? = null
    ) {
        launch {
            // A null result, a missing unread field or a failure all reach the listener as -1, so
            // -1 means the count is unknown.
            fetchRequest(block = queryUnreadMessageNumberRequest(token))
                .onSuccess { result ->
                    listener?.queryUnreadMessageBack(result?.unread?:-1)
                }.onFailure {
                    listener?.queryUnreadMessageBack(-1)
                }
        }
    }

    fun queryMessageRecordsFromMsgId(context: Context? = null,
        chatId: String?, msgId: String) {
        // Wraps the single id in a list and forwards it to the private overload.
        queryMessageRecordsFromMsgId(context,chatId, arrayListOf(msgId))
    }

    private fun queryMessageRecordsFromMsgId(context: Context? = null,
        chatId: String?, msgIds: List<String> ) {
        // The helper receives this view model and a context that may be null.
        launch(block = queryMessageRecordsFromMsgIdRequest(chatId, msgIds, this,context))
    }

    fun queryMessageRecordsFromMsgId(
        chatId: String?,
        msgId: String,
        callback: (LoadOldMsg?) -> Unit
    ) {
        // Unlike the overloads above, this one gives the loaded messages to the callback.
        launch(block = queryMessageRecordsCallbackRequest(chatId, msgId, this, callback))
    }


    //提交评分
    fun submitComment(rqBean: CommentRequestBean, callback: (Int?, String?) -> Unit) {
        launch {
            // The request object is built from this view model and the bean, and its invoke is
            // passed as the block; the result goes through submitCommentCallback.
            fetchRequest(block = SubmitCommentApiCall(this, rqBean)::invoke)
                .onSuccess(submitCommentCallback(callback))
                .onWithCodeMsg { code, msg ->
                    callback(code, msg)
                }

        }
    }

    //机器人评分
    fun submitCommentRobot(
        rqBean: CommentRequestBean,
        callback: (Int?, String?) -> Unit
    ) {
        launch {
            // Works like submitComment but uses the robot comment call and submitRobotCallback.
            fetchRequest(block = SubmitCommentRobotApiCall(this, rqBean)::invoke)
                .onSuccess(submitRobotCallback(callback))
                .onWithCodeMsg { code, msg ->
                    callback(code, msg)
                }
        }
    }

    //评价信息
    fun getCommentInfo(
        rqBean: CommentRequestBean,
        callback: (MsgContentBean?) -> Unit
    ) {
        launch {
            fetchRequest(block = { commentInfoRequest(rqBean) }).onSuccess {
                // Gives the items field of the response, or null on a null response or failure.
                callback(it?.items)
            }.onFailure {
                callback(null)
            }
        }
    }

    fun customerBottomBtnV1(chatId: String?) {
        launch(block = { customerBottomBtnV1Request(chatId ?: "") })
    }

    fun customerBottomBtn(chatId: String?) {
        // The button request and the status request below are separate coroutines, so neither
        // waits for the other.
        launch(block = { customerBottomBtnCall(chatId ?: "") })
        // Each button refresh also refreshes the complaint status.
        customerStatus(chatId)
    }

    fun customerStatus(chatId: String?) {
        launch {
            fetchRequest(block = { customerStatusRequest(chatId) }).onSuccess { response ->
                if (response != null) {
                    // Only a non-null complaint is posted, so observers keep the last value when
                    // the response has none.
                    if (response.complaint != null) {
                        liveDataComplaintStatus.postValue(response.complaint)
                    }
                }
            }
        }
    }

    fun customerClickMenu(sessionId: String, chatId: String, menuId: Int?) {
        // Sends the clicked menu id, which may be null, along with chat and session ids.
        launch(
            block = { customerClickMenuRequest(chatId, menuId, sessionId) }
        )
    }

    fun transferHuman(chatId: String?) {
        // A null chatId is sent as an empty string.
        launch(block = { transferHumanRequest(chatId ?: "") })
    }

    fun msgLikeOrStepOn(
        chatId: String?, msgId: String?, flowId: Int?,
        nodeId: Int?, type: Int, callback: (Int?) -> Unit
    ) {
        launch(
            block = msgLikeOrStepOnRequest(
                msgId, flowId, nodeId, chatId, type, this,
                callback
            )
        )
    }

    fun msgLikeInfo(msgId: String?, callback: (Int?) -> Unit) {
        // Asks for the like state of one message and passes the Int result to the callback.
        launch(block = msgLikeInfoRequest(msgId, this, callback))
    }


    fun messageUnread(chatId: String?) {
        // A null chatId makes no request.
        if (null == chatId) return
        // Runs in GlobalScope, so the request goes on even after the view model is cleared, and
        // its result is not handled.
        GlobalScope.launch {
            fetchRequest(block = messageUnreadRequest(chatId))
        }
    }

    fun customEntryConfig(
        callback: (EntryConfigResponseBean?) -> Unit
    ) {
        launch {
            fetchRequest(block = { customEntryConfigCall(it) }).onSuccess {
                // Gives the response to the callback, or null on failure.
                callback(it)
            }.onFailure {
                callback(null)
            }
        }
    }

    fun getEntryConfig(
        type: String?,
        callback: (EntryConfigBean?) -> Unit
    ) {
        // A null type is sent as an empty string; the helper calls the callback.
        launch(block = { requestEntryConfig(type ?: "", callback) })
    }

    fun clickCustomEntry(entryId: String?) {
        // Sends a null entry id as an empty string; the result is not returned to the caller.
        launch(block = { clickCustomEntryFetch(entryId ?: "") })
    }


    fun reportFireBaseInfo(context: Context) {
        // Reporting needs both a token and a player id; if either is empty nothing is done.
        if (TextUtils.isEmpty(MConstant.FIREBASE_TOKEN) || TextUtils.isEmpty(MConstant.PLAYER_ID)) {
            return
        }
        val playerInqueryId = MConstant.PLAYER_ID //玩家唯一id
        val firebase_token = MConstant.FIREBASE_TOKEN
        // 已处理过，直接返回
        if (firebase_token == SharedPreferencesUtil.getSharedPreferences(
                context,
                playerInqueryId
            )
        ) {
            WCommonUtil.wLog("当前角色（" + playerInqueryId + "）" + "已经上报过该 FireBaseToken:$firebase_token")
            return
        }

        launch {
            // The player id and token are read into locals before the coroutine starts, so the
            // success callback gets the values that were checked here.
            fetchRequest(block = reportFireBaseRequest()).onSuccess(
                reportFireBaseCallback(context,playerInqueryId,firebase_token)
            )
        }
    }

    fun getMsgViewConfigInfo(msgIds: List<String>, callback: (List<MsgViewBean>?) -> Unit) {
        launch {
            // Passes this view model and the ids; the callback gets the msg_view list, or null on
            // failure.
            fetchRequest(block = { fetchMsgViewConfigInfo(this@ChatViewModel, msgIds) }).onSuccess {
                callback(it?.msg_view)
            }.onFailure {
                callback(null)
            }
        }
    }


    fun submitMsgView(
        msgId: String,
        submitData: String,
        callback: (Int?) -> Unit
    ) {
        launch {
            // On success submitMsgViewCallback handles the response; on failure only the code goes
            // to the caller.
            fetchRequest(block = SubmitMsgViewApiCall(this@ChatViewModel, msgId, submitData)::invoke)
                .onSuccess(submitMsgViewCallback(callback))
                .onWithCodeMsg { code, _ ->
                    callback(code)
                }
        }
    }

    fun customerClickMsg(rqBean: MsgClickRequest) {
        launch {
            // Only success is handled; a failure is not passed on.
            fetchRequest(block = { customerClickMsgRequest(rqBean) })
                .onSuccess(customerClickMsgCallback)
        }
    }

    fun formsPlayerReject(bean: ContentJsonBean?, callback: (Boolean) -> Unit) {
        // A null bean makes no request and never calls the callback.
        if (bean == null) return
        launch {
            // Success and failure go through separate handler objects that both wrap the same
            // callback.
            fetchRequest(block = { formsPlayerRejectRequest(bean) })
                .onSuccess(FormsPlayerRejectOnSuccess(callback))
                .onFailure(FormsPlayerRejectOnFailure(callback))
        }
    }

    fun switchLanguage(chatId: String, languageCode: String, callback: (Boolean) -> Unit) {
        launch {
            // rqMap is shared, so it is cleared and refilled just before each request that uses
            // it.
            rqMap.clear()
            rqMap["chat_id"] = chatId
            rqMap["language_code"] = languageCode
            // The call object is built with this view model and passed by its invoke method.
            fetchRequest(block = SwitchLanguageApiCall(this@ChatViewModel)::invoke)
                .onSuccess(SwitchLanguageOnSuccess(callback))
                .onFailure(SwitchLanguageOnFailure(callback))
        }
    }

    /**
     * 取消问题搜索
     */
    fun cancelFaqSearch() {
        // Safe-call on the job: with no search running, nothing happens.
        faqSearchJob?.cancel()
    }

    /**
     * 用户输入关键字，搜索帮助中心问题
     */
    fun chatFaqSearch(
        keyword: String,
        languageCode: String?,
        callback: (List<FaqBean>?) -> Unit
    ) {
        // 表示输入关键字后，网络请求完成前，关键字再次发生变化时，取消当前的网络请求
        cancelFaqSearch()
        // The new job replaces the old one, so only the latest keyword can call the callback.
        faqSearchJob = viewModelScope.launch {
            try {
                rqMap.clear()
                rqMap["keyword"] = keyword
                // The language falls back to MConstant.LANGUAGE_CODE and then to an empty string.
                rqMap["language_code"] = languageCode ?: MConstant.LANGUAGE_CODE ?: ""
                // On failure the callback is not called, so the caller keeps its previous results.
                fetchRequest(block = { chatFaqSearchCall(it) })
                    .onSuccess { callback(it?.items) }
                    .onFailure { }
            } catch (e: CancellationException) {
                // Cancellation from a newer keyword ends up here, so it is logged instead of
                // passed on.
                e.printStackTrace()
            }
        }
    }

    /**
     * 工作流消息回退，结果通过 liveDataWorkflowRollback 分发
     */
    fun workflowRollback(chatId: String) {
        // Passes no rollback value and posts the result, which may be null, to
        // liveDataWorkflowRollback.
        workflowRollback(chatId,callback = {
            liveDataWorkflowRollback.postValue(it)
        })
    }

    /**
     * 工作流消息回退
     */
    fun workflowRollback(
        chatId: String,
        rollback: Int? = null,
        callback: (WorkflowStoryDataBean?) -> Unit
    ) {
        // Assigning the field lets cancelWorkflowRollback stop this request; a job already running
        // is not cancelled here.
        rollbackJob = viewModelScope.launch {
            try {
                rqMap.clear()
                rqMap["chat_id"] = chatId
                // The rollback key is added only when a value is given, so the null default sends
                // just chat_id.
                rollback?.let { rqMap["rollback"] = it }
                // The callback gets workflow_story_data on success and null on failure.
                fetchRequest(block = { workflowRollbackCall(it) })
                    .onSuccess { callback(it?.workflow_story_data) }
                    .onFailure { callback(null) }
            } catch (e: CancellationException) {
                // A cancelled rollback is caught and logged, so the callback is not called.
                e.printStackTrace()
            }
        }
    }

    fun cancelWorkflowRollback() {
        // Cancelling and then clearing the reference makes a repeated call do nothing.
        rollbackJob?.cancel()
        rollbackJob = null
    }

    fun jsoupUri(uri:String?, callback:(Boolean,String,String,String)->Unit){

    }

    /**
     * 拉取单个商品/订单数据
     * @param scene 场景
     * @param id 查询id
     */
    fun getGoodsData(scene: Int = 3, id: String?) {
        // A null id makes no request and posts nothing.
        if (id != null) {
            getGoodsData(scene, arrayListOf(id))
        }
    }

    /**
     * 拉取商品/订单数据
     * @param scene 场景
     * @param ids 查询id
     * @param page 页码
     * @param pageSize 每页数量
     */
    fun getGoodsData(scene: Int = 3, ids: List<String>, page: Int = 1, pageSize: Int = 20) {
        launch {
            // rqMap is cleared and then filled with the id and language for the chosen scene, then
            // set as the matching detail request.
            rqMap.clear()
            val goodsInfoRequest = GoodsInfoRequest(scene = scene)
            // Scenes 2, 3, 4 and 6 read ids[0], so ids must not be empty for them; scene 5 sends
            // the whole list with paging. Example: scene 5, page 2, pageSize 20 asks for the
            // second page of the given order ids. Other scenes send only the scene number.
            when (scene) {
                2 -> { // 商品
                    rqMap["sku_id"] = ids[0]
                    // The language falls back to an empty string when MConstant.LANGUAGE_CODE is
                    // null.
                    rqMap["language"] = MConstant.LANGUAGE_CODE ?: ""
                    goodsInfoRequest.sku_detail_req = rqMap
                }
                3 -> {
                    rqMap["spu_id"] = ids[0]
                    rqMap["language"] = MConstant.LANGUAGE_CODE ?: ""
                    goodsInfoRequest.spu_detail_req = rqMap
                }
                4 -> { // 订单
                    rqMap["order_id"] = ids[0]
                    rqMap["language"] = MConstant.LANGUAGE_CODE ?: ""
                    goodsInfoRequest.order_detail_req = rqMap
                }
                5 -> {
                    // Order lists send every id, unlike the detail scenes, which use only the
                    // first.
                    goodsInfoRequest.order_list_req = OrderListReq(
                        order_ids = ids,
                        page_num = page,
                        page_size = pageSize
                    )
                }
                6 -> {
                    goodsInfoRequest.footprint_list_req = OrderListReq(
                        spu_id = ids[0],
                        page_num = page,
                        page_size = pageSize
                    )
                }
            }
            // Success posts the result field and failure posts null, so observers always get an
            // answer.
            fetchRequest(block = { fetchGoodsData(it, goodsInfoRequest) })
                .onSuccess {
                    liveDataGoodsResult.postValue(it?.result)
                }.onFailure {
                    liveDataGoodsResult.postValue(null)
                }
        }
    }

    /**
     * 发送卡片消息（订单或者商品信息）
     */
    fun sendCardMsg(
        type: Int,
        goodsInfo: Any,
        chatId: String?,
        sessionId: String?,
        callback: (Boolean) -> Unit = {}
    ) {
        launch(
            block = SendCardMsgFetch(
                chatId ?: "", sessionId ?: "",
                type, goodsInfo, this, callback
            )::invoke
        )
    }
}
