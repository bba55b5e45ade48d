/*
 * Binds chat message data to recycled list rows and carries out the actions those rows trigger.
 * Adapters call the bind methods once per row, passing a BaseViewHolder and the Message. Those
 * methods read parsed fields such as speechBean, contentBaseBean, webInfoBean or fileInfo, fill
 * the views, and wire listeners that call into ChatViewModel, SocketUtil, IMDataBase,
 * UploadManager or the preview activity. Several results are cached on the Message itself
 * (replyFormatContent, imgListBean, loadStatus, likeType, checkedTabIndex), so rebinding a
 * recycled row skips re-parsing and repeat requests. Unsubmitted comment drafts are kept in
 * commentMap between a row leaving and returning to the window. The class also builds the
 * read-receipt and withdraw control messages and sends them over the socket.
 */
package com.elvator.chat.sdk.control

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.star.sdk.network.net.NetWorkStatusCode
import com.star.sdk.picselection.pic.PictureBuild
import com.star.sdk.picselection.pic.PictureSelection
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.activity.NPreViewActivity
import com.elvator.chat.sdk.activity.chat.NewChatActivity
import com.elvator.chat.sdk.adapter.chat.AiGuessAdapter
import com.elvator.chat.sdk.adapter.chat.AutoFlowAdapter
import com.elvator.chat.sdk.adapter.chat.CommentGlossaryAdapter
import com.elvator.chat.sdk.adapter.chat.MsgListAdapter
import com.elvator.chat.sdk.adapter.chat.MsgListAdapterV2
import com.elvator.chat.sdk.adapter.chat.MsgTab3Adapter
import com.elvator.chat.sdk.adapter.chat.MsgTab4Adapter
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter
import com.elvator.chat.sdk.adapter.chat.RobotSpeechAdapter
import com.elvator.chat.sdk.adapter.goods.GoodsAdapter
import com.elvator.chat.sdk.bean.CommentGlossaryBean
import com.elvator.chat.sdk.bean.CommentGlossaryConfigBean
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.bean.ContentListBean
import com.elvator.chat.sdk.bean.ContentListItemBean
import com.elvator.chat.sdk.bean.GoodsDataBeans
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.bean.MsgInfoBean
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.bean.UnreadReceiveMsgBean
import com.elvator.chat.sdk.common.listener.JsCallback
import com.elvator.chat.sdk.common.listener.MsgJavaScriptInterface
import com.elvator.chat.sdk.common.listener.MsgOnLongCallback
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.TextRenderUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.WCommonUtil.formatTime
import com.elvator.chat.sdk.common.tools.WCommonUtil.toJSONObject
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.common.tools.downLoad.StarDownloadManager
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.tools.upload.UploadManager
import com.elvator.chat.sdk.common.tools.upload.UploadState
import com.elvator.chat.sdk.common.view.MyLayoutManager
import com.elvator.chat.sdk.common.view.MyWebView
import com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar
import com.elvator.chat.sdk.common.view.rich.RichTextAnalyzeUtils
import com.elvator.chat.sdk.common.view.rich.StarRichTextView
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.databinding.StarItemMsgServiceCommentBinding
import com.elvator.chat.sdk.databinding.StarItemMsgTxtBinding
import com.elvator.chat.sdk.databinding.StarLayoutFormBinding
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.MediaUtils
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import java.util.LinkedList
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * @Description 聊天处理
 */
class ChatControl(
    val context: Context = ChatApplication.INSTANT,
    val viewModel: ChatViewModel? = null
) {
    /**
     * Widest a message bubble may be, 263 dp in pixels. The web view width, form text limit,
     * automated flow widths and the width injected into web page images are all derived from this
     * value.
     */
    val contentMaxWidth: Int = ScreenUtils.dp2px(context, 263f)
    /**
     * Narrower limit for quoted reply content, 46 dp less than a normal bubble.
     */
    val replyContentMaxWidth: Int = contentMaxWidth - ScreenUtils.dp2px(context, 46f)
    /**
     * Default image bounds for getImgWidthAndHeight: the bubble width, and 30% of the screen
     * height, for example 720 px on a screen 2400 px tall.
     */
    private var dWidth = contentMaxWidth.toFloat()
    private var dHeight = (ScreenUtils.getScreenHeight(context) * 0.3).toFloat()
    private val dp10 by lazy { ScreenUtils.dp2px(context, 10f) }
    private val dp9 by lazy { ScreenUtils.dp2px(context, 9f) }
    private val dp32 by lazy { ScreenUtils.dp2px(context, 32f) }
    /**
     * Receives long presses on rich text content; bindRichText forwards them here. It can be
     * assigned directly or through setMsgOnLongCallback.
     */
    var msgOnLongListener: MsgOnLongCallback? = null
    val gson: Gson by lazy { Gson() }
    /**
     * Read-receipt ticks show only when the app config has customer_read_ack equal to 1. Because
     * the value is lazy, it is read once, on the first setMessageStatus call, and later config
     * changes are not picked up.
     */
    private val isShowReadStatus by lazy { MConstant.appConfigBean?.customer_read_ack == 1 }
    /**
     * Null until onConfigurationChanged is first called, and passed as it stands to
     * StarRichTextView.setContent in bindRichText.
     */
    private var isLandscape: Boolean? = null
    private var robotAvatar: String? = null
    private var robotNickName: String? = null
    /**
     * Stores the avatar URL and nickname; a null nickname falls back to the localized
     * customer-service-robot string.
     */
    fun setRobotAvatarAndNickName(avatarUrl: String?, robotNickName: String?) {
        robotAvatar = avatarUrl
        this.robotNickName =
            robotNickName ?: context.getString(R.string.star_customerServiceRobot)
    }

    /**
     * 屏幕方向变化
     */
    fun onConfigurationChanged(landscape: Boolean = false) {
        isLandscape = landscape
    }

    // 初始化JSCallback
    private val jsCallback = object : JsCallback {
        // Switches to Dispatchers.Main before executeJSFun because WebView.evaluateJavascript must
        // be called on the UI thread, and this callback is not guaranteed to arrive there.
        override fun jsCallback(webView: MyWebView, i: Int, value: Any, s: String?) {
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    executeJSFun(webView, value, s)
                }
            }
        }
    }
    /**
     * One client shared by every message WebView bound in bindWebViewData.
     */
    private val msgWebViewClient = object : WebViewClient() {
        // After each page load it injects two scripts. The first fits every img to
        // contentMaxWidth; the second routes image taps to the JavaScript bridge named android.
        // Both must run after loading, so that the img elements already exist in the page.
        override fun onPageFinished(view: WebView?, s: String?) {
            super.onPageFinished(view, s)
            "网页类型消息加载-onPageFinished-url:$s".wLog()
            webImgReset(view)
            webClickImg(view)
        }

        /**
         * http链接交给JumpUtils处理，其他链接在当前WebView中加载
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Any URL starting with http, which includes https, leaves the web view through
            // JumpUtils, and returning true cancels the load. Other schemes are loaded into the
            // same view, and then the default result is returned.
            if(request!=null){
                val url = request.url.toString()
                if (url.startsWith("http")) {
                    JumpUtils.jump(0,url)
                    return true
                }
                view?.loadUrl(url)
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
    /**
     * Unsubmitted comment drafts keyed by message_id: the typed text, both star counts and the
     * keyword list for the chosen service rating. Entries are written when a comment row leaves
     * the window or its rating changes, and read back when the row is bound or reattached. They
     * are removed after a successful submit, or when the row no longer shows an editable form.
     */
    val commentMap = HashMap<String, MsgContentBean>()
    /**
     * Older reply-preview builder that splits the content on '>'. Anchor tags are kept whole, text
     * tags give their inner text, img gives [emoji] or the image label, and video gives the video
     * label; any piece not starting with one of these tags is dropped. The result is cached in
     * replyFormatContent, so each message is formatted only once. Example: <text hi> becomes hi.
     */
    fun formattingContentV1(message: Message): Message {
        if(!TextUtils.isEmpty(message.replyFormatContent)) return message
        val replyFormatContent = StringBuilder()
        val messageContent = message.content
        val splitArray = messageContent.split(">").toTypedArray()
        for (i in splitArray.indices) {
            if (!TextUtils.isEmpty(splitArray[i])) {
                val s=splitArray[i] + ">"
                if (s.startsWith("<a")) {
                    // An anchor spans two pieces, the opening tag and its text ending in </a, so
                    // the next piece is appended as well; <a href=x>go</a> is kept unchanged. The
                    // loop then skips that next piece because it does not begin with a tag.
                    replyFormatContent.append(s + splitArray[i + 1] + ">")
                } else if (s.startsWith("<text")) {
                    val split = s.split("<text ").toTypedArray()[1]
                    replyFormatContent.append(split.split(">").toTypedArray()[0])
                } else if (s.startsWith("<img")) {
                    // 专门用于从消息内容中提取图片或表情的描述文本
                    val matcher = Regex("emoji-name=\"(.*?)\"").find(s)
                    if (matcher != null && matcher.groupValues.size > 1) {
                        val emojiName = matcher.groupValues[1]
                        replyFormatContent.append("[$emojiName]")
                    } else {
                        replyFormatContent.append(context.getString(R.string.star_label_img))
                    }
                } else if (s.startsWith("<video")) {
                    replyFormatContent.append(context.getString(R.string.star_label_video))
                }
            }
        }
        message.replyFormatContent = replyFormatContent.toString()
        return message
    }
    /**
     * 客服、机器人、网页服务类消息结构绑定
     */
    fun bindingServiceData(helper: BaseViewHolder, item: Message,isReplyMsg: Boolean=false) {
        // Adds inflated child views into the row's rich text container. Only msg_type 13 and 7 are
        // handled; any other type leaves the container untouched.
        val richView =helper.getView<StarRichTextView>(R.id.view_rich)
        when (item.msg_type) {
            13 -> {
                val type = item.msgContentBean?.msg_type?:""
                // player_work_order shows a form card that opens jump_url in PublicWebActivity,
                // titled with the card text. player_comment shows the submitted ratings read-only,
                // defaulting either star count to 5 when missing, and hides the send-status icon.
                if (type=="player_work_order") {
                    //完善工单
                    val resultBind = DataBindingUtil.inflate<StarLayoutFormBinding>(
                        LayoutInflater.from(context), R.layout.star_layout_form,
                        null, false
                    )
                    if (resultBind!=null){
                        TextRenderUtils.addIconToTextStart(resultBind.tvForm, item.msgContentBean.title?:context.getString(R.string.str_formDetails),R.mipmap.star_ic_work_order)
                        resultBind.layoutRoot.setOnClickListener {
                            PublicWebActivity.start(context,item.msgContentBean.jump_url,resultBind.tvForm.text.toString())
                        }
                        richView.addChildViews(resultBind.root)
                    }
                }else if(type=="player_comment"){
                    //评价
                    val resultBind = DataBindingUtil.inflate<StarItemMsgServiceCommentBinding>(
                        LayoutInflater.from(context),
                        R.layout.star_item_msg_service_comment,
                        null, false
                    )
                    if (resultBind!=null) {
                        helper.setGone(R.id.img_status,true)
                        resultBind.ratingBar.rating=(item.msgContentBean.star?:5).toFloat()
                        resultBind.ratingBarGame.rating=(item.msgContentBean.game_star?:5).toFloat()
                        helper.setVisible(R.id.tv_commentContent,true)
                        helper.setText(R.id.tv_commentContent,context.getString(R.string.star_thankYouForYourComments))
                        richView.addChildViews(resultBind.root)
                    }
                }
            }
            7-> {
                // submit_form and order render a form card whose icon depends on which of the two
                // it is. The card text is limited to 40 px less than the bubble width.
                if (item.msgContentBean?.type=="submit_form"||item.msgContentBean?.type=="order") {
                    //完善工单
                    val resultBind = DataBindingUtil.inflate<StarLayoutFormBinding>(
                        LayoutInflater.from(context), R.layout.star_layout_form,
                        null, false
                    )
                    if (resultBind!=null){
                        TextRenderUtils.addIconToTextStart(resultBind.tvForm, item.msgContentBean.title,if(item.msgContentBean.type=="submit_form") R.mipmap.star_customer_work_order_1 else R.mipmap.star_ic_work_order)
                        resultBind.layoutRoot.setOnClickListener {
                            PublicWebActivity.start(context,item.msgContentBean.url,item.msgContentBean.title)
                        }
                        resultBind.tvForm.maxWidth=contentMaxWidth-40
                        richView.addChildViews(resultBind.root)
                    }
                }else {
                    // Other type 7 content uses the text layout, reading the type from type and
                    // falling back to msg_type. order shows only the fill-out link, and evaluate
                    // shows a prompt plus an evaluation link. In every case the link opens the
                    // bean's url, with the link text as the page title.
                    val resultBind = DataBindingUtil.inflate<StarItemMsgTxtBinding>(
                        LayoutInflater.from(context),
                        R.layout.star_item_msg_txt,
                        null, false
                    )
                    val type = (item.msgContentBean?.type
                        ?: item.msgContentBean?.msg_type)
                    if (type == "order") {
                        resultBind.tvContent.visibility = View.GONE
                        resultBind.tvOtherType.visibility = View.VISIBLE
                        resultBind.tvOtherType.text = context.getString(R.string.str_formFillOut)
                    } else if (type == "evaluate") {
                        resultBind.tvOtherType.visibility = View.VISIBLE
                        resultBind.tvContent.visibility = View.VISIBLE
                        resultBind.tvContent.text = context.getString(R.string.str_HelloPleaseCommentService)
                        resultBind.tvOtherType.text = context.getString(R.string.str_serviceEvaluation)
                    }
                    resultBind.tvOtherType.setOnClickListener {
                        PublicWebActivity.start(
                            context,
                            item.msgContentBean.url,
                            resultBind.tvOtherType.text.toString()
                        )
                    }
                    richView.addChildViews(resultBind.root)
                }
            }
        }
    }
    /**
     * 机器人消息
     */
    fun bindRobotSpeech(
        holder: BaseViewHolder,
        allMsg: List<Message>,
        item: Message
    ) {
        // Renders a robot speech message: the title goes through bindRichText, then one of three
        // option lists fills rv_robot according to speechBean.type. Rows without a speechBean are
        // left as they were.
        val richView =holder.getView<StarRichTextView>(R.id.view_rich)
        val refreshView = holder.getView<ImageView>(R.id.img_speech_refresh)
        val msgContentLayout=holder.getView<View>(R.id.layout_msg_content)
        if (item.speechBean != null) {
            val speechBean = item.speechBean
            //机器人消息 绑定 标题
            bindRichText(richView, speechBean.text, allMsg, item)
            val rvRobot = holder.getView<RecyclerView>(R.id.rv_robot)
            // Clears child views left by an earlier binding of this recycled row before a new
            // adapter is set.
            rvRobot.removeAllViews()
            //机器人消息 绑定 AI猜你想问
            if (speechBean.type == "ai_guess") {
                // ai_guess options use their own adapter and have no refresh button; no item click
                // listener is set for them here.
                holder.setGone(R.id.img_speech_refresh, true)
                val adapter = AiGuessAdapter()
                rvRobot.adapter = adapter
                adapter.setNewInstance(speechBean.item_list)
            } else {
                val adapter = RobotSpeechAdapter()
                rvRobot.adapter = adapter
                var robotList: List<SpeechItem>? = null
                //机器人消息 绑定 猜你想问
                if (speechBean.type == "guess") {
                    // item_list holds several groups of guessed questions, and guessYouIndex
                    // selects the group shown, 0 when unset.
                    val index = speechBean.guessYouIndex ?: 0
                    robotList = speechBean.item_list?.get(index)?.guess_you_want_item
                    // The refresh button appears only with two or more groups. A tap switches to
                    // the group at randomIndex() and reassigns robotList, so item clicks read the
                    // new group. It also writes the whole speechBean JSON back to the database, so
                    // the chosen group survives a reload.
                    if (speechBean.item_list != null && speechBean.item_list!!.size > 1) {
                        holder.setVisible(R.id.img_speech_refresh,true)
                        holder.getView<ImageView>(R.id.img_speech_refresh).setOnClickListener {
                            val randomIndex = speechBean.randomIndex()
                            robotList = speechBean.item_list?.get(randomIndex)?.guess_you_want_item
                            adapter.setNewInstance(robotList?.toMutableList())
                            //更新数据库中消息的机器人接口索引
                            val updateSpeechBeanStr = gson.toJson(item.speechBean)
                            IMDataBase.getInstance(context)
                                .updateMsgContent(
                                    item.message_id,
                                    updateSpeechBeanStr
                                )
                        }
                    } else {
                        //只有一个集合时不显示
                        holder.setGone(R.id.img_speech_refresh, true)
                    }
                } else if (speechBean.type == "node") {
                    holder.setGone(R.id.img_speech_refresh, true)
                    // node options come from speechNodeBean rather than speechBean.
                    robotList = item.speechNodeBean.item_list
                }
                adapter.setNewInstance(robotList?.toMutableList())
                // A tapped option is marked player_node, given its name as text and posted to
                // liveDataSpeech. The lambda reads robotList at click time, so it follows
                // refreshes.
                adapter.setOnItemClickListener { _, _, position ->
                    robotList?.get(position)?.let {
                        it.type = "player_node"
                        it.text = it.name
                        viewModel?.liveDataSpeech?.postValue(it)
                    }
                }
            }
            // The divider and top padding appear only when something sits above the option list,
            // either the title or the refresh button. Otherwise all padding is removed.
            val visible = if (richView.visibility == View.VISIBLE || refreshView.visibility == View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
            val viewDivider = holder.getView<View>(R.id.view_divider)
            viewDivider.visibility = visible
            if (visible == View.VISIBLE) {
                msgContentLayout.setPadding(0,dp9,0,dp10)
                rvRobot.setPadding(0,dp9,0,0)
            } else {
                msgContentLayout.setPadding(0,0,0,0)
                rvRobot.setPadding(0,0,0,0)
            }
        }
    }
    /**
     * 自动化流程消息
     */
    fun bindAutomateFlowMsg(
        holder: BaseViewHolder,
        allMsg: List<Message>,
        item: Message,
        jumpOutSeq:Long?
    ) {
        // Pins the bubble to exactly contentMaxWidth; the option list and the description are made
        // 32 dp narrower.
        val msgContentLayout=holder.getView<ConstraintLayout>(R.id.layout_msg_content)
        msgContentLayout.minWidth=contentMaxWidth
        msgContentLayout.maxWidth=contentMaxWidth
        val rvRobot = holder.getView<RecyclerView>(R.id.rv_autoFlow)
        val webInfoBean = item.webInfoBean
        // The adapter gets the flow's current status and allow_repeat. Only the first data entry
        // is shown: its desc as rich text and its output as options.
        val autoFlowAdapter = AutoFlowAdapter(viewModel,item.message_id, webInfoBean,webInfoBean.status,webInfoBean.webContentBean?.allow_repeat)
        rvRobot.adapter = autoFlowAdapter
        val data=webInfoBean.webContentBean?.data?.firstOrNull()
        val richView =holder.getView<StarRichTextView>(R.id.view_rich)
        rvRobot.layoutParams.width=contentMaxWidth-dp32
        richView.layoutParams.width=contentMaxWidth-dp32
        bindRichText(richView, data?.desc, allMsg, item)
        autoFlowAdapter.setNewInstance(data?.output)
        // If the conversation has moved past this flow (jumpOutSeq is later than this message's
        // seq), the flow is shown as status 2 without any request. This change is made on the
        // in-memory message only.
        if(jumpOutSeq!=null&&jumpOutSeq>item.seq&&item.webInfoBean.status!=2){
            autoFlowAdapter.status = 2
            item.webInfoBean.status=2
            autoFlowAdapter.notifyDataSetChanged()
        }else {
            // Otherwise the server is asked at most once per message. Status 2 needs no query, and
            // a non-null loadStatus means a query is running (1) or has finished (2). A failed
            // query sets loadStatus back to null, so the next bind tries again.
            if (webInfoBean.status == 2 || webInfoBean.loadStatus!=null) return
            item.webInfoBean.loadStatus=1
            viewModel?.getMsgViewConfigInfo(arrayListOf(item.message_id)){list ->
                item.webInfoBean.loadStatus=if(list!=null) 2 else null
                list?.get(0)?.let {
                    autoFlowAdapter.status = it.status
                    item.webInfoBean.status=it.status
                    //更新客户选择数据
                    if(it.status==2) {
                        val checkedKey = it.autoSubmitData?.key
                        val checkedIndex = autoFlowAdapter.data.indexOfFirst { it?.key == checkedKey }
                        if (checkedIndex > -1) {
                            autoFlowAdapter.data[checkedIndex].checked = true
                            //更新数据库中的消息内容
                            webInfoBean.webContentBean?.data?.get(0)?.output=autoFlowAdapter.data
                            IMDataBase.getInstance(rvRobot.context)
                                .updateMsgContent(
                                    item.message_id,
                                    webInfoBean.newWebContentStr
                                )
                        }
                    }
                    autoFlowAdapter.notifyDataSetChanged()
                }
            }
        }
    }
    /*机器人列表消息*/
    fun bindListTypeMsg(
        activity: Activity,
        holder: BaseViewHolder,
        allMsg: List<Message>,
        item: Message
    ) {
        // contentBaseBean.data may already be a ContentListBean. Any other object is serialized
        // and parsed back into one, and a failed conversion leaves the value null.
        var contentVBean: ContentListBean? = null
        item.contentBaseBean.data?.let {
            contentVBean = if (ContentListBean::class.java.isInstance(item.contentBaseBean.data)) {
                item.contentBaseBean.data as ContentListBean
            } else {
                try {
                    val jsonStrV =
                        Gson().toJson(item.contentBaseBean.data)
                    val jsonObjectV = MConstant.gson.fromJson(
                        jsonStrV,
                        ContentListBean::class.java
                    )
                    jsonObjectV
                } catch (e: Exception) {
                    null
                }
            }
        }
        val itemBean = contentVBean!!

        val richView = holder.getView<StarRichTextView>(R.id.view_rich)
        // The title is optional; without one the rich text view is hidden.
        val visible = if (TextUtils.isEmpty(itemBean.title)) {
            View.GONE
        } else {
            //机器人消息 绑定 标题
            bindRichText(richView, itemBean.title!!, allMsg, item)
            View.VISIBLE
        }
        richView.visibility = visible
        val rvRobot = holder.getView<RecyclerView>(R.id.rv_robot)
        val adapter = MsgListAdapter(activity, viewModel, item, itemBean.type!!)
        rvRobot.adapter = adapter
        val imgRefresh = holder.getView<ImageView>(R.id.img_speech_refresh)
        val size = itemBean.item_list?.size ?: 0
        var startIndex = 0
        var endIndex = 0
        var itemList = itemBean.item_list
        // Paging applies only when limit is set and smaller than the list size; otherwise every
        // item shows and the refresh button is hidden. Example with 7 items and limit 3: the first
        // page is [0,3), and taps give [3,6), then [6,7). The next tap makes start and end both 7,
        // so paging wraps back to [0,3).
        if (itemBean.limit != null&&itemBean.item_list!=null && itemBean.limit!! < size) {
            endIndex = itemBean.limit!!
            itemList = itemBean.item_list?.subList(startIndex, endIndex)
            imgRefresh.setOnClickListener {
                // 翻到下一页，已到末尾时回到第一页
                startIndex = endIndex
                endIndex = minOf(endIndex + itemBean.limit!!, size)
                if (startIndex == endIndex) {
                    startIndex = 0
                    endIndex = itemBean.limit!!
                }
                if (endIndex <= size) {
                    itemList = itemBean.item_list?.subList(startIndex, endIndex)
                    adapter.setNewInstance(itemList)
                }
            }
            imgRefresh.visibility = View.VISIBLE
        } else {
            imgRefresh.visibility = View.GONE
        }
        // The divider shows when either the refresh button or the title is visible.
        val viewDivider = holder.getView<View>(R.id.view_divider)
        viewDivider.visibility =
            if (imgRefresh.visibility == View.VISIBLE || richView.visibility == View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
        adapter.setNewInstance(itemList)
    }

    /**
     * Saves the draft of a comment row as it leaves the window, so a recycled row does not lose
     * what the user typed. A visible edit box means the comment is still unsubmitted: its text and
     * both star counts, truncated to Int, are merged into any existing entry, which keeps that
     * entry's keyword list. A hidden edit box means a result is shown, so the draft is dropped.
     */
    fun commentViewDetachedFromWindow(holder: BaseViewHolder, item: Message) {
        val editComment = holder.getView<EditText>(R.id.edit_comment)
        val msgId = item.message_id
        if (editComment.visibility == View.VISIBLE) {
            val editContent = editComment.text.toString()
            val ratingBar = holder.getView<AndRatingBar>(R.id.ratingBar)
            val ratingBarGame = holder.getView<RatingBar>(R.id.ratingBar_game)
            // Removing the rating listener stops later rating changes in a recycled holder from
            // updating this message's keyword list.
            ratingBar.setOnRatingChangeListener(null)
            val commentBean = commentMap[msgId] ?: MsgContentBean()
            commentBean.commentContent = editContent
            commentBean.star = ratingBar.rating.toInt()
            commentBean.game_star = ratingBarGame.rating.toInt()
            commentMap[msgId] = commentBean
            ("更新评价内容seq:${item.seq}"+">>messageId："+item.message_id+">>>MsgContentBean:"+gson.toJson(commentMap[msgId])).wLog()
        } else {
            commentMap.remove(msgId)
        }
    }

    /**
     * Rebuilds the keyword area of an unsubmitted comment row when it reattaches. comment_list in
     * the message JSON maps a service star count, as a string key, to a keyword config JSON;
     * choosing 4 stars, for example, reads key 4 and shows its comment_config. The saved keyword
     * list is shown only when the service rating is at least 1.
     */
    fun commentViewToWindow(holder: BaseViewHolder, item: Message) {
        val editComment = holder.getView<EditText>(R.id.edit_comment)
        if (editComment.visibility == View.VISIBLE) {
            val ratingBar = holder.getView<AndRatingBar>(R.id.ratingBar)
            val ratingBarGame = holder.getView<AndRatingBar>(R.id.ratingBar_game)
            val btnSubmitComment = holder.getView<Button>(R.id.btn_submitComment)
            // kept in the map, so the keywords picked below are there when the rating is submitted
            val commentBean = commentMap.getOrPut(item.message_id) { MsgContentBean() }
            //添加词条数据
            val jsonObject = item.content.toJSONObject()
            val commentList = jsonObject?.optString("comment_list")?.toJSONObject()
            val rvCommentGlossary = holder.getView<RecyclerView>(R.id.rv_commentGlossary)
            rvCommentGlossary.visibility = View.VISIBLE
            val layoutManager = MyLayoutManager()
            layoutManager.isAutoMeasureEnabled = true
            rvCommentGlossary.layoutManager = layoutManager
            var commentGlossaryAdapter: CommentGlossaryAdapter? = CommentGlossaryAdapter()
            rvCommentGlossary.adapter = commentGlossaryAdapter
            //每次需要重新绑定数据 否则 复用机制 会导致更新星级的时候 滞后
            commentGlossaryAdapter?.setNewInstance(
                if (ratingBar.rating >= 1) {
                    //评分小于1 不显示评价词条
                    commentBean.commentGlossaryConfigList
                } else null
            )
            // Submit is enabled only once both the service rating and the game rating are at least
            // 1.
            updateBtnSubmitStatus(
                btnSubmitComment,
                ratingBar.rating >= 1 && ratingBarGame.rating >= 1
            )
            // On each service rating change the keyboard is hidden, a new adapter replaces the old
            // one, and the keywords are reloaded for the new star count. A star count with no
            // config clears the keywords in both the view and the draft.
            ratingBar.setOnRatingChangeListener { _, ratingCount, _ ->
                Util.hideKeyboard(editComment)
                val glossaryConfig = commentList?.optString(ratingCount.toInt().toString())
                commentGlossaryAdapter = null
                commentGlossaryAdapter = CommentGlossaryAdapter { _, _ ->
                    // 词条选中状态变化后同步到缓存
                    commentMap[item.message_id]?.commentGlossaryConfigList = commentBean.commentGlossaryConfigList
                }
                rvCommentGlossary.adapter = commentGlossaryAdapter
                ("评价-游戏评分发生改变" + item.seq + ">>>>rating:" + ratingCount).wLog()
                if (!TextUtils.isEmpty(glossaryConfig)) {
                    // The config is parsed with Gson, and the map entry is written too, so submit
                    // reads the same keyword list the view shows.
                    val configBean = gson.fromJson(glossaryConfig, CommentGlossaryConfigBean::class.java)
                    commentBean.commentGlossaryConfigList = configBean.comment_config
                    commentMap[item.message_id]?.commentGlossaryConfigList = commentBean.commentGlossaryConfigList
                    commentGlossaryAdapter?.setNewInstance(configBean.comment_config)
                } else {
                    commentGlossaryAdapter?.setNewInstance(null)
                    commentMap[item.message_id]?.commentGlossaryConfigList = null
                }
                updateBtnSubmitStatus(
                    btnSubmitComment,
                    ratingCount >= 1 && ratingBarGame.rating >= 1
                )
            }
        }
    }

    fun bindWebViewData(
        activity: NewChatActivity,
        holder: BaseViewHolder,
        item: Message
    ) {
        // Sizes the web view 40 px wider than a bubble and exposes MsgJavaScriptInterface to the
        // page as window.android, the name that webClickImg's script calls. It then installs the
        // shared client and loads webInfoBean.url; without a URL nothing is loaded.
        val webView = holder.getView<MyWebView>(R.id.webView_msg)
        val progressBar = holder.getView<ProgressBar>(R.id.progress_bar)
        val lp = webView.layoutParams
        lp.width = contentMaxWidth+40
        webView.layoutParams = lp
        webView.addJavascriptInterface(
            MsgJavaScriptInterface(
                activity,
                webView,
                progressBar,
                jsCallback,
                item
            ), "android"
        )

        webView.webViewClient = msgWebViewClient
        val url = item.webInfoBean?.url
        if (url != null) {
            "加载网页消息：$url".wLog()
            webView.loadUrl(url)
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    fun executeJSFun(webView: MyWebView, parameter: Any?, executeJS: String?) {
        "执行js方法-parameter：$parameter>>executeJS:$executeJS".wLog()
        if (executeJS != null) {
            // Calls the named JS function with the parameter's toString() as a single quoted
            // string argument. JSONObject.quote escapes quotes and backslashes, so executeJS cb
            // with parameter ok runs cb("ok"). A null function name does nothing.
            webView.evaluateJavascript("$executeJS(${JSONObject.quote(parameter.toString())})", null)
        }
    }

    /**
     * 设置消息发送状态
     */
    fun setMessageStatus(helper: BaseViewHolder, message: Message) {
        // Only rows of item view type 0 show a send state; other rows return untouched.
        if (helper.itemViewType != 0) return
        if (message.msg_status == Constants.SEND_MESSAGE_LOADING) {
            helper.setVisible(R.id.progress_bar, true)
            helper.setGone(R.id.img_status, true)
        } else if ((message.msg_status == Constants.SEND_MESSAGE_FAILED ||
                    message.msg_status == Constants.SEND_MESSAGE_TO_BE_SENT) && !message.isFileMsg
        ) {
            // File messages are excluded from this branch; updateUploadUi draws their failure with
            // its own views.
            helper.setGone(R.id.progress_bar, true)
            helper.setVisible(R.id.img_status, true)
            helper.setImageResource(R.id.img_status, R.mipmap.star_warning_red)
        } else if (message.msg_status == Constants.SEND_MESSAGE_SUCCESS) {
            //已读回执
            helper.setGone(R.id.progress_bar, true)
            // The tick shows only when read receipts are enabled. read_num 0 selects the unread
            // image, and any other value selects the read image.
            helper.setVisible(R.id.img_status, isShowReadStatus)//已读回执功能是否开启
            if (message.read_num == 0) {
                helper.setImageResource(R.id.img_status, R.mipmap.star_ic_cb_0)
            } else {
                helper.setImageResource(R.id.img_status, R.mipmap.star_ic_cb_1)
            }
        } else if (message.msg_type == 17 ||
            message.msg_status == 7 ||
            message.msg_status == 8
        ) {
            // For msg_type 17, or status 7 or 8, the image changes only once read_num is above 0,
            // so a zero count keeps whatever image the row already had.
            helper.setVisible(R.id.img_status, isShowReadStatus)
            helper.setGone(R.id.progress_bar, true)
            if (message.read_num > 0) {
                helper.setImageResource(R.id.img_status, R.mipmap.star_ic_cb_1)
            }
        } else {
            helper.setGone(R.id.img_status, true)
            helper.setGone(R.id.progress_bar, true)
        }
    }

    /**
     * 预览图片>功能入口
     */
    fun preViewImg(
        msgList: List<Message>,
        position: Int = 0,
        imgPath: String?,
        msgId: String?=null,
        viewItem:ImgListBean?=null,
        viewType:Int=0
    ) {
        //过滤 掉 撤回消息 类型 的消息
        val list =
            msgList.filter { it.msg_type != 16 && (!TextUtils.isEmpty(it.image_path) || !TextUtils.isEmpty(it.image_url) || !TextUtils.isEmpty(it.video_path) || !TextUtils.isEmpty(it.video_url) || it.imgListBean != null) }
        // Flattens every media item in the conversation into one list for the previewer, skipping
        // msg_type 16 messages and messages without media. Messages with a parsed imgListBean
        // contribute their entries whose imgType is below 2. Other messages contribute one image
        // entry (imgType 0, from thumbPath) or one video entry (imgType 1), preferring the local
        // thumb and path over URLs.
        val imgPaths = LinkedList<ImgListBean>()
        list.forEach { message ->
            if (message.imgListBean != null) {
                val imgList = message.imgListBean!!.filter { it.imgType < 2 }
                imgPaths.addAll(imgList.toMutableList())
            } else if (TextUtils.isEmpty(message.video_path) && TextUtils.isEmpty(message.video_url)) {
                imgPaths.add(
                    ImgListBean(
                        imgPath = message.thumbPath,
                        imgType = 0,
                        msgId = message.message_id,
                        name = message.name,
                        sendTime = message.sendTime,
                        headUrl = message.headUrl
                    )
                )
            } else {
                val videoThumbPath =
                    if (!TextUtils.isEmpty(message.video_thumb_path)) message.video_thumb_path else message.video_thumb_url
                imgPaths.add(
                    ImgListBean(
                        imgPath = videoThumbPath,
                        videoPath = message.video_path ?: message.video_url,
                        imgType = 1,
                        msgId = message.message_id,
                        name = message.name,
                        sendTime = message.sendTime,
                        headUrl = message.headUrl
                    )
                )
            }
        }
        // The start index is the first entry that matches the tapped image. viewType 1 needs the
        // path and msgId to match exactly. Otherwise the path or the exact viewItem must match,
        // and msgId falls back to the message at position. With no match, -1 is passed to the
        // previewer; an empty list opens nothing.
        var startIndex = -1
        var index = 0
        if (viewType == 1) {
            for (msgImgBean in imgPaths) {
                if (msgImgBean.imgPath == imgPath&&msgImgBean.msgId==msgId) {
                    startIndex = index
                    break
                }
                index++
            }
        } else {
            for (msgImgBean in imgPaths) {
                if ((msgImgBean.imgPath == imgPath||(viewItem!=null&&msgImgBean==viewItem))&&msgImgBean.msgId==(msgId?:msgList[position].message_id)) {
                    startIndex = index
                    break
                }
                index++
            }
        }
        if (imgPaths.isNotEmpty()) {
            NPreViewActivity.start(
                context,
                startIndex,
                gson.toJson(imgPaths)
            )
        }
    }

    /**
     * Any message still marked as loading in a loaded history is switched to failed, so it shows
     * the warning icon and takes the resend path. The list is changed in place and returned, and
     * the write-back puts the same object at its own index.
     */
    fun updateHistoryMsgStatus(listMsg: LinkedList<Message>): LinkedList<Message> {
        val tempList = ArrayList<Message>()
        listMsg.forEach {
            if (Constants.SEND_MESSAGE_LOADING == it.msg_status) {
                tempList.add(it)
            }
        }
        tempList.forEach {
            val findIndexByMessageId = listMsg.indexOfFirst { msg -> msg.message_id == it.message_id }
            if (findIndexByMessageId > -1) {
                it.msg_status = Constants.SEND_MESSAGE_FAILED
                listMsg[findIndexByMessageId] = it
            }
        }
        return listMsg
    }

    /*机器人列表消息v2*/
    fun bindListTypeMsgV2(
        activity: Activity,
        holder: BaseViewHolder,
        item: Message
    ) {
        // contentBaseBean.msg_type selects the layout. Every case starts from hidden refresh
        // icons, a hidden tab list and the blue title color, since the row may have been recycled
        // from another case.
        val msgType = item.contentBaseBean.msg_type
        val leftRoot = holder.getView<LinearLayout>(R.id.layout_left_root)
        val txtTitle = holder.getView<TextView>(R.id.tv_title)
        holder.getView<View>(R.id.img_speech_refresh)
        var contentVBean: ContentListBean? = null
        // As in bindListTypeMsg, data that is not already a ContentListBean is round-tripped
        // through JSON, and a failed conversion leaves it null.
        item.contentBaseBean.data?.let {
            contentVBean = if (ContentListBean::class.java.isInstance(item.contentBaseBean.data)) {
                item.contentBaseBean.data as ContentListBean
            } else {
                try {
                    val jsonStrV =
                        Gson().toJson(item.contentBaseBean.data)
                    val jsonObjectV = MConstant.gson.fromJson(
                        jsonStrV,
                        ContentListBean::class.java
                    )
                    jsonObjectV
                } catch (e: Exception) {
                    null
                }
            }
        }
        val contentBean =contentVBean!!
        holder.setGone(R.id.img_speech_refresh, true)
        holder.setGone(R.id.img_refresh, true)
        holder.setGone(R.id.rv_tab, true)
        txtTitle.setTextColor(ContextCompat.getColor(context, R.color.star_217DFF))
        //添加滚动组件
        val rvMsg = holder.getView<RecyclerView>(R.id.rv_robot)
        val adapter = MsgListAdapterV2(activity, viewModel, item, contentBean.type!!)
        var list = contentBean.item_list
        rvMsg.adapter = adapter
        when (msgType) {
            4 -> {//竖按钮-大
                val size = list?.size?:0
                // setMaxSize gets 3 for fewer than 4 items, 5 for exactly 4, and the item count
                // otherwise: 2 items give 3, 4 give 5, and 6 give 6. Fewer than 4 items also
                // select the smaller background.
                adapter.setMaxSize(if(size<4) 3 else if(size==4) 5 else size)
                // In right-to-left layouts the container is mirrored with scaleX -1, which flips
                // its background as well.
                leftRoot.scaleX=if(MConstant.isRTL()) -1F else 1F
                leftRoot.setBackgroundResource(if(size<4) R.mipmap.star_min_bg_que else R.mipmap.star_bg_que)
                txtTitle.visibility = View.GONE
                leftRoot.visibility = View.VISIBLE
                holder.getView<View>(R.id.img_refresh)
            }
            5 -> {//tab组件
                leftRoot.visibility = View.GONE
                if (!TextUtils.isEmpty(contentBean.title)) {
                    txtTitle.text = contentBean.title
                    txtTitle.visibility = View.VISIBLE
                } else txtTitle.visibility = View.GONE
                val rvTab = holder.getView<RecyclerView>(R.id.rv_tab)
                rvTab.visibility = View.VISIBLE
                val tabAdapter = MsgTab3Adapter(activity, viewModel, item, contentBean.type!!)
                rvTab.adapter = tabAdapter
                tabAdapter.setNewInstance(contentBean.table_list)
                //需要程序主动滚动到 做左边
                if(MConstant.isRTL()){
                    // The scroll is posted 50 ms later, after the tab list has received its new
                    // items.
                    rvTab.postDelayed({
                        rvTab.scrollToPosition(0)
                    },50)
                }
            }
            6 -> {//tab+grid
                leftRoot.visibility = View.GONE
                if (!TextUtils.isEmpty(contentBean.title)) {
                    txtTitle.text = contentBean.title
                    txtTitle.setTextColor(ContextCompat.getColor(context, R.color.star_303133))
                    txtTitle.visibility = View.VISIBLE
                } else txtTitle.visibility = View.GONE
                val rvTab = holder.getView<RecyclerView>(R.id.rv_tab)
                rvTab.visibility = View.VISIBLE
                // The grid size is the largest item count across all tabs: tabs of 2, 5 and 3
                // items give 5. A missing table_list gives 0.
                val maxSize = contentBean.table_list?.maxOf { it.items?.size ?: 0 } ?: 0
                adapter.setMaxSize(maxSize)
                // Switching tab swaps the grid items, stores checkedTabIndex on contentBean and
                // writes contentBean back into the message, so a rebind reopens the same tab.
                val tabAdapter = MsgTab4Adapter {position->
                    "猜你想问-切换tab4---position:$position".wLog()
                    list = contentBean.table_list?.get(position)?.items
                    contentBean.checkedTabIndex = position
                    item.contentBaseBean.data = contentBean
                    adapter.setNewInstance(list)
                    rvTab.smoothScrollToPosition(position)
                }
                rvTab.adapter = tabAdapter
                // Restores the stored tab, 0 when none is stored, and scrolls to it after a 50 ms
                // delay.
                val selectedIndex=contentBean.checkedTabIndex?:0
                tabAdapter.checkedTabIndex = selectedIndex
                tabAdapter.setNewInstance(contentBean.table_list)
                rvTab.postDelayed({
                    rvTab.scrollToPosition(selectedIndex)
                },50)
            }
            else -> {
                leftRoot.visibility = View.GONE
                if (!TextUtils.isEmpty(contentBean.title)) {
                    txtTitle.text = contentBean.title
                    txtTitle.visibility = View.VISIBLE
                } else txtTitle.visibility = View.GONE
            }
        }
        adapter.setNewInstance(list)
    }
    /**
     * Renders a plain text message as HTML after stripping trailing newlines, so Hi followed by
     * two newlines becomes Hi. The like and step-on icons stay hidden for this type.
     */
    fun bindTxtLike(holder: BaseViewHolder, item: Message) {
        val imgLike = holder.getView<ImageView>(R.id.img_like)
        val imgStepOn = holder.getView<ImageView>(R.id.img_stepOn)
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        var contentStrBean: ContentListItemBean? = null
        item.contentBaseBean.data?.let {
            contentStrBean = if (ContentListItemBean::class.java.isInstance(item.contentBaseBean.data)) {
                item.contentBaseBean.data as ContentListItemBean
            } else {
                try {
                    val jsonStrV =
                        Gson().toJson(item.contentBaseBean.data)
                    val jsonObjectV = MConstant.gson.fromJson(
                        jsonStrV,
                        ContentListItemBean::class.java
                    )
                    jsonObjectV
                } catch (e: Exception) {
                    null
                }
            }
        }
        val text = contentStrBean!!.text?.replace(Regex("(\\n)+$"), "")
        WCommonUtil.htmlToString(tvContent, text, true)
        imgLike.visibility = View.GONE
        imgStepOn.visibility = View.GONE
    }

    /**
     * Only msg_type 1003 produces content here, its contentTxt; every other type yields an empty
     * string.
     */
    fun buildContent(from: String?, to: String?, message: Message): String {
        return when (message.msg_type) {
            1003 -> {
                message.contentTxt
            }
            else -> {
                ""
            }
        }
    }

    /*
    分段发送已读回执消息
    */
    @Synchronized
    fun sendReadReceiveMsg(
        items: List<Message>
    ) {
        // @Synchronized makes concurrent callers on this instance run one at a time, so two calls
        // cannot both treat the same seq as not yet pending.
        if (items.isEmpty()) return
        val sessionId =MConstant.cusResultBean?.session_id
        val readMap = SocketUtil.getInstance(context).readMsgMap.values
        val seqList = ArrayList<Long>()
        val itemsR=ArrayList<Message>()
        // A seq already listed in any pending receipt in readMsgMap is skipped. For example, seqs
        // 10, 11 and 12 with 11 pending produce a receipt for 10 and 12 only.
        items.forEach {
            // 已在待回执队列中的消息不再重复发送
            val isPending = readMap.any { v ->
                val index = v.relationSeqs?.lastIndexOf(it.seq)
                index != null && index != -1
            }
            if (!isPending) {
                seqList.add(it.seq)
                itemsR.add(it)
            }
        }
        "发送已读消息 relationSeqs:$seqList".wLog()
        if(itemsR.isEmpty()) return
        // The receipt gets a fresh id built from the session id and a random UUID. It is
        // registered in readMsgMap before sending, so overlapping calls treat these seqs as
        // pending.
        val messageId = Util.hashKeyForDisk(sessionId + UUID.randomUUID())
        SocketUtil.getInstance(context).readMsgMap[messageId] = UnreadReceiveMsgBean(
            seqList,
            itemsR
        )
        // The chat id and the receipt's addressee come from the first remaining message. The
        // receipt is msg_type 17, stamped with the current time in seconds.
        val firstItem=itemsR.first()
        val sendTime = System.currentTimeMillis() / 1000
        val msg = Message()
        msg.message_id = messageId
        msg.chatId = firstItem.chatId
        msg.msg_type = 17
        msg.createTime = sendTime
        msg.sender = sessionId
        msg.item_type = 0
        val bodyMsg =
            MsgInfoBean().getReadReceiveMsg(
                msg,
                firstItem.sender,
                seqList
            )
        SocketUtil.getInstance(context).sendMessage(msg, 0, bodyMsg)
    }

    fun openCamera(activity: AppCompatActivity,msg: Message,callback: Callback) {
        // max_media_size is multiplied by 1024 for both the image and the video limit, so 20 gives
        // 20480; a missing config gives 0. The result goes to CameraResultListener together with
        // this control, the message and the callback.
        val size=MConstant.appConfigBean?.max_media_size?:0//图片或者视频最大值
        PictureSelection.pictureBuild(activity)
            .setMaxVideoFileSize(size*1024)
            .setMaxImgFileSize(size*1024)
            .isCompression(true)
            .setMimeType(PictureBuild.MIMETYPE_IMAGE_AND_VIDEO)
            .build()
            .openCamera(CameraResultListener(activity, size, this, msg, callback))
    }

    fun openPhoto(activity: AppCompatActivity,msg: Message,callback: Callback) {
        // Uses the same size limits as openCamera, but picks from the gallery and hands the result
        // to PhotoResultListener.
        val size=MConstant.appConfigBean?.max_media_size?:0//图片或者视频最大值
        PictureSelection.pictureBuild(activity)
            .isCompression(true)
            .setMaxVideoFileSize(size*1024)
            .setMaxImgFileSize(size*1024)
            .setMimeType(PictureBuild.MIMETYPE_IMAGE_AND_VIDEO)
            .build()
            .openPhoto(PhotoResultListener(activity, size, this, msg, callback))
    }

    /**
     * 格式化数据
     */
    fun formattingData(msg: Message): Message {
        // Fills imgListBean once; a message that already has one is returned unchanged. For player
        // messages (sender equals the session id), a video gives one video entry with a formatted
        // duration, an image_path gives one image entry, and anything else has its rich text
        // parsed. Other senders always have their text parsed.
        if (msg.imgListBean == null) {
            // Robot messages with itemType 4 and contentType 2 parse robotContentMsgBean.text
            // instead of content when that text is non-null.
            val text = if (msg.itemType == 4 && msg.contentType == 2 && msg.robotContentMsgBean?.text != null) {
                msg.robotContentMsgBean.text
            } else msg.content
            msg.imgListBean = if (msg.sender == MConstant.cusResultBean?.session_id) {
                //玩家消息格式化图片数据
                if (TextUtils.isEmpty(msg.video_path) && TextUtils.isEmpty(msg.video_url)) {
                    if (!TextUtils.isEmpty(msg.image_path)) {
                        arrayListOf(
                            ImgListBean(
                                imgPath = msg.imgPath,
                                filePath = msg.thumbPath,
                                imgType = 0,
                                msgId = msg.message_id,
                                imgWidth = msg.imageWidth,
                                imgHeight = msg.imageHeight)
                        )
                    } else {
                        RichTextAnalyzeUtils.extractContent(text, msg.message_id)
                    }
                } else {
                    val videoImg = msg.videoImgPath
                    val videoPath = msg.video_path
                    val duration = Util.second2Time(msg.duration)
                    arrayListOf(
                        ImgListBean(
                            msgId = msg.message_id,
                            imgType = 1,
                            imgPath = videoImg,
                            imgWidth = msg.videoThumbWidth,
                            imgHeight = msg.videoThumbHeight,
                            videoPath = videoPath,
                            duration = duration
                        )
                    )
                }
            } else {
                //机器人消息格式化图片数据
                RichTextAnalyzeUtils.extractContent(text, msg.message_id)
            }
        }
        return msg
    }
    fun formattingContent(message: Message): Message {
        // Builds a plain one-line preview of rich content for quoting, cached in
        // replyFormatContent so it runs once per message. Plain text is copied, text tags become
        // their txt value and anchors are copied whole. img becomes [emoji-name] or the image
        // label, and video and file become their labels. Example: hi<img emoji-name="ok">! becomes
        // hi[ok]!.
        if (!TextUtils.isEmpty(message.replyFormatContent)) return message

        val replyFormatContent = StringBuilder()
        val messageContent = message.content

        // 将 <text some text> 直接转换为 some text
        val content = messageContent?.replace("<text(.*?)>(?=<img|<file|<div|<p|<a|<video|$)".toRegex(), "$1")

        // The regex above keeps the captured group, leading space included, and only for text tags
        // followed by another listed tag or by the end: <text hi><img ...> becomes " hi<img ...>".
        // Null or empty content gives an empty preview.
        if (content.isNullOrEmpty()) {
            message.replyFormatContent = ""
            return message
        }

        val length = content.length
        var index = 0
        val tags = listOf("<a", "<file", "<text", "<img", "<video")

        loop@ while (index < length) {
            // Everything before the next '<' is copied unchanged; when no '<' is left, the rest is
            // copied and the loop ends.
            var startIndex = content.indexOf('<', index)
            if (startIndex == -1) { // 找不到<
                replyFormatContent.append(content.substring(index))
                break
            }

            if (startIndex > index) {
                replyFormatContent.append(content.substring(index, startIndex))
            }
            index = startIndex

            // startIndex is reset to index for each tag test, so after this loop it equals index
            // exactly when no branch moved the cursor.
            for (tag in tags) {
                startIndex = index
                if (content.startsWith(tag, startIndex)) {
                    when (tag) {
                        "<text" -> {
                            val endIndex = content.indexOf('>', startIndex)
                            // An unterminated tag is copied as a literal '<' and scanning resumes
                            // one character later, so malformed input cannot stall the loop.
                            if (endIndex == -1) {
                                replyFormatContent.append('<')
                                index++
                                continue@loop
                            }

                            val textContent = content.substring(startIndex, endIndex + 1)
                            // Only the txt attribute is kept; a text tag without one adds nothing.
                            val matcher = "txt=\"(.*?)\"".toRegex().find(textContent)
                            if (matcher != null && matcher.groupValues.size > 1) {
                                replyFormatContent.append(matcher.groupValues[1])
                            }
                            index = endIndex + 1
                        }
                        "<a" -> {
                            // Anchors run to the closing </a>, and its 4 characters are included.
                            val endIndex = content.indexOf("</a>", startIndex)
                            if (endIndex == -1) {
                                replyFormatContent.append('<')
                                index++
                                continue@loop
                            }
                            replyFormatContent.append(content.substring(startIndex, endIndex + 4))
                            index = endIndex + 4
                        }
                        "<img" -> {
                            val endIndex = content.indexOf('>', startIndex)
                            if (endIndex == -1) {
                                replyFormatContent.append('<')
                                index++
                                continue@loop
                            }

                            val imgContent = content.substring(startIndex, endIndex + 1)
                            val matcher = "emoji-name=\"(.*?)\"".toRegex().find(imgContent)
                            if (matcher != null) {
                                val emojiName = matcher.groupValues[1]
                                replyFormatContent.append("[$emojiName]")
                            } else {
                                replyFormatContent.append(context.getString(R.string.star_label_img))
                            }
                            index = endIndex + 1
                        }
                        "<video", "<file" -> {
                            val endIndex = content.indexOf('>', startIndex)
                            if (endIndex == -1) {
                                replyFormatContent.append('<')
                                index++
                                continue@loop
                            }

                            val label = if (tag == "<video") context.getString(R.string.star_label_video) else context.getString(R.string.star_chat_lable_file)
                            replyFormatContent.append(label)
                            index = endIndex + 1
                        }
                        else -> {
                            index = startIndex
                        }
                    }
                    break
                }
            }
            // No known tag started here, as with <div or <p. The '<' is emitted as text, and the
            // rest of that tag is copied as plain text on the next pass.
            if (index == startIndex) {
                replyFormatContent.append('<')
                index++
            }
        }
        message.replyFormatContent = replyFormatContent.toString()
        return message
    }

    private fun getImgWidthAndHeight(
        width: Float,
        height: Float,
        maxWidth: Float = dWidth,
        maxHeight: Float = dHeight,
        msgType: Int = 0
    ): Array<Float> {
        return RichTextAnalyzeUtils.getImgWidthAndHeight(msgType, width, height, maxWidth, maxHeight)
    }
    /**
     * 上传文件状态更新UI
     */
    fun updateUploadUi(helper: BaseViewHolder, state: UploadState?,msg: Message) {
        ("文件状态xx（${msg.seq}）msg_status:"+msg.msg_status+"--"+state).wLog()
        // Maps an upload state onto the file row's progress bar, speed text, cancel button and
        // failure views; a null or unmatched state shows the idle layout.
        val progressBar = helper.getView<ProgressBar>(R.id.pb_file)
        val tvFileInfo = helper.getView<TextView>(R.id.tv_speed)
        val btnCancel = helper.getView<ImageView>(R.id.img_cancel)
        when (state) {
            is UploadState.InProgress -> { // 上传中
                progressBar.visibility = View.VISIBLE
                tvFileInfo.visibility = View.VISIBLE
                btnCancel.visibility = View.VISIBLE
                helper.setGone(R.id.tv_failure, true)
                helper.setGone(R.id.img_failure, true)
                progressBar.progress = state.progress
                tvFileInfo.text = state.showSpeed
                helper.setVisible(R.id.tv_fileInfo, true)
            }
            is UploadState.Success -> {
                helper.setVisible(R.id.tv_fileInfo, true)
                progressBar.visibility = View.INVISIBLE
                tvFileInfo.visibility = View.GONE
                btnCancel.visibility = View.GONE
                helper.setGone(R.id.tv_failure, true)
                helper.setGone(R.id.img_failure, true)
                // On success the uploaded URL becomes the load URL. If the message was not yet
                // sent, the updated content is stored and sent over the socket. In both cases the
                // upload state is cleared, so a rebind does not replay it.
                msg.fileInfo.loadUrl=msg.fileInfo.preLoadUrl
                ("上传完成—${msg.fileInfo.fileName}\ncontent:"+msg.content+"\nloadUrl:${msg.fileInfo.loadUrl}").wLog()
                if(msg.msg_status!=Constants.SEND_MESSAGE_SUCCESS) {
                    IMDataBase.getInstance(context).updateMsgContent(msg)
                    SocketUtil.getInstance(context).sendMsg(msg)
                }
                UploadManager.removeState(msg.message_id)
            }
            is UploadState.Failed -> {
                progressBar.visibility = View.INVISIBLE
                tvFileInfo.visibility = View.GONE
                btnCancel.visibility = View.GONE
                helper.setVisible(R.id.tv_failure, true)
                helper.setVisible(R.id.img_failure, true)
                helper.setGone(R.id.tv_fileInfo, true)
                helper.setGone(R.id.tv_speed, true)
                UploadManager.removeState(msg.message_id)
                // Failure clears the state, marks the message failed and redraws its status.
                // setMessageStatus gives file messages no warning icon, so the failure views shown
                // here are the only sign of the failure.
                msg.msg_status = Constants.SEND_MESSAGE_FAILED
                setMessageStatus(helper, msg)
            }
            else -> {
                progressBar.visibility = View.INVISIBLE
                tvFileInfo.visibility = View.GONE
                btnCancel.visibility = View.GONE
                helper.setGone(R.id.tv_failure, true)
                helper.setGone(R.id.img_failure, true)
                helper.setVisible(R.id.tv_fileInfo, true)
            }
        }
    }
    fun bindFileMsg(helper: BaseViewHolder, msg: Message,adapter: NewChatAdapter){
        // Fills the file card with its icon, name and size info. A failed message is drawn as
        // failed unless an upload for it is in progress. Otherwise the tracked upload state is
        // drawn, or the idle layout when no state is tracked.
        helper.setVisible(R.id.in_msgFile, true)
        val fileName = helper.getView<TextView>(R.id.tv_fileName)
        val fileIcon = helper.getView<ImageView>(R.id.img_fileIcon)
        val fileInfo = msg.fileInfo
        fileIcon.setImageResource(fileInfo.getFileIcon())
        fileName.text = fileInfo.fileName
        helper.setText(R.id.tv_fileInfo, fileInfo.getShowInfo())
        if (Constants.SEND_MESSAGE_FAILED == msg.msg_status&&UploadManager.getUploadState(msg.message_id) !is UploadState.InProgress) {
            updateUploadUi(helper, UploadState.Failed(null),msg)
        } else {
            updateUploadUi(helper, UploadManager.getUploadState(msg.message_id),msg)
        }
        //取消上传
        helper.getView<ImageView>(R.id.img_cancel).setOnClickListener {
            // Cancel stops the upload, deletes the stored message and removes the row. indexOf
            // relies on Message equality, and a message no longer in the list is left alone.
            UploadManager.cancelUpload(msg.message_id)
            IMDataBase.getInstance(context)
                .deleteMessage(msg.message_id)
            val findIndexByMessageId =
                adapter.data.indexOf(msg)
            if (findIndexByMessageId != -1) {
                adapter.data.removeAt(findIndexByMessageId)
                adapter.notifyItemRemoved(findIndexByMessageId)
            }
        }
        //打开文件
        helper.getView<View>(R.id.in_msgFile).setOnClickListener{
            "打开文件-${msg.msg_status}".wLog()
            // Opening is blocked while either the message or its upload is marked failed.
            if (Constants.SEND_MESSAGE_FAILED != msg.msg_status&&UploadManager.getUploadState(msg.message_id) !is UploadState.Failed) {
                StarDownloadManager.openFile(context, (msg.fileInfo))
            }
        }
    }

    fun bindRichText(richView:StarRichTextView,text:String?,allMsg: List<Message>,msg:Message,isCompile:Boolean=false){
        // Empty text hides the view. The parsed item list is cached in msg.imgListBean, so only
        // the first bind parses. With isCompile set, a player media message builds the same single
        // image or video entry as formattingData.
        if (TextUtils.isEmpty(text)){
            richView.visibility = View.GONE
            return
        }
        var imgList: List<ImgListBean>? = msg.imgListBean
        if(imgList==null){
            if(isCompile){
                imgList = if (TextUtils.isEmpty(msg.video_path) && TextUtils.isEmpty(msg.video_url)) {
                    if (!TextUtils.isEmpty(msg.image_path)) {
                        arrayListOf(
                            ImgListBean(
                                imgPath = msg.imgPath,
                                filePath = msg.thumbPath,
                                imgType = 0,
                                msgId = msg.message_id,
                                imgWidth = msg.imageWidth,
                                imgHeight = msg.imageHeight)
                        )
                    } else {
                        RichTextAnalyzeUtils.extractContent(text, msg.message_id)
                    }
                } else {
                    val videoImg = msg.videoImgPath
                    val videoPath = msg.video_path
                    val duration = Util.second2Time(msg.duration)
                    arrayListOf(
                        ImgListBean(
                            msgId = msg.message_id,
                            imgType = 1,
                            imgPath = videoImg,
                            imgWidth = msg.videoThumbWidth,
                            imgHeight = msg.videoThumbHeight,
                            videoPath = videoPath,
                            duration = duration
                        )
                    )
                }
            }else {
                imgList = RichTextAnalyzeUtils.extractContent(text, msg.message_id)
            }
            msg.imgListBean=imgList
        }
        richView.setContent(imgList?.toMutableList(), isLandscape)
        // Image taps open the previewer positioned on that item of this message; long presses go
        // to msgOnLongListener.
        richView.setRichClickBackListener(object : RichClickBackListener {
            override fun onImgClick(imgBean: ImgListBean) {
                preViewImg(allMsg, imgPath = imgBean.imgPath, msgId = msg.message_id, viewItem = imgBean)
            }

            override fun onLongClick() {
                msgOnLongListener?.onLongClick(richView, msg)
            }
        })
        richView.visibility = View.VISIBLE

    }

    fun setMsgOnLongCallback(msgOnLongListener: MsgOnLongCallback) {
        this.msgOnLongListener = msgOnLongListener
    }

    fun getPresetSeq(msgList:List<Message>?,currentTime:Long?=null):Long{
        // A positive currentTime is returned directly. Otherwise the next seq follows the last
        // message: its seq plus one, or its presetSeq plus one while its seq is still 0. Last seq
        // 57 gives 58, last seq 0 with presetSeq 41 gives 42, and an empty list gives 1.
        if(currentTime!=null&&currentTime>0){
            return currentTime
        }
        if (msgList.isNullOrEmpty()) return 1L
        val lastItem=msgList[msgList.size-1]
        return (if(lastItem.seq==0L) lastItem.presetSeq else lastItem.seq)+1
    }
    fun resendMsg(helper: BaseViewHolder,message:Message?,customType:Int=2){
        // Before resending, the server is asked whether it already holds a message with this id.
        if(message==null) return
        "触发消息重发-：${message.message_id}".wLog()
        //检查服务器时候存在
        viewModel?.queryMessageRecordsFromMsgId(message.chatId,message.message_id){ item->
            if(item==null) {
                // Not found: media messages go back through the MediaUtils upload when they have a
                // local video path or a non-http image path. An image path starting with http is
                // already uploaded and is sent directly, as are text messages. customType is
                // passed only on the direct-send paths.
                if (message.contentType==2||!TextUtils.isEmpty(message.imgPath)||!TextUtils.isEmpty(message.videoImgPath)) {
                    val isUpload = !TextUtils.isEmpty(message.video_path)
                    if (isUpload){
                        MediaUtils.getInstance(context)
                            .startUpload(message, null, isUpload)
                    }else if(message.imgPath.startsWith("http")){
                        SocketUtil.getInstance(context).sendMsg(message,customType)
                    } else {
                        MediaUtils.getInstance(context)
                            .startUpload(message, null, isUpload)
                    }
                }else{
                    SocketUtil.getInstance(context).sendMsg(message,customType)
                }
            }else{
                // Found: the message already arrived, so the server seq is adopted, the message is
                // marked successful in memory and in the database, and its status views are
                // redrawn.
                message.seq=item.seq
                message.msg_status = Constants.SEND_MESSAGE_SUCCESS
                IMDataBase.getInstance(context).updateMsgSeqAndStatus(
                    message.chatId,
                    message.message_id,
                    message.seq,
                    message.msg_status
                )
                setMessageStatus(helper, message)
            }
        }
    }
    fun addPromptTimeView(
        helper: BaseViewHolder,
        allMsg: List<Message>,
        position: Int
    ) {
        // Rows of view type 13 are left untouched. View type 2 rows show the message's showTime;
        // all other rows hide the time label.
        if(helper.itemViewType != 13){
            helper.setGone(R.id.tv_promptTime, true)
            if(helper.itemViewType == 2){
                helper.setVisible(R.id.tv_promptTime, true)
                helper.setText(R.id.tv_promptTime, allMsg[position].showTime)
            }
        }
    }

    fun msgWithdraw(item: Message){
        val currentTime = MConstant.getCurrentUtcTime() / 1000
        // Withdrawal is refused once 180 seconds have passed. Sent at second 1000 with the current
        // time at 1200 gives 200, so a toast is shown instead.
        if(currentTime-item.sendTime>180){
            val string=context.getString(R.string.star_beenMoreThreeMinutes)
            string.toast(context)
        }else {
            // The withdraw request is a msg_type 16 message that carries the original seq. The
            // original message is stored in withdrawMsgMap under the request id before the request
            // is sent.
            val message = Message()
            message.message_id = Util.hashKeyForDisk(item.receive + UUID.randomUUID())
            message.chatId = item.chatId
            message.msg_type = 16
            message.createTime = currentTime
            message.sendTime = currentTime
            message.sender = item.sender
            message.seq = item.seq
            message.presetSeq = item.seq
            message.item_type = 0
            SocketUtil.getInstance(context).withdrawMsgMap[message.message_id] = item
            val jsonObject = MsgInfoBean().getMsgWithdraw(message)
            SocketUtil.getInstance(context).sendMessage(message, 0, jsonObject)
        }
    }

    private fun webImgReset(view: WebView?) {
        // Forces every img in the page to contentMaxWidth pixels wide, with automatic height.
        view?.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) {" +
                "var img = objs[i]; " +
                " img.style.width = '" + contentMaxWidth + "px'; img.style.height = 'auto'; " +
                "}" +
                "})()")
    }

    private fun webClickImg(view: WebView?) {
        // Each img click calls window.android.viewLargerPicture with the image src and its
        // messageId attribute; that call reaches the interface added in bindWebViewData.
        view?.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "         window.android.viewLargerPicture(this.src,this.getAttribute(\"messageId\"));  " +
                "    }  " +
                "}" +
                "})()")
    }

    fun bindCommentData(recyclerView: RecyclerView,holder: BaseViewHolder, item: Message,dataList:List<Message>) {
        // Tapping anywhere on the row hides the keyboard.
        holder.itemView.setOnClickListener { Util.hideKeyboard(it) }
        val layoutParams = holder.itemView.layoutParams
        // msg_type 13 rows collapse to zero height. msg_type 18 shows only the service star, read
        // from the content JSON. Other types use isComment to look for a later matching result
        // message, then show either an editable form or the read-only result.
        if (item.msg_type == 13) {
            layoutParams.height = 0
        } else {
            var ratingCount: Int? = null
            var gameRatingCount: Int? = null
            if (item.msg_type != 18) {
                val comment = isComment(holder.adapterPosition, item.msgContentBean.order_id,dataList)
                holder.setVisible(R.id.layout_gameStar,true)
                ("是否已经评价>>${holder.adapterPosition}："+comment).wLog()
                if (comment == null) {
                    val editComment = holder.getView<EditText>(R.id.edit_comment)
                    // On focus, 200 ms later, the field's bottom is compared with the bottom of
                    // the visible window. When it sits less than 300 px above that bottom, the
                    // list scrolls by the overlap plus 220 dp. Example at density 2: bottom 1900
                    // and frame bottom 1500 give 400 + 440 = 840 px.
                    editComment.setOnFocusChangeListener { view, b ->
                        if (b) {
                            view.postDelayed({
                                val r = Rect()
                                view.getGlobalVisibleRect(r)
                                val rootView: View = recyclerView.rootView
                                val displayFrame = Rect()
                                rootView.getWindowVisibleDisplayFrame(displayFrame)
                                val obscuredByKeyboard = r.bottom - displayFrame.bottom
                                ("评价输入框-obscuredByKeyboard："+obscuredByKeyboard).wLog()
                                if(obscuredByKeyboard>-300){
                                    val scrollAmount = obscuredByKeyboard + (220 * view.context.resources.displayMetrics.density).toInt()
                                    ("评价输入框-scrollAmount："+scrollAmount).wLog()
                                    recyclerView.smoothScrollBy(0, scrollAmount)
                                    "Keyboard Scroll: Scrolling by $scrollAmount px".wLog()
                                }
                            }, 200)
                        }
                    }
                    val ratingBar = holder.getView<AndRatingBar>(R.id.ratingBar)
                    val ratingBarGame = holder.getView<AndRatingBar>(R.id.ratingBar_game)
                    val btnSubmitComment = holder.getView<Button>(R.id.btn_submitComment)
                    // The form is restored from any draft in commentMap; without one it starts
                    // with empty text and zero stars.
                    val commentBean = commentMap[item.message_id]?: MsgContentBean()
                    ("未评价" + item.seq+">msgId:"+ item.message_id+ ">>>>commentBean:${gson.toJson(commentBean)}").wLog()

                    editComment.setText(commentBean.commentContent ?: "")
                    holder.setText(R.id.tv_commentTitle,context.getString(R.string.str_pleaseCommentCustomerService))
                    holder.setGone(R.id.tv_commentTips, true)
                    holder.setVisible(R.id.btn_submitComment, true)
                    holder.setVisible(R.id.edit_comment, true)
                    ratingBar.setIsIndicator(false)
                    ratingBarGame.setIsIndicator(false)
                    ratingBar.rating = (commentBean.star ?: 0).toFloat()
                    ratingBarGame.rating = (commentBean.game_star ?: 0).toFloat()
                    // Game rating changes only toggle the submit button; service rating changes
                    // are handled in commentViewToWindow.
                    ratingBarGame.setOnRatingChangeListener { _, rating, _ ->
                        updateBtnSubmitStatus(btnSubmitComment, rating >= 1 && ratingBar.rating >= 1)
                    }
                    // commitClicked blocks repeat taps while a submit is in flight. Any result
                    // other than success clears it again, so the user can retry.
                    var commitClicked = false
                    btnSubmitComment.setOnClickListener {
                        if (!commitClicked) {
                            commitClicked = true
                            val content = editComment.text.toString()
                            val serviceStars = ratingBar.rating.toInt()
                            val gameStars = ratingBarGame.rating.toInt()
                            //词条1
                            val commentConfigList=commentMap[item.message_id]?.commentGlossaryConfigList
                            // Only keywords marked isCheck in the draft are sent; a missing draft
                            // sends null.
                            val commentList=commentConfigList?.filter { it.isCheck }?.toCollection(ArrayList<CommentGlossaryBean>())
                            val bean = CommentRequestBean(
                                order_id = item.msgContentBean.order_id,
                                content = content,
                                star = serviceStars,
                                game_star = gameStars,
                                comment_list = commentList
                            )
                            viewModel?.submitComment(bean) { commentSuccess, bodyBean ->
                                when (commentSuccess) {
                                    // Success turns the row into the read-only result, showing
                                    // keywords only when some were sent, and drops the draft. The
                                    // three listed codes map to specific toasts; any other code
                                    // appears in a generic error message.
                                    NetWorkStatusCode.SUCCESS -> {
                                        val resultList = if (bean.comment_list.isNullOrEmpty()) null else bean.comment_list as MutableList<CommentGlossaryBean>
                                        bindCommentUI(holder, serviceStars, gameStars, item.msg_type, resultList)
                                        commentMap.remove(item.message_id)
                                    }
                                    180418 -> context.getString(R.string.str_unsupportedEvaluation).toast()
                                    180440 -> context.getString(R.string.star_commentOverfill).toast()
                                    90012 -> context.getString(R.string.star_networkExceptionTips).toast()
                                    else -> context.getString(R.string.star_errorCodeX, commentSuccess).toast()
                                }
                                if (commentSuccess != NetWorkStatusCode.SUCCESS) {
                                    commitClicked = false
                                }
                            }
                        }
                    }
                    // For every row except the last, the server is asked for an existing comment
                    // on this order. If one is returned, the row switches to the read-only result.
                    if(holder.adapterPosition!=dataList.size-1){
                        viewModel?.getCommentInfo(CommentRequestBean(order_id = item.msgContentBean.order_id)){bean->
                            if (bean != null) {
                                var commentList:ArrayList<CommentGlossaryBean>?=null
                                if(bean.comment_list!=null){
                                    commentList=ArrayList<CommentGlossaryBean>()
                                    bean.comment_list?.forEach{
                                        commentList.add(CommentGlossaryBean(it))
                                    }
                                }
                                bindCommentUI(holder, bean.star, bean.game_star, item.msg_type, commentList)
                            }
                        }
                    }
                } else {
                    "评价结果：${comment.comment_list}".wLog()
                    var commentList:ArrayList<CommentGlossaryBean>?=null
                    if(comment.comment_list!=null){
                        commentList=ArrayList<CommentGlossaryBean>()
                        comment.comment_list?.forEach{
                            commentList.add(CommentGlossaryBean(it))
                        }
                    }
                    bindCommentUI(
                        holder,
                        comment.star,
                        comment.game_star,
                        item.msg_type,
                        commentList
                    )
                }
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which undoes the zero height a
                // recycled msg_type 13 row may have set.
                layoutParams.height=-2
            } else {
                // msg_type 18 content is JSON whose star field gives the service rating; a missing
                // or unparsable value shows 5 stars.
                val jsonObject = item.content.toJSONObject()
                ratingCount = jsonObject?.optInt("star")
                bindCommentUI(holder, ratingCount, gameRatingCount, item.msg_type)
            }
        }
        holder.itemView.layoutParams = layoutParams
    }
    private fun updateBtnSubmitStatus(button: Button, enabled: Boolean) {
        // Besides setting isEnabled, it swaps the text color and background drawable between the
        // enabled and disabled looks.
        button.isEnabled = enabled
        if (enabled) {
            button.setTextColor(ContextCompat.getColor(button.context, R.color.white))
            button.setBackgroundResource(R.drawable.star_shape_096dd9_14dp)
        } else {
            button.setTextColor(ContextCompat.getColor(button.context, R.color.star_97))
            button.setBackgroundResource(R.drawable.star_shape_d9_14dp)
        }
    }
    private fun bindCommentUI(
        holder: BaseViewHolder,
        ratingCount: Int?,
        gameRatingCount: Int?,
        type: Int?,
        commentList: MutableList<CommentGlossaryBean>?=null
    ) {
        // Switches a comment row to the read-only result: thank-you title, tips shown, submit
        // button and edit box hidden, edit box cleared, and ratings set to indicator only. A
        // missing service rating shows 5 stars and a missing game rating shows 0.
        val ratingBar = holder.getView<AndRatingBar>(R.id.ratingBar)
        holder.setText(R.id.tv_commentTitle,context.getString(R.string.str_thankYouForYourFeedback))
        holder.setVisible(R.id.tv_commentTips, true)
        holder.setGone(R.id.btn_submitComment, true)
        holder.setGone(R.id.edit_comment, true)
        holder.setText(R.id.edit_comment,"")
        ratingBar.rating = (ratingCount ?: 5).toFloat()
        ratingBar.setIsIndicator(true)
        val rvCommentGlossary = holder.getView<RecyclerView>(R.id.rv_commentGlossary)
        rvCommentGlossary.visibility = View.GONE
        // msg_type 18 results have no game rating, so that block is hidden. Other types also show
        // the submitted keywords when a list is given.
        if (type != 18) {
            holder.setVisible(R.id.layout_gameStar,true)
            val ratingBarGame = holder.getView<AndRatingBar>(R.id.ratingBar_game)
            ratingBarGame.rating = (gameRatingCount ?: 0).toFloat()
            ratingBarGame.setIsIndicator(true)
            if(commentList!=null){
                rvCommentGlossary.visibility = View.VISIBLE
                val layoutManager = MyLayoutManager()
                layoutManager.isAutoMeasureEnabled = true
                rvCommentGlossary.layoutManager = layoutManager
                val commentGlossaryAdapter = CommentGlossaryAdapter(1, null)
                rvCommentGlossary.adapter = commentGlossaryAdapter
                commentGlossaryAdapter.setNewInstance(commentList)
            }
        }else{
            holder.setGone(R.id.layout_gameStar,true)
        }
    }
    private fun isComment(i: Int, orderId: Int?, list: List<Message>): MsgContentBean? {
        // Searches after position i for a msg_type 13 player_comment message with the same
        // order_id and returns its content bean. The last row always gives null.
        val size = list.size
        val lastPosition = size - 1
        ("当前邀评 最后一条数据所在的位置 lastPosition："+lastPosition).wLog()
        if (i == lastPosition) return null
        val commentDataBean = list.slice(i + 1..lastPosition)
            .firstOrNull { it.msg_type == 13 && "player_comment" == it.msgContentBean?.msg_type && orderId == it.msgContentBean.order_id }?.msgContentBean
        if (commentDataBean != null) {
            return commentDataBean
        }
        for (index in 1..3) {
            val nextIndex = i + index
            if (nextIndex <= lastPosition) {
                val item = list[nextIndex]
                if ((item.msg_type == 13 && "player_comment" == item.msgContentBean?.msg_type) && item.msgContentBean.order_id == null) {
                    return item.msgContentBean
                }
                return null
            }
        }
        return null
    }

    private fun cCommentIsEnd(i:Int,list: List<Message>):Boolean{
        val lastPosition = list.size - 1
        if (i == lastPosition) return false
        val cusId = MConstant.cusResultBean?.session_id
        for (index in 1..3) {
            val nextIndex = i + index
            if (nextIndex <= lastPosition) {
                val item = list[nextIndex]
                if (item.sender==cusId&&item.itemType!=2) {
                    return true
                }
            } else {
                break
            }
        }
        return false
    }
    /*绑定机器人点赞、踩*/
    fun bindRobotSpeechNodeLike(holder: BaseViewHolder, allData: List<Message>, item: Message) {
        // Renders a robot node answer with trailing newlines stripped, followed by the like and
        // step-on buttons. An unknown likeType is fetched from the server. Taps send 1 for like or
        // 2 for step-on, and the buttons are redrawn from the returned value.
        val imgLike = holder.getView<ImageView>(R.id.img_like)
        val imgStepOn = holder.getView<ImageView>(R.id.img_stepOn)
        val richView=holder.getView<StarRichTextView>(R.id.view_rich)
        val msgId = item.message_id
        val chatId = item.chatId
        val speechItem = item.speechItem
        if (speechItem != null) {
            //点赞/踩绑定内容
            val text = speechItem.text?.replace(Regex("(\\n)+$"), "")
            bindRichText(richView,text,allData,item)
            if (speechItem.likeType == null) {
                viewModel?.msgLikeInfo(msgId) { likeType ->
                    bindLikeAndStepOn(likeType, item, imgLike, imgStepOn)
                }
            } else {
                bindLikeAndStepOn(speechItem.likeType, item, imgLike, imgStepOn)
            }
            //点赞
            imgLike.setOnClickListener {
                viewModel?.msgLikeOrStepOn(chatId, msgId, speechItem.flow_id, speechItem.node_id, 1) { likeType ->
                    bindLikeAndStepOn(likeType, item, imgLike, imgStepOn)
                }
            }
            //踩
            imgStepOn.setOnClickListener {
                viewModel?.msgLikeOrStepOn(chatId, msgId, speechItem.flow_id, speechItem.node_id, 2) { likeType ->
                    bindLikeAndStepOn(likeType, item, imgLike, imgStepOn)
                }
            }
        }
    }

    private fun bindLikeAndStepOn(
        likeType: Int?,
        message: Message,
        img_like: ImageView,
        img_stepOn: ImageView
    ) {
        // A changed likeType is stored on speechItem, and the speechItem JSON is saved as the
        // message content, so later binds skip the fetch. After a like (1) or a step-on (2), both
        // buttons are disabled and the chosen one is highlighted; any other value enables both.
        if (likeType != message.speechItem.likeType) {
            message.speechItem.likeType = likeType
            val updateSpeechBeanStr = gson.toJson(message.speechItem)
            IMDataBase.getInstance(context)
                .updateMsgContent(
                    message.message_id,
                    updateSpeechBeanStr
                )
        }
        if (likeType == 1) {//已经点过赞
            WCommonUtil.setTintColor(img_like, R.color.star_217DFF)
            img_like.isEnabled = false
            WCommonUtil.setTintColor(img_stepOn, R.color.star_909399)
            img_stepOn.isEnabled = false
        } else if (likeType == 2) {//已经踩过
            WCommonUtil.setTintColor(img_like, R.color.star_909399)
            img_like.isEnabled = false
            WCommonUtil.setTintColor(img_stepOn, R.color.star_217DFF)
            img_stepOn.isEnabled = false
        } else {
            WCommonUtil.setTintColor(img_like, R.color.star_909399)
            img_like.isEnabled = true
            WCommonUtil.setTintColor(img_stepOn, R.color.star_909399)
            img_stepOn.isEnabled = true
        }
    }
    fun isPermitWithdraw(msg:Message,scrollSeq: Long?): Boolean {
        // Only the player's own messages can be withdrawn, never msg_type 18.
        // isNeed_build_new_custom must also be off, no scrollSeq may be past this message, and the
        // message must be neither failed nor loading, with at most 180 seconds since sendTime.
        if(msg.sender!=MConstant.cusResultBean?.session_id ) return false
        if(msg.msg_type==18) return false
        if(!StarChatUtil.getInstance().isNeed_build_new_custom && (scrollSeq==null||scrollSeq<=msg.seq)&&msg.msg_status!=Constants.SEND_MESSAGE_FAILED&&msg.msg_status!=Constants.SEND_MESSAGE_LOADING && MConstant.getCurrentUtcTime() /1000-msg.sendTime<=180){
            return true
        }
        return false
    }
    fun viewAlpha(view: View) {
        // Fades the view in over 500 ms, repeated 3 times in reverse, giving 4 passes or 2 seconds
        // in all. The last pass runs back to 0, so the end listener restores full alpha and then
        // removes itself.
        val animator = ObjectAnimator.ofFloat(view, "alpha",0f,1f)
        animator.duration = 500
        animator.repeatCount = 3
        animator.repeatMode = ValueAnimator.REVERSE
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.alpha = 1f
                animator.removeListener(this)
            }
        })
        animator.start()
    }

    fun updateOrderStatusUI(holder: BaseViewHolder, goodsData: GoodsDataBeans,msg:Message) {
        // Keeps the message's own status_text in step with the new data, so a rebind shows it. The
        // goods status is read for the first item's sku_id.
        msg.goodsData.status_text=goodsData.status_text
        holder.setText(R.id.tv_order_statusName, goodsData.status_text)
        holder.setText(R.id.tv_order_goodsStatus, goodsData.getOrderGoodsStatus(msg.goodsData.items?.get(0)?.sku_id))
    }
    fun bindGoodsCardData(holder: BaseViewHolder, msg: Message) {
        val goodsData=msg.goodsData
        // Tapping a goods item sends it as a card. For order data, the card is a copy of the order
        // holding only the tapped item, with code 4. Otherwise the item itself is sent, with 3
        // when it has a sku_list and 2 when it does not. The adapter's third argument is true when
        // the message has a sender.
        val adapter = GoodsAdapter(goodsData, false,!TextUtils.isEmpty(msg.sender)) {
            if(goodsData.isOrderData()){
                val orderGoods = goodsData.copy(items = arrayListOf(it))
                viewModel?.sendCardMsg(
                    4,
                    orderGoods,
                    msg.chatId,
                    MConstant.cusResultBean?.session_id
                )
            }else{
                viewModel?.sendCardMsg(
                    if(it.sku_list!=null) 3 else 2,
                    it,
                    msg.chatId,
                    MConstant.cusResultBean?.session_id
                )
            }
        }
        // Order data shows the order header; its goods status is hidden when the sender is empty.
        if(goodsData.isOrderData()){
            holder.setVisible(R.id.in_orderInfo,true)
            holder.setText(R.id.tv_orderNo, goodsData.order_id)
            holder.setText(R.id.tv_orderTime, goodsData.created_at?.formatTime())
            holder.setText(R.id.tv_order_statusName, goodsData.status_text)
            holder.setText(R.id.tv_order_goodsStatus, goodsData.getOrderGoodsStatus())
            holder.setGone(R.id.tv_order_goodsStatus, TextUtils.isEmpty(msg.sender))
        }else{
            holder.setGone(R.id.in_orderInfo,true)
        }
        if(!TextUtils.isEmpty(msg.sender)) holder.setVisible(R.id.in_msgGoods,true)
        val rvGoods = holder.getView<RecyclerView>(R.id.rv_goods)
        rvGoods.adapter = adapter

        // A card without items is shown as a single entry built from goodsData itself.
        adapter.setNewInstance(goodsData.items?.toMutableList()?:arrayListOf(goodsData))
        // Both the order header and the goods list open player_jump_url.
        holder.getView<View>(R.id.in_orderInfo).setOnClickListener {
            JumpUtils.jump(0,goodsData.player_jump_url)
        }
        holder.getView<View>(R.id.rv_goods).setOnClickListener {
            JumpUtils.jump(0,goodsData.player_jump_url)
        }
    }
}
