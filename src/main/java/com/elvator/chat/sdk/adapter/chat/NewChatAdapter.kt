/*
 * Renders a chat conversation in a RecyclerView that uses several layouts. getDefItemViewType maps
 * each Message's item_type, msg_type, contentType, content subtype and sender to one of the
 * fourteen view types registered in init. convert then sends each type either to a bind method in
 * this class or to ChatControl, which holds most of the per-type drawing. Sender names and avatars
 * come from the userMap cache. Holders waiting on the same uncached sender are queued in
 * sessionsInfoMap, so only one request is made per sender. Partial refreshes for status, upload
 * progress and order state travel as notifyItemChanged payloads. Long presses go to popups whose
 * button clicks all return through popClick, and initAdapter must be called first so ChatControl
 * can report its long presses here.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.chat.NewChatActivity
import com.elvator.chat.sdk.bean.ContentJsonBean
import com.elvator.chat.sdk.bean.ContentListItemBean
import com.elvator.chat.sdk.bean.GoodsDataBeans
import com.elvator.chat.sdk.bean.MsgWebInfoBean
import com.elvator.chat.sdk.bean.SessionInfoResult
import com.elvator.chat.sdk.bean.User
import com.elvator.chat.sdk.common.listener.MsgOnLongCallback
import com.elvator.chat.sdk.common.listener.MsgOperationCallback
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.TextRenderUtils
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.downLoad.StarDownloadManager
import com.elvator.chat.sdk.common.tools.upload.UploadState
import com.elvator.chat.sdk.common.view.rich.RichTextAnalyzeUtils
import com.elvator.chat.sdk.common.view.rich.StarRichTextView
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.databinding.StarPopOperationBinding
import com.elvator.chat.sdk.dialog.MsgDetailsDialog
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.pop.MsgLookPop
import com.elvator.chat.sdk.pop.MsgWithdrawPop
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import java.util.LinkedList

/**
 * 名称：聊天页面
 */
class NewChatAdapter constructor(private val activity: NewChatActivity, var listener: PublicCallback? = null, val viewModel: ChatViewModel? = null) : BaseMultiItemQuickAdapter<Message, BaseViewHolder>() {
    
    //消息操作管理
    private val chatControl by lazy { ChatControl(context, viewModel) }
    
    /**
     * Highest seq among the session-end system messages bound so far. It is raised only inside
     * bindSysMsg, so its value depends on which end messages have been drawn. It is passed to
     * ChatControl for the withdraw permission check and for binding automate-flow items.
     */
    private var sessionEndSeq: Long? = null
    
    //机器人头像
    private var robotAvatar: String? = null
    
    //机器人昵称
    private var robotNickName: String? = null
    /**
     * Copied onto the goods card messages that addGoodsCardData builds locally; nothing in this
     * class assigns it.
     */
    var chatId: String? = null
    
    //客服消息长按弹窗
    private var popLook: MsgLookPop? = null
    
    //客户消息撤回弹窗
    private var popWithdraw: MsgWithdrawPop? = null
    
    // 客服消息回复弹窗 (star_pop_operation): the reply to a received message; the agent's message can't be withdrawn
    private val popReply by lazy {
        // Inflated once, on first use, with the withdraw entry hidden so only the reply action
        // remains. The final true makes the popup focusable. The reply click handler is rebound on
        // every show in createLookPop, so it always targets the message last pressed.
        PopupWindow(StarPopOperationBinding.inflate(LayoutInflater.from(context)).apply { tvWithdraw.visibility = View.GONE }.root,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }
    
    /**
     * Cache from sender session_id to User, filled from getSessionsInfo responses. It is shared by
     * bindIdentity, toEdit and bindReplyItem. A missing entry and an entry with an empty
     * session_id are both treated as not cached.
     */
    private val userMap = HashMap<String, User>()
    
    /**
     * For each sender, the holders waiting on an identity lookup that is still in flight. A
     * non-null list means a request is pending. The response callback redraws every queued holder,
     * clears the list and stores null, so a later bind with the sender still uncached starts a new
     * request.
     */
    private val sessionsInfoMap by lazy { HashMap<String, LinkedList<BaseViewHolder>?>() }
    
    //消息长按回调监听
    private val msgOnLongListener = object : MsgOnLongCallback {
        // Type 0 is a press on the customer's own message and may carry an error reason for the
        // withdraw popup. Type 1 is a press on an agent message: it opens the look popup when the
        // message quotes another one, otherwise the reply popup. Every other type is ignored.
        override fun back(type: Int, view: View, message: Message, errMsg: String?) {
            when (type) {
                
                //客户消息长按
                0 -> createMsgWithdrawPop(view, message, errMsg)
                
                //客服消息长按
                1 -> createLookPop(view, message, message.reply_msg != null)
                
                else -> {}
            }
        }
    }
    
    /**
     * Click sink shared by the withdraw popup and the look popup. Code 1 withdraws, code 2 replies
     * and code 3 opens the original content. Each code dismisses the popup it came from.
     */
    private val popClick = object : MsgOperationCallback {
        override fun back(type: Int, msg: Message) {
            when (type) {
                
                //撤回点击
                1 -> {
                    chatControl.msgWithdraw(msg)
                    popWithdraw?.dismiss()
                }
                
                // 回复点击
                2 -> {
                    popLook?.dismiss()
                    // When the pressed message quotes another, the quoted message is handed to the
                    // listener with code 3, so the reply targets the quoted message rather than
                    // the quoting one.
                    listener?.back(3, msg.reply_msg ?: msg)
                }
                
                // 原文点击
                3 -> {
                    popLook?.dismiss()
                    //如果点击的是引用消息，则默认查看引用消息的原文
                    val temp = msg.reply_msg ?: msg
                    //判断当前是否是文件消息
                    if (null == temp.fileInfo && temp.isFileMsg) {
                        // The parsed file info is stored back on the message, so later opens and
                        // rebinds skip the parse.
                        temp.fileInfo = RichTextAnalyzeUtils.analysisFileContent(temp.content)
                    }
                    
                    if (null != temp.fileInfo) {
                        // File content opens through the download manager and returns early, so
                        // file messages never reach the details dialog or the image preview.
                        StarDownloadManager.openFile(context, temp.fileInfo)
                        return
                    }
                    val replyFormatContent = temp.replyFormatContent
                    // replyFormatContent equal to the image label or the video label marks a media
                    // message. Any other value is shown as text in the details dialog.
                    if (context.getString(R.string.star_label_img) != replyFormatContent && context.getString(R.string.star_label_video) != replyFormatContent) {
                        popLookDetails.show(temp)
                    } else {
                        if (null == temp.imgListBean) {
                            // imgListBean is built on demand. The preview always opens on the
                            // first entry; for a message holding three images it starts at image
                            // one of that single-message list.
                            chatControl.formattingData(temp)
                        }
                        val imgListBean = temp.imgListBean
                        if (null != imgListBean && imgListBean.isNotEmpty()) {
                            val bean = imgListBean.first()
                            chatControl.preViewImg(arrayListOf(temp), 0, bean.imgPath, bean.msgId,null,0)
                        }
                    }
                }
            }
        }
    }
    
    //消息原文弹出框
    private val popLookDetails: MsgDetailsDialog by lazy { MsgDetailsDialog(activity, chatControl).builder() }
    
    /**
     * dp4 through dp12 are converted to pixels on first use, during binding, and reused
     * afterwards.
     */
    private val dp4 by lazy { ScreenUtils.dp2px(context, 4F) }
    
    private val dp8 by lazy { ScreenUtils.dp2px(context, 8F) }
    
    private val dp10 by lazy { ScreenUtils.dp2px(context, 10F) }
    
    private val dp16 by lazy { ScreenUtils.dp2px(context, 16F) }
    
    //消息的内间距
    private val dp12 by lazy { ScreenUtils.dp2px(context, 12F) }
    
    /**
     * Set only while the adapter is attached. Posted refreshes check it before notifying, so none
     * run after detachment.
     */
    private var rv: RecyclerView? = null
    
    /**
     * View type numbers here must match those returned by getDefItemViewType and handled in
     * convert. Types -1 and 2 share the system layout, 6 and 10 share the robot speech layout, and
     * 7 and 11 share the like layout.
     */
    init {
        //信息
        addItemType(-1, R.layout.star_system_message_layout)
        addItemType(1, R.layout.star_layout_msg_service_left)
        addItemType(0, R.layout.star_layout_msg_service_right)
        addItemType(2, R.layout.star_system_message_layout)
        addItemType(4, R.layout.star_layout_msg_robot)
        addItemType(5, R.layout.star_it_msg_comment)
        addItemType(6, R.layout.star_layout_msg_robot_speech)
        addItemType(7, R.layout.star_msg_speech_like)
        addItemType(8, R.layout.star_layout_msg_web)
        addItemType(9, R.layout.star_layout_msg_automate_flow)
        addItemType(10, R.layout.star_layout_msg_robot_speech)
        addItemType(12, R.layout.star_layout_msg_list)
        addItemType(11, R.layout.star_msg_speech_like)
        addItemType(13, R.layout.star_item_msg_goods)
    }
    
    /**
     * 初始化适配器
     */
    fun initAdapter() {
        // Until this runs, long presses detected inside ChatControl-bound views open no popup.
        chatControl.setMsgOnLongCallback(msgOnLongListener)
    }
    
    /**
     * 设置机器人的头像和昵称
     *
     * @param robotAvatar  头像
     * @param robotNickName    昵称
     */
    fun setRobotAvatarAndNickName(robotAvatar: String?, robotNickName: String?) {
        this.robotAvatar = robotAvatar
        // The adapter keeps a default robot name when none is given, while ChatControl receives
        // the raw value, which may be null.
        this.robotNickName = robotNickName ?: context.getString(R.string.star_customerServiceRobot)
        chatControl.setRobotAvatarAndNickName(robotAvatar, robotNickName)
        //更新当前视图信息
        if (data.isNotEmpty()) notifyDataSetChanged()
    }
    
    /**
     * 列表项滑出屏幕事件
     *
     * @param holder 列表项
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // absoluteAdapterPosition is -1 for a holder that is no longer bound to a position, and
        // the check keeps that out of data. Only comment items of type 5 get the attach and detach
        // hooks.
        val postion = holder.absoluteAdapterPosition
        if (postion >= 0 && holder.itemViewType == 5) {
            chatControl.commentViewDetachedFromWindow(holder, data[postion])
        }
    }
    
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        rv = recyclerView
    }
    
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        rv = null
    }
    
    /**
     * 列表项被用户浏览事件(或者说滑入屏幕事件)
     *
     * @param holder 列表项
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val postion = holder.absoluteAdapterPosition
        if (postion >= 0 && holder.itemViewType == 5) {
            chatControl.commentViewToWindow(holder, data[postion])
        }
    }
    
    /**
     * The type-specific binder runs first. addPromptTimeView runs last for every type, because the
     * time label depends on neighbouring messages in data.
     */
    override fun convert(holder: BaseViewHolder, item: Message) {
        //默认隐藏序列号，后面会根据需求再特殊显示
        if (holder.itemViewType != 13) holder.setGone(R.id.tv_seq, true)
        // Only the first row gets top padding, and every row gets dp16 at the bottom. Row 0
        // therefore has 16dp above and below it, and later rows are spaced 16dp apart. bindEmpty
        // replaces this padding for blank items.
        holder.itemView.setPadding(holder.itemView.paddingStart, if (holder.absoluteAdapterPosition == 0) dp16 else 0, holder.itemView.paddingEnd, dp16)
        when (holder.itemViewType) {
            
            //空白Item
            -1 -> bindEmpty(holder)
            
            //发送消息
            0 -> bindSendMsg(holder, item)
            
            //接收消息
            1 -> bindReceiveMsg(holder, item)
            
            //系统消息
            2 -> bindSysMsg(holder, item)
            
            //机器人文字消息
            4 -> bindRobotData(holder, item)
            
            //详情反馈评论消息
            5 -> chatControl.bindCommentData(recyclerView, holder, item, data)
            
            //机器人引导话术-单选
            6 -> {
                bindIdentity(holder, item)
                chatControl.bindRobotSpeech(holder, data, item)
            }
            
            //机器人引导话术
            7 -> chatControl.bindRobotSpeechNodeLike(holder, data, item)
            
            //Web消息
            8 -> {
                bindIdentity(holder, item)
                chatControl.bindWebViewData(activity, holder, item)
            }
            
            // 受理流程-受理节点
            9 -> {
                bindIdentity(holder, item)
                chatControl.bindAutomateFlowMsg(holder, data, item, sessionEndSeq)
            }
            
            //列表类型消息
            10 -> {
                bindIdentity(holder, item)
                chatControl.bindListTypeMsg(activity, holder, data, item)
            }
            
            //文本点赞消息
            11 -> chatControl.bindRobotSpeechNodeLike(holder, data, item)
            
            //文本列表卡片消息
            12 -> {
                bindIdentity(holder, item)
                chatControl.bindListTypeMsgV2(activity, holder, item)
            }
            
            //商品卡片消息
            13 -> chatControl.bindGoodsCardData(holder, item)
        }
        //需要根据全局数据去进行时间UI的差异显示
        chatControl.addPromptTimeView(holder, data, holder.absoluteAdapterPosition)
    }
    
    /**
     * 构建消息体
     */
    private fun buildContentItem(holder: BaseViewHolder, message: Message, isSend: Boolean = false) {
        //默认隐藏消息卡片相关的控件。
        holder.setGone(R.id.in_msgWeb, true)
        holder.setGone(R.id.in_msgFile, true)
        holder.setGone(R.id.in_msgGoods, true)
        holder.setGone(R.id.view_rich, true)
        //文件信息尚未解析时，重新解析一次
        if (null == message.fileInfo && message.isFileMsg) {
            message.fileInfo = RichTextAnalyzeUtils.analysisFileContent(message.content)
        }
        // Only received messages have a content wrapper to restyle. For sent messages the rich
        // text view carries the bubble itself.
        val viewRoot: View? = if (!isSend) {
            holder.getView(R.id.layout_root_content)
        } else {
            null
        }
        //设置消息回复展示-----------------START
        bindReplyItem(holder, message)
        if (null != message.goodsData) {
            chatControl.bindGoodsCardData(holder, message)
        } else if (null != message.fileInfo) {
            chatControl.bindFileMsg(holder, message, this)
            val inMsgFile = holder.getView<View>(R.id.in_msgFile)
            //文件消息取消纯色背景，使用描边背景
            if (holder.getView<View>(R.id.layout_parent).visibility == View.VISIBLE) {
                inMsgFile.setBackgroundResource(R.drawable.bord_dcdfe6_8dp)
                viewRoot?.apply {
                    setBackgroundResource(R.drawable.star_shape_white_5dp)
                    setPadding(dp12, dp10, dp12, dp10)
                }
                val inReply = holder.getView<LinearLayout>(R.id.in_reply)
                // post waits until the file card has been measured. The quote block is then
                // widened to the card's width so both line up.
                inMsgFile.post {
                    inReply.minimumWidth = inMsgFile.width
                }
            } else {
                inMsgFile.setBackgroundResource(R.drawable.star_shape_white_8dp)
                viewRoot?.apply {
                    setBackgroundResource(R.color.transparent)
                    setPadding(0, 0, 0, 0)
                }
            }
            //文件消息长按弹出撤回弹窗
            inMsgFile.setOnLongClickListener {
                WCommonUtil.wLog("长按文件类型消息-${message.message_id}--${message.msg_status}")
                createMsgWithdrawPop(inMsgFile, message)
                true
            }
        } else {
            viewRoot?.apply {
                setBackgroundResource(R.drawable.star_shape_white_5dp)
                setPadding(dp12, dp10, dp12, dp10)
            }
            val cvRoot = holder.getView<StarRichTextView>(R.id.view_rich)
            cvRoot.visibility = View.VISIBLE
            //针对单图点击表情消息需要特殊处理
            if (message.reply_seq != 0L && (message.reply_seq >= 0 || message.reply_msg?.sender == MConstant.getCusResultBean()?.session_id)) {
                //如果是引用，则重置背景
                cvRoot.setBackgroundResource(if (isSend) R.drawable.star_shape_c6e5ff_8dp else R.color.transparent)
                if (isSend) {
                    cvRoot.setPadding(dp12, dp10, dp12, dp10)
                } else {
                    cvRoot.setPadding(0, 0, 0, 0)
                }
            } else if (message.isEmojiMsg || message.isSingleImgOrVideo) {
                WCommonUtil.wLog("（${message.seq}）是表情或者单图片消息")
                //如果是单独的表情或者单图片的消息时，需要去除消息背景
                //兼容表情消息没有引用消息的时候
                cvRoot.setBackgroundResource(R.color.transparent)
                cvRoot.setPadding(0, 0, 0, 0)
                viewRoot?.apply {
                    setBackgroundResource(R.color.transparent)
                    setPadding(0, dp4, 0, 0)
                }
            } else {
                cvRoot.setBackgroundResource(if (isSend) R.drawable.star_shape_c6e5ff_8dp else R.color.transparent)
                if (isSend) {
                    cvRoot.setPadding(dp12, dp10, dp12, dp10)
                } else {
                    cvRoot.setPadding(0, 0, 0, 0)
                }
            }
            val msgType = message.msg_type
            //卡片类消息直接绑定服务数据显示
            if (msgType == 13 || 7 == msgType) {
                chatControl.bindingServiceData(holder, message, isSend)
            } else {
                //显示消息主体内容
                chatControl.bindRichText(cvRoot, if (msgType == 18) message.speechItem?.text else message.content, data, message, isSend)
            }
        }
        //定位闪动标记只生效一次，此处需重置，否则复用时可能在错误的位置闪动
        if (message.isItemFlash) {
            WCommonUtil.wLog("定位到指定位置-seq>>>${message.seq}")
            message.isItemFlash = false
            // Runs after the flag is cleared, so the flash plays once per
            // startBlinkingForChildView request even when the holder is rebound.
            chatControl.viewAlpha(holder.getView(R.id.view_overlay))
        }
        
    }
    
    //根据消息类型计算当前Item的类型分类
    override fun getDefItemViewType(position: Int): Int {
        // The when branches are tested in order and the first match wins. Branches on msg_type 18
        // come before the generic sender rules, so custom messages never reach the sent or
        // received layouts unless they are goods cards. For example, msg_type 18 with contentType
        // 5 and subtype 2 yields type 10. msg_type 18 with contentType 1 from another sender is
        // routed by contentMsgType.
        val msg = getItem(position)
        // When there is no customer result, sessionId is null. A sender is then never equal to it
        // unless the sender is null too.
        val sessionId = MConstant.getCusResultBean()?.session_id
        val itemType = msg.item_type
        val sender = msg.sender
        val msgType = msg.msg_type
        val contentType = msg.contentType
        return when {
            //商品卡片展示
            13 == itemType -> 13
            // Only contentType 5 is expanded. Any other contentType above 4 yields -1, the
            // one-pixel blank item.
            msgType == 18 && contentType > 4 -> {
                when (contentType) {
                    5 -> {
                        val contentBaseBean = msg.contentBaseBean
                        when (contentBaseBean.msg_type) {
                            1 -> 4
                            
                            2 -> 10
                            
                            //列表卡片消息
                            3, 4, 5, 6 -> 12
                            
                            // 商品卡片
                            7, 8, 9 -> {
                                //是商品消息
                                msg.goodsData = when (contentBaseBean.data) {
                                    null -> null
                                    else -> {
                                        when (contentBaseBean.data) {
                                            is GoodsDataBeans -> contentBaseBean.data as GoodsDataBeans
                                            else -> {
                                                try {
                                                    MConstant.getGson().fromJson(Gson().toJson(contentBaseBean.data), GoodsDataBeans::class.java)
                                                } catch (e: Exception) {
                                                    null
                                                }
                                            }
                                        }
                                    }
                                }
                                // Goods cards use the ordinary sent or received layout, chosen by
                                // whether the sender is the current session.
                                if (sessionId != sender) 1 else 0
                            }
                            
                            else -> -1
                        }
                    }
                    
                    else -> -1
                }
            }
            //接收的消息，做自定义消息的处理，未知类型按系统消息展示
            18 == msgType && sender != sessionId -> {
                // Any content type not listed falls back to the system layout, type 2, whose
                // binder shows contentTxt.
                when (msg.contentMsgType) {
                    "finished" -> 4 //机器人消息类型
                    "msg_text" -> 4
                    "node" -> 6
                    "guess" -> 6
                    "ai_guess" -> 6
                    "like" -> 7
                    "comment_success" -> 5
                    else -> 2
                }
            }
            //Web消息，带受理内容的为受理流程消息
            19 == msgType -> {
                // A web message whose webInfoBean carries content is an automate-flow node (type
                // 9). A message without that bean or without its content is a plain web card (type
                // 8).
                if (null != msg.webInfoBean && null != msg.webInfoBean?.content) 9
                else 8
            }
            
            //撤回消息按系统消息展示
            16 == msgType -> 2
            
            //评价类型的卡片消息
            7 == msgType && msg.msgContentBean?.type == "evaluate" -> 5
            
            //对于表单类型卡片处理调整为机器人消息类型
            7 == msgType && "pre_form" == msg.msgContentBean?.type -> 4
            
            // 详情反馈评论
            13 == msgType && "player_comment" == msg.msgContentBean?.msg_type -> 5
            
            //其它消息展示不变
            else -> {
                //机器人消息
                if (4 == itemType || 3 == msg.contentType) 4
                //用户消息
                else if (sessionId == sender && 2 != itemType && !sender.isNullOrEmpty()) 0
                //客服消息
                else if (sessionId != sender && 2 != itemType && !sender.isNullOrEmpty()) 1
                //升级工单风格
                else if (itemType == 2 && msgType == 13) {
                    // Shadows the outer msgType. Here it holds the card's own msg_type string, so
                    // a work-order card is drawn with the sent layout and any other card of this
                    // kind as a system line.
                    val msgType = msg.msgContentBean?.msg_type ?: ""
                    if ("player_work_order" == msgType || "player_comment" == msgType) 0
                    else 2
                    //机器人展示
                } else if (msgType == 3 && sessionId != sender && contentType < 3) {
                    4
                }
                //系统消息
                else 2
            }
        }
    }
    
    /**
     * 更新上传状态用于对富文本上传图片的进度显示
     */
    fun updateUploadStates(newStates: Map<String, UploadState>) {
        WCommonUtil.wLog("更新文件上传状态：$newStates")
        for ((messageId, state) in newStates) {
            val index = data.indexOfFirst { it.message_id == messageId }
            if (index != -1) {
                // 确保只刷新进度条或特定文件项
                rv?.post {
                    // rv is read again inside the task because the adapter may have been detached
                    // between post and run.
                    if (null != rv && false == rv?.isComputingLayout) notifyItemChanged(index, state)
                }
            }
        }
    }
    
    // 处理部分更新
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Without a payload the item is fully rebound. Updates that arrive before the next layout
        // come together: only the latest payload is applied, and an unknown payload type changes
        // nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Payloads for the same position are merged until the next layout, and only the last one
        // is applied. For example, two UploadState updates arriving together redraw with the
        // second.
        val payload = payloads[payloads.size - 1]
        //消息状态更新
        if (payload is Message) {
            chatControl.setMessageStatus(holder, payload)
            // A status change can also change the time label, so that label is recomputed from the
            // neighbouring messages.
            chatControl.addPromptTimeView(holder, data, position)
            return
        }
        //文件消息更新
        if (payload is UploadState) {
            chatControl.updateUploadUi(holder, payload, data[position])
            return
        }
        //商品订单状态更新
        if (payload is GoodsDataBeans) {
            chatControl.updateOrderStatusUI(holder, payload, data[position])
            return
        }
    }
    
    /**
     * 遍历当前列表，找到订单号相同的商品订单的位置
     *
     * @param list    需要更新的订单数据
     */
    fun updateOrderStatus(list: List<GoodsDataBeans>) {
        // Only order cards whose status_text differs from the incoming bean are refreshed. If two
        // messages hold order A and one already shows the new status text, only the other is
        // notified. The bean is the payload, so onBindViewHolder updates just the order UI.
        for (bean in list) {
            val position = arrayListOf<Int>()
            data.forEachIndexed { index, message ->
                val goodsData = message.goodsData
                //找到订单类型的进行判断状态和数据是否存在差异
                if (null != goodsData && goodsData.isOrderData() && bean.order_id == goodsData.order_id && bean.status_text != goodsData.status_text) position.add(index)
            }
            WCommonUtil.wLog("需要更新的订单:${bean.order_id}\n当前列表符合更新的数据下标有：$position")
            //刷新部分数据显示
            position.forEach {
                rv?.post {
                    if (null != rv && false == rv?.isComputingLayout) notifyItemChanged(it, bean)
                }
            }
        }
    }
    
    /**
     * 绘制空Item
     *
     * @param holder   控件持有者
     */
    private fun bindEmpty(holder: BaseViewHolder) {
        // Overrides the padding that convert sets before dispatching and collapses the row to 1px.
        // Blank items therefore take almost no space.
        WCommonUtil.wLog("执行空Item加载")
        holder.itemView.setPadding(0, 0, 0, 0)
        // 设置Item的高度
        holder.itemView.layoutParams.height = 1
    }
    
    /**
     * 绘制消息发送者的昵称和头像
     *
     * @param holder   控件持有者
     * @param item    消息
     */
    private fun bindIdentity(holder: BaseViewHolder, item: Message) {
        // An empty sender means a robot message, shown with the configured robot name and avatar.
        // Any other sender is shown from the cache or, when uncached, once the queued lookup
        // returns.
        val sender = item.sender
        if (sender.isNullOrEmpty()) {
            holder.getView<TextView>(R.id.tv_nickName).apply {
                maxWidth = chatControl.contentMaxWidth
                // The name and the show time are joined by two spaces; the same format is used
                // when a lookup completes.
                text = "${robotNickName ?: this@NewChatAdapter.context.getString(R.string.star_customerServiceRobot)}  ${item.showTime}"
            }
            GlideUtils.load(context.applicationContext, holder.getView<ImageView>(R.id.img_caver), robotAvatar, 0F, R.mipmap.star_robot_header)
            //通过缓存进行处理数据
        } else {
            // A missing cache entry or one with an empty session_id both go to the lookup path.
            val user = userMap[sender]
            //判断当前列表是否存在当前用户数据
            if (user?.session_id.isNullOrEmpty()) {
                //同一用户的请求只发一次，等待中的控件先排队
                val linked = sessionsInfoMap[sender] ?: let {
                    LinkedList<BaseViewHolder>().apply {
                        viewModel?.getSessionsInfo(arrayListOf(sender)) { result ->
                            val items = (result as SessionInfoResult).items
                            //找到指定的数据。
                            val userObj = items?.find { it?.session_id == sender }
                            if (null != userObj) {
                                userMap[sender] = userObj
                                forEach {
                                    // The label is rebuilt from the time string saved in the
                                    // view's tag, because the callback has no access to the
                                    // message.
                                    it.setText(R.id.tv_nickName, "${userObj.name}  ${it.getView<TextView>(R.id.tv_nickName).tag}")
                                    GlideUtils.load(context.applicationContext, it.getView<ImageView>(R.id.img_caver), userObj.head, 4F, R.mipmap.star_default_head)
                                }
                            }
                            //画完清空，避免重复操作
                            clear()
                            //存空处理
                            sessionsInfoMap[sender] = null
                        }
                    }
                }
                // Stores the time string for the pending callback and marks which holders are
                // waiting. The nickname label itself is not updated until the lookup returns.
                holder.getView<TextView>(R.id.tv_nickName).tag = item.showTime
                linked.add(holder)
                //统一放入map
                sessionsInfoMap[sender] = linked
            } else {
                //已经有了缓存直接展示
                holder.setText(R.id.tv_nickName, "${user?.name}  ${item.showTime}")
                GlideUtils.load(context.applicationContext, holder.getView<ImageView>(R.id.img_caver), user?.head, 4F, R.mipmap.star_default_head)
            }
        }
    }
    
    /**
     * 绘制机器人数据
     *
     * @param holder   绘制控件
     * @param item    消息
     */
    private fun bindRobotData(holder: BaseViewHolder, item: Message) {
        // Robot messages hide the form status button by default. Only the form branch brings it
        // back, and then only when the form's options are enabled.
        val contentJson = item.content
        //设置富文本内容：处理文本&图片的显示及操作。
        val cvRoot = holder.getView<StarRichTextView>(R.id.view_rich)
        holder.setGone(R.id.rb_content_status, true)
        bindIdentity(holder, item)
        val robotContentMsgBean = item.robotContentMsgBean
        // contentType 5 carries its payload as untyped data. It is converted the same way as goods
        // data, and its text is copied into robotContentMsgBean so the non-form branch below shows
        // it in preference to the raw content.
        if (item.contentType == 5) {
            val contentBaseBean = item.contentBaseBean
            val content = contentBaseBean.data
            val contentData: ContentListItemBean? = when (content) {
                null -> {
                    null
                }
                
                else -> {
                    when (content) {
                        is ContentListItemBean -> {
                            content
                        }
                        
                        else -> {
                            try {
                                MConstant.getGson().fromJson(Gson().toJson(content), ContentListItemBean::class.java)
                            } catch (e: Exception) {
                                null
                            }
                        }
                    }
                }
            }
            robotContentMsgBean.text = contentData!!.text
        }
        val msgType = item.msg_type
        //自定义表单描述
        val tvForm = holder.getView<TextView>(R.id.tv_form)
        tvForm.visibility = View.GONE
        cvRoot.visibility = View.GONE
        holder.setGone(R.id.view_rich, true)
        // msg_type 7 here is the form card that getDefItemViewType routes to the robot layout. The
        // title gets a work-order icon, and the description is drawn as rich text.
        if (7 == msgType) {
            val msgContentbean = item.msgContentBean
            WCommonUtil.wLog("表单内容：${msgContentbean?.content}")
            val contentJsonBean = msgContentbean?.contentJson
            //设置描述内容
            val content = contentJsonBean?.content
            tvForm.maxWidth = chatControl.contentMaxWidth
            tvForm.visibility = View.VISIBLE
            // The gap above the description appears only when a description exists.
            tvForm.setPadding(0, if (content.isNullOrEmpty()) 0 else dp8, 0, 0)
            TextRenderUtils.addIconToTextStart(tvForm, msgContentbean?.title, R.mipmap.star_customer_work_order_1)
            //表单地址
            val url = "${msgContentbean?.url}&source=customer"
            //设置主体消息
            chatControl.bindRichText(cvRoot, content, data, item)
            //设置点击监听
            tvForm.setOnClickListener { PublicWebActivity.start(context, url) }
            
            //直接绑定表单状态
            val rbStatus = holder.getView<RadioButton>(R.id.rb_content_status)
            if (null != contentJsonBean) bindFormStatus(rbStatus, item, contentJsonBean)
        } else {
            //优先显示机器人消息的文本
            val content = robotContentMsgBean?.text ?: contentJson
            chatControl.bindRichText(cvRoot, content, data, item)
        }
    }
    
    /**
     * 设置表单的处理状态
     * @param bean
     */
    private fun bindFormStatus(rbStatus: RadioButton, item: Message, bean: ContentJsonBean) {
        //若表单未启用，则不去查询
        if (bean.enable_option != 1) return
        // INVISIBLE keeps the button's space in the layout, so the bubble does not resize when the
        // status arrives.
        rbStatus.visibility = View.INVISIBLE
        rbStatus.text = bean.option_text
        //如果为null则标记为0去查询表单状态
        if (null == bean.formStatus) {
            //先标记为0防止重复执行下面代码段
            bean.formStatus = 0
            // A null response resets the status to null so the next bind queries again. An empty
            // list leaves it at 0, so the button stays hidden and is not queried again. A first
            // entry with status 1 re-enters and shows the button ready for a click.
            viewModel?.getMsgViewConfigInfo(arrayListOf(item.message_id)) {
                //查询失败，重置以便下一次查询
                if (null == it) bean.formStatus = null
                if (null != it) {
                    val viewBean = it.firstOrNull()
                    if (null != viewBean) {
                        //赋值后再次调用
                        bean.formStatus = viewBean.status
                        bindFormStatus(rbStatus, item, bean)
                    }
                }
            }
            rbStatus.isChecked = false
            return
        }
        //待处理
        if (bean.formStatus == 1) {
            rbStatus.isChecked = false
            rbStatus.isEnabled = true
            rbStatus.visibility = View.VISIBLE
            // A RadioButton checks itself on click before this listener runs. The next line
            // restores the checked state from the current status until the reject request answers.
            // On success the status becomes 2 and the button locks; on failure it stays clickable.
            rbStatus.setOnClickListener {
                val status = bean.formStatus
                //防止重复赋值
                rbStatus.isChecked = status != null && status == 2
                // The request needs the message id, which is attached to the bean just before
                // sending.
                bean.msg_id = item.message_id
                viewModel?.formsPlayerReject(bean) { data ->
                    if (true == data) {
                        bean.formStatus = 2
                        rbStatus.isChecked = true
                        rbStatus.isEnabled = false
                    } else {
                        rbStatus.isChecked = false
                        rbStatus.isEnabled = true
                    }
                }
            }
        } else if (bean.formStatus == 2) {
            rbStatus.visibility = View.VISIBLE
            rbStatus.isChecked = true
            rbStatus.isEnabled = false
        } else {
            //0和其它都表示隐藏
            rbStatus.visibility = View.INVISIBLE
        }
        
    }
    
    /**
     * 新增一条消息：
     *
     * @param message 自定义消息的主体内容
     */
    @Synchronized
    fun addDataMsg(message: Message?) {
        // Synchronized on the adapter instance. A message whose message_id already exists is
        // ignored, so repeated delivery adds no second row. A null message is ignored.
        if (null == message) return
        //根据消息的唯一id，取判断当前是否存在，如果存在则不处理
        val find = data.indexOfLast { it.message_id == message.message_id }
        WCommonUtil.wLog("新增消息：${find}")
        if (find == -1) addData(message)
    }
    
    /**
     * 更新一条已有消息的状态
     * @param message 自定义消息的主体内容
     */
    @Synchronized
    fun updateDataMsgStatus(message: Message?) {
        // Replaces the message object at the last matching position. If the adapter is detached,
        // the data is still replaced but no refresh is posted. If no message matches, nothing
        // changes.
        if (null == message) return
        //根据消息的唯一id查找位置，存在时才替换
        val find = data.indexOfLast { it.message_id == message.message_id }
        WCommonUtil.wLog("更新消息状态：${find}")
        if (find >= 0) {
            data[find] = message
            //刷新显示
            rv?.post { notifyItemChanged(find) }
        }
    }
    
    /**
     * 撤回消息弹出框
     * @param view 长按的view控件
     * @param msg 消息体
     * @param errMsg 消息删除后的失败原因或者终止的原因
     */
    private fun createMsgWithdrawPop(view: View, msg: Message, errMsg: String? = null) {
        //工单和评论类型的系统消息不弹窗
        if (2 == msg.itemType) {
            val msgContentBean = msg.msgContentBean
            val msgType = msgContentBean?.msg_type
            if ("player_work_order" == msgType || "player_comment" == msgType) {
                return
            }
        }
        val canWithdraw = chatControl.isPermitWithdraw(msg, sessionEndSeq)
        val show = !errMsg.isNullOrEmpty()
        //如果允许撤回或者需要展示原因，则进行弹窗展示
        if (canWithdraw || show) {
            // A new popup is built on every press, so its buttons match the current message and
            // permission.
            popWithdraw = null
            popWithdraw = MsgWithdrawPop(context).apply { setOnPopClickListener(popClick) }
            //    当View为输入框时，需要隐藏键盘
            Util.hideKeyboard(view)
            val looper = Looper.myLooper()
            // The popup is shown 100 ms later, after the keyboard hide request. On a thread
            // without a looper nothing is shown.
            if (null != looper) Handler(looper).postDelayed({ popWithdraw?.showPopWindow(view, canWithdraw, show, msg, errMsg) }, 100L)
        }
    }
    
    //绘制接收的消息
    private fun bindReceiveMsg(holder: BaseViewHolder, message: Message) {
        // Identity, then body, then the long-click listener. The listener is rebound each time so
        // it captures the currently bound message.
        bindIdentity(holder, message)
        buildContentItem(holder, message)
        holder.getView<View>(R.id.layout_root_content).setOnLongClickListener {
            //判断当前是否是回复消息
            createLookPop(it, message, message.reply_msg != null)
            true
        }
    }
    
    /**
     * 绘制接收的机器人的回复消息弹窗展示
     * @param view 长按的view控件
     * @param bean 消息体
     * @param isReply 是否是回复
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createLookPop(view: View, bean: Message, isReply: Boolean = false) {
        // A reply opens this popup; a received message that is not a reply opens the reply popup.
        if (isReply) {
            // The look popup is created once and reused. Its click listener is popClick, which
            // acts on the message passed to showPopWindow.
            if (popLook == null) {
                popLook = MsgLookPop(context)
                popLook?.setOnPopClickListener(popClick)
            }
            //当View为输入框时，需要隐藏键盘
            Util.hideKeyboard(view)
            val looper = Looper.myLooper()
            if (null != looper) {
                Handler(looper).postDelayed({ popLook?.showPopWindow(view, bean) }, 100L)
            }
        } else {
            // reply quotes the message in the next one
            popReply.contentView.findViewById<View>(R.id.tv_reply).setOnClickListener {
                popReply.dismiss()
                listener?.back(2, bean)
            }
            popReply.showAsDropDown(view)
        }
    }
    
    /**
     * 绘制发送消息
     * @param holder 绘制控件
     * @param item 消息
     */
    private fun bindSendMsg(holder: BaseViewHolder, item: Message) {
        // The customer's own avatar and a "me" label with the show time replace the per-sender
        // identity lookup.
        val imgCaver = holder.getView<ImageView>(R.id.img_caver)
        GlideUtils.imgLoad(imgCaver, MConstant.getCusResultBean()?.head, 0F)
        holder.setText(R.id.tv_nickName, context.getString(R.string.star_chat_me, item.showTime))
        //客户消息没有副标题处理
        holder.setGone(R.id.tv_commentContent, true)
        buildContentItem(holder, item, true)
        //设置状态
        chatControl.setMessageStatus(holder, item)
        //异常状态的信息点击
        holder.getView<ImageView>(R.id.img_status).setOnClickListener {
            //失败，无网络
            if (item.msg_status == Constants.SEND_MESSAGE_FAILED || item.msg_status == Constants.SEND_MESSAGE_TO_BE_SENT) {
                item.msg_status = Constants.SEND_MESSAGE_LOADING
                //重新设置消息发送状态
                chatControl.setMessageStatus(holder, item)
                //重新发送消息
                chatControl.resendMsg(holder, item, 2)
            }
        }
    }
    
    //绘制系统消息
    private fun bindSysMsg(holder: BaseViewHolder, msg: Message) {
        //消息下面提示语，默认全部重置
        val subjectId = msg.sys_subject_session_id
        val objectId = msg.sys_object_session_id
        val you = context.getString(R.string.star_you)
        holder.setGone(R.id.tv_editor, true)
        holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        if (16 == msg.msg_type) {
            //撤回消息提示
            toEdit(holder, msg)
        } else if (18 == msg.msg_type) {
            val contentMsgType = msg.contentMsgType
            when (contentMsgType) {
                "msg_text" -> holder.setText(R.id.txt_system, msg.robotContentMsgBean.text)
                //写入时间，用于自动抽检用
                "player_finished", "player_timeout_finished" -> {
                    val seq = sessionEndSeq
                    if (null != seq) {
                        // Keeps the largest end seq. With ends at seq 120 and 90 bound in that
                        // order, the value stays 120.
                        if (seq < msg.seq) sessionEndSeq = msg.seq
                    } else sessionEndSeq = msg.seq
                    holder.setText(R.id.txt_system, context.getString(R.string.star_endOfSession))
                }
                
                else -> holder.setText(R.id.txt_system, msg.contentTxt)
            }
        } else if (MConstant.getCusResultBean()?.session_id == subjectId) {
            //显示自己
            if (!objectId.isNullOrEmpty()) {
                // The local database is tried first. On a miss, the name comes from the first item
                // of the network response, and the text is built with the current user in the
                // subject position.
                val user = IMDataBase.getInstance(context).queryByUserId(objectId)
                if (!user.session_id.isNullOrEmpty()) {
                    holder.setText(R.id.txt_system, chatControl.buildContent(you, user.name, msg))
                } else {
                    val sessionIds = ArrayList<String>()
                    sessionIds.add(objectId)
                    viewModel?.getSessionsInfo(sessionIds) { result ->
                        val name = (result as SessionInfoResult).items?.get(0)?.name
                        holder.setText(R.id.txt_system, chatControl.buildContent(you, name, msg))
                    }
                }
            } else {
                holder.setText(R.id.txt_system, chatControl.buildContent(you, "", msg))
            }
        } else if (MConstant.getCusResultBean()?.session_id == objectId) {
            //显示自己
            val you = context.getString(R.string.star_you)
            if (!subjectId.isNullOrEmpty()) {
                // Mirror of the subject case: the other user's name comes first and "you" second.
                val user = IMDataBase.getInstance(context).queryByUserId(subjectId)
                if (!user.session_id.isNullOrEmpty()) {
                    holder.setText(R.id.txt_system, chatControl.buildContent(user.name, you, msg))
                } else {
                    val sessionIds = ArrayList<String>()
                    sessionIds.add(subjectId)
                    viewModel?.getSessionsInfo(sessionIds) { result ->
                        val name = (result as SessionInfoResult).items?.get(0)?.name
                        holder.setText(R.id.txt_system, chatControl.buildContent(name, you, msg))
                    }
                    
                }
            } else {
                holder.setText(R.id.txt_system, chatControl.buildContent("", you, msg))
            }
        } else {
            //自定义系统消息
            val msgContentBean = msg.msgContentBean
            when (msgContentBean?.msg_type) {
                "player_create" -> holder.setText(R.id.txt_system, context.getString(R.string.star_youAreCurrentlyInAQueuePleaseWaitAMoment))
                "player_finished" -> {
                    //写入时间，用于自动抽检用
                    val seq = sessionEndSeq
                    if (null != seq) {
                        if (seq < msg.seq) sessionEndSeq = msg.seq
                    } else {
                        sessionEndSeq = msg.seq
                    }
                    holder.setText(R.id.txt_system, context.getString(R.string.star_endOfSession))
                }
                
                "player_assign", "player_transfer" -> holder.setText(R.id.txt_system, context.getString(R.string.star_xWillBeAtYourService, msgContentBean.receiver_name))
                "custom_system_msg" -> holder.setText(R.id.txt_system, msgContentBean.msg ?: "")
                else -> {
                    //若都没有对象则直接显示系统消息默认内容
                    if (subjectId.isNullOrEmpty() && objectId.isNullOrEmpty()) {
                        holder.setText(R.id.txt_system, msg.contentTxt)
                    } else if (1003 == msg.msg_type) {
                        holder.setText(R.id.txt_system, msg.contentTxt)
                        //格式化消息样式类型显示
                    } else if (13 == msg.msg_type) {
                        holder.setText(R.id.txt_system, msg.contentTxt)
                    } else {
                        //找到两个用户进行处理
                        val findUserOne = IMDataBase.getInstance(context).queryByUserId(objectId)
                        val findUserTwo = IMDataBase.getInstance(context).queryByUserId(subjectId)
                        val sessionIds = ArrayList<String>()
                        //本地不存在的用户，请求接口获取
                        if (findUserOne.session_id.isNullOrEmpty() && !objectId.isNullOrEmpty()) sessionIds.add(objectId)
                        if (findUserTwo.session_id.isNullOrEmpty() && !subjectId.isNullOrEmpty()) sessionIds.add(subjectId)
                        if (!sessionIds.isNullOrEmpty()) {
                            viewModel?.getSessionsInfo(sessionIds) { result ->
                                val items = (result as SessionInfoResult).items
                                // objectName holds the name for subjectId and subjectName the name
                                // for objectId. buildContent therefore receives the subject's name
                                // first, matching the argument order in the branches above.
                                // Locally found names are kept unless the response supplies a
                                // replacement.
                                var objectName: String? = if (findUserTwo.session_id.isNullOrEmpty()) null else findUserTwo.name
                                var subjectName: String? = if (findUserOne.session_id.isNullOrEmpty()) null else findUserOne.name
                                if (null != items) {
                                    for (i in items.indices) {
                                        if (items[i].session_id == subjectId) {
                                            objectName = items[i].name
                                        } else if (items[i].session_id == objectId) {
                                            subjectName = items[i].name
                                        }
                                    }
                                }
                                holder.setText(R.id.txt_system, chatControl.buildContent(objectName, subjectName, msg))
                            }
                        } else {
                            // Same crossed assignment without a request: objectId's local user
                            // fills subjectName and subjectId's local user fills objectName.
                            var objectName: String? = null
                            var subjectName: String? = null
                            //如果第一个存在则设置第一个名字
                            if (!findUserOne.session_id.isNullOrEmpty()) subjectName = findUserOne.name
                            //如果第二个存在则设置第二个的名字
                            if (!findUserTwo.session_id.isNullOrEmpty()) objectName = findUserTwo.name
                            holder.setText(R.id.txt_system, chatControl.buildContent(objectName, subjectName, msg))
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 撤回消息提示的展示
     * @param holder 布局
     * @param msg 消息
     */
    private fun toEdit(holder: BaseViewHolder, msg: Message) {
        // A withdraw notice is shown for the user's own messages, and for others' only when
        // showRecallMessage is true. When neither holds, the row is collapsed: 10dp as the first
        // row, otherwise 1px.
        val sessionId = msg.sender
        val isOwnMessage = sessionId == MConstant.getCusResultBean()?.session_id
        //如果是当前用户自己发的消息
        val itemView = holder.itemView
        if (isOwnMessage || true == MConstant.showRecallMessage) {
            //设置高度进行展示
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val you = context.getString(R.string.star_you)
            //当前是自己发的消息
            if (isOwnMessage) {
                val content = context.getString(R.string.star_XtoWithdrawAMessage, you)
                holder.setText(R.id.txt_system, content)
            } else {
                val user = userMap[sessionId]
                if (user?.session_id.isNullOrEmpty()) {
                    // Shows the notice with an empty name at once, then fills in the name when the
                    // lookup returns. The result is also cached for other rows.
                    holder.setText(R.id.txt_system, context.getString(R.string.star_XtoWithdrawAMessage, ""))
                    viewModel?.getSessionsInfo(arrayListOf(sessionId)) { result ->
                        val items = (result as SessionInfoResult).items
                        if (!items.isNullOrEmpty()) {
                            //找到指定的数据。
                            val userObj = items.find { it.session_id == sessionId } ?: return@getSessionsInfo
                            userMap[sessionId] = userObj
                            val fillin = context.getString(R.string.star_XtoWithdrawAMessage, userObj.name)
                            holder.setText(R.id.txt_system, fillin)
                        }
                    }
                } else {
                    val fillin = context.getString(R.string.star_XtoWithdrawAMessage, user?.name ?: "")
                    holder.setText(R.id.txt_system, fillin)
                }
            }
            //如果是自己的文本消息且仍在可编辑时间内，则可以进行编辑
            if (isOwnMessage && 1 == msg.contentType && isEditMsg(msg.sendTime)) {
                holder.setVisible(R.id.tv_editor, true)
                //重新编辑
                holder.getView<TextView>(R.id.tv_editor).setOnClickListener {
                    if (isEditMsg(msg.sendTime)) {
                        listener?.back(1, msg)
                    } else {
                        holder.setGone(R.id.tv_editor, true)
                        context.getString(R.string.star_beenMoreThreeMinutes).toast(context)
                    }
                }
            }
        } else {
            // 设置Item的高度
            itemView.layoutParams.height = if (holder.absoluteAdapterPosition == 0) dp10 else 1
        }
    }
    
    /**
     * 判断当前是否符合编辑当前消息的规则：这里一般用于二次编辑显示
     * @param msgTime 消息发送时间
     * @return true 可编辑
     */
    private fun isEditMsg(msgTime: Long): Boolean {
        //获取当前消息UTC时间-发送消息的UTC时间戳，如果大于不可以编辑=360：6分钟
        return MConstant.getCurrentUtcTime() / 1000 - msgTime <= 360
    }
    
    /**
     * 绘制Web消息详情
     * @param holder
     * @param message
     * @param url
     * @param isSend
     */
    private fun bindWebInfo(holder: BaseViewHolder, message: Message, url: String?, isSend: Boolean = false) {
        //如果是自己发的消息
        if (isSend) return
        val inMsgWeb = holder.getView<ConstraintLayout>(R.id.in_msgWeb)
        inMsgWeb.apply {
            maxWidth = chatControl.contentMaxWidth
            minWidth = chatControl.contentMaxWidth
        }
        val msgWebInfoBean = message.msgWebInfoBean
        if (null != msgWebInfoBean) bindWebInfoData(holder, msgWebInfoBean)
        else {
            val webUrl = WCommonUtil.getLegalWebUrl(url)
            if (null != webUrl) {
                viewModel?.jsoupUri(webUrl) { isSuc, icon, des, title ->
                    if (isSuc) {
                        //绘制地址图标信息，保存Web的内容
                        val msgWebInfoBean = MsgWebInfoBean(icon, title, des, url)
                        message.msgWebInfoBean = msgWebInfoBean
                        bindWebInfoData(holder, msgWebInfoBean)
                        //执行完成后，刷新动态View等待解析状态的消息
                        viewModel?.liveDataJsoup?.postValue(holder.absoluteAdapterPosition)
                    } else {
                        holder.setGone(R.id.in_msgWeb, true)
                    }
                }
            }
        }
    }
    
    /**
     * 绘制消息名片数据
     * @param holder
     * @param bean
     */
    private fun bindWebInfoData(holder: BaseViewHolder, bean: MsgWebInfoBean) {
        holder.setVisible(R.id.in_msgWeb, true)
        holder.setText(R.id.tv_msg_web_title, bean.title)
        // The URL stands in when the page has no description.
        holder.setText(R.id.tv_msg_web_des, bean.des ?: bean.webUrl)
        if (null != bean.icon) {
            GlideUtils.imgLoad(holder.getView<ImageView>(R.id.img_msg_web_icon), bean.icon, 4F, R.mipmap.star_ic_link, R.mipmap.star_ic_link)
        } else {
            holder.setImageResource(R.id.img_msg_web_icon, R.mipmap.star_ic_link)
        }
        // A tap on the card opens the page through JumpUtils with mode 0.
        holder.getView<ConstraintLayout>(R.id.in_msgWeb).setOnClickListener { JumpUtils.jump(0, bean.webUrl) }
    }
    
    /**
     * 绘制Item的回复数据
     * @param message
     */
    @SuppressLint("SetTextI18n")
    private fun bindReplyItem(holder: BaseViewHolder, message: Message) {
        //默认回复消息隐藏
        holder.setGone(R.id.layout_parent, true)
        // Undoes any minimum width left on this reused holder by the file branch of
        // buildContentItem.
        holder.getView<LinearLayout>(R.id.in_reply).minimumWidth = -1
        // A reply_seq of 0 or more with a null reply_msg takes this branch and draws nothing,
        // because apply on null does not run, so the quote block stays hidden.
        if (message.reply_seq >= 0) {
            //如果当前回复的数据包是引用的消息
            message.reply_msg?.apply {
                holder.setVisible(R.id.layout_parent, true)
                val tvContent = holder.getView<TextView>(R.id.tv_reply_content)
                tvContent.maxWidth = chatControl.replyContentMaxWidth
                val txtContent = holder.getView<TextView>(R.id.tv_reply_content_copy)
                //限制主体消息内容最大宽度
                txtContent.maxWidth = chatControl.replyContentMaxWidth
                //赋值主体消息内容
                holder.setText(R.id.tv_reply_content_copy, if (message.contentType == 2) "" else message.contentTxt)
                val tvNickName = holder.getView<TextView>(R.id.tv_reply_nickName)
                //针对如果当前不存在用户，则通过接口去拿
                val user = userMap[sender]
                if (user?.session_id.isNullOrEmpty()) {
                    // Unlike bindIdentity, this lookup is not queued, so each bind of an uncached
                    // quoted sender sends its own request. The nickname label is filled in when
                    // the response arrives.
                    viewModel?.getSessionsInfo(arrayListOf(sender)) { result ->
                        val items = (result as SessionInfoResult).items
                        if (!items.isNullOrEmpty()) {
                            //找到指定的数据。
                            val userObj = items.find { it.session_id == sender } ?: return@getSessionsInfo
                            userMap[sender] = userObj
                            tvNickName.text = "${userObj.name}:"
                        }
                    }
                } else {
                    //设置回复消息用户的姓名
                    tvNickName.text = "${user?.name}:"
                }
                holder.getView<LinearLayout>(R.id.layout_reply_content).removeAllViews()
                //文件类型
                if (2 == contentType) {
                    // For a quoted file, the quote shows the formatted file title from
                    // formattingContent instead of the raw content.
                    val anaLysis = chatControl.formattingContent(this)
                    val contentTxt = anaLysis.replyFormatContent
                    tvContent.visibility = View.VISIBLE
                    //画文件标题
                    WCommonUtil.htmlToString(tvContent, contentTxt, true)
                } else {
                    //画文本详情
                    tvContent.apply {
                        visibility = View.VISIBLE
                        WCommonUtil.htmlToString(tvContent, contentTxt, true)
                    }
                }
            }
            //因撤回和删除导致的消息显示隐藏
        } else if (message.reply_seq < 0 && message.reply_msg?.sender == MConstant.getCusResultBean()?.session_id || true == MConstant.showRecallMessage) {
            holder.setVisible(R.id.layout_parent, true)
            holder.setGone(R.id.tv_reply_nickName, true)
            val tvContent = holder.getView<TextView>(R.id.tv_reply_content)
            tvContent.maxWidth = chatControl.replyContentMaxWidth
            val layoutContent = holder.getView<LinearLayout>(R.id.layout_reply_content)
            layoutContent.removeAllViews()
            holder.setText(R.id.tv_reply_content_copy, if (message.contentType == 2) "" else message.contentTxt)
            holder.getView<TextView>(R.id.tv_reply_content_copy).maxWidth = chatControl.replyContentMaxWidth
            tvContent.visibility = View.VISIBLE
            tvContent.setText(R.string.star_quoteContentForRetraction)
        }
    }
    
    /**
     * 设置用户端商品卡片的数据
     * @param goodsData
     */
    fun addGoodsCardData(goodsData: GoodsDataBeans?) {
        // At least one of spu_id, sku_id and order_id must be present; otherwise the call only
        // logs.
        if (null == goodsData) return
        if (goodsData.spu_id.isNullOrEmpty() && goodsData.sku_id.isNullOrEmpty() && goodsData.order_id.isNullOrEmpty()) WCommonUtil.wLog("SpuId和SkuId为空，视为无效的商品卡片数据") else {
            val message = Message()
            message.item_type = 13
            // presetSeq continues from the last message's seq, and is 1 in an empty list. sendTime
            // is in seconds, the same unit isEditMsg compares against.
            message.presetSeq = if (data.isEmpty()) 1L else data.last().seq + 1L
            message.chatId = chatId
            message.sendTime = System.currentTimeMillis() / 1000L
            //商品数据结构
            message.goodsData = goodsData
            addData(message)
            //滚动到最后一条
            rv?.postDelayed({
                if (null != rv) {
                    rv?.scrollToPosition(data.size - 1)
                }
            }, 200)
        }
    }
    
    /**
     * 页面销毁/列表滑动，响应页面关闭
     */
    fun closePop() {
        //关闭弹窗
        popLook?.dismiss()
        // Dismisses all three popups, including any that are not showing.
        popWithdraw?.dismiss()
        popReply.dismiss()
    }
    
    // 当配置改变时刷新
    @SuppressLint("NotifyDataSetChanged")
    fun onConfigurationChanged(isUpdateWebView: Boolean = false) {
        // ChatControl is told first, so the full rebind below draws with its updated
        // configuration.
        chatControl.onConfigurationChanged(isUpdateWebView)
        notifyDataSetChanged()
    }
    
    /**
     * 定位到指定位置，并触发动画
     */
    fun startBlinkingForChildView(position: Int) {
        // After 200 ms the message at position is flagged and rebound. Only layouts drawn through
        // buildContentItem, the sent and received types, play the flash and clear the flag. On
        // other types the flag stays set.
        WCommonUtil.wLog("定位到指定位置：$position")
        recyclerView.postDelayed({
            val message = data[position]
            message.isItemFlash = true
            notifyItemChanged(position)
        }, 200)
    }
}
