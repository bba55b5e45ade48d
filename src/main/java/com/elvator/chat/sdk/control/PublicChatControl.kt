/*
 * Handles the input side of one chat screen. It builds and sends outgoing text, file,
 * speech-library, emoji and focus messages, and drives the option selector, the emoji panel, the
 * "more" panel and a token refresh timer. Text, speech and network-emoji sends share one path:
 * build a Message, add it to the adapter, save it to IMDataBase, hand it to SocketUtil, then
 * scroll to the bottom. hideSelect and bindSelectData are linked through lastSelectorHideTime, and
 * the token timer can replace cusResult, which later sends read. Construction runs initSelectUI,
 * and onDestroy stops the timer and clears the handler.
 */
package com.elvator.chat.sdk.control

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.star.sdk.network.tools.NConstant
import com.star.sdk.picselection.bean.FileDetails
import com.star.sdk.picselection.tools.FilePickerUtil
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.adapter.EmojiPageAdapter
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter
import com.elvator.chat.sdk.adapter.chat.NewSelectAdapter
import com.elvator.chat.sdk.adapter.emoji.EmojiTabAdapter
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.EmojiDataBean
import com.elvator.chat.sdk.bean.EmojiItemBean
import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.bean.MsgInfoBean
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.bean.WebContentBean
import com.elvator.chat.sdk.bean.WebContentDataOutput
import com.elvator.chat.sdk.bean.WorkflowStoryDataBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.view.MyLayoutManager
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.databinding.StarActChatBinding
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.fragment.EmojiFragment
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.MediaUtils
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the views, view model, adapter and session result for one chat; cusResult is a var so the
 * token timer can swap it, and text, emoji, speech and deleted-unread sends read its session_id at
 * call time.
 */
class PublicChatControl(
    val activity:AppCompatActivity,
    val binding:StarActChatBinding,
    val viewModel: ChatViewModel,
    private val filePicker:FilePickerUtil,
    val adapter:NewChatAdapter,
    val chatId:String,
    private val chatType:Int,
    private var cusResult:CusResult,
) {

    /**
     * Supplies presetSeq for new messages, camera and gallery picking, and read receipts for this
     * activity.
     */
    private val control = ChatControl(activity)
    private var isFirstSendMsg = true

    /**
     * 发送消息
     * @param replyMsg 需要回复的消息
     */
    fun sendMsg(replyMsg:Message?=null){
        val content = binding.editText.text.toString()
        // Whitespace-only input such as "   " only shows the toast; nothing is built or sent.
        if (TextUtils.isEmpty(content.trim())) {
            activity.getString(R.string.star_whatAreYouGoingToSay).toast()
        } else {
            // One timestamp in seconds is reused for both sendTime and createTime.
            val now = MConstant.getCurrentUtcTime() / 1000
            val chatMessage = Message()
            chatMessage.sendTime = now
            // htmlEncode escapes markup characters before storage, so input "a<b" is stored as
            // "a&lt;b".
            chatMessage.setContent(TextUtils.htmlEncode(content))
            chatMessage.item_type = 0
            chatMessage.self = true
            // The id comes from the session id joined with a fresh random UUID, so two identical
            // texts still get different ids.
            chatMessage.message_id = Util.hashKeyForDisk(cusResult.session_id + UUID.randomUUID().toString())
            chatMessage.msg_type = 3
            chatMessage.createTime = now
            chatMessage.sender = cusResult.session_id
            chatMessage.chatId = chatId
            chatMessage.chat_type = chatType
            chatMessage.owner = cusResult.session_id
            chatMessage.contentType = 1
            // presetSeq is computed from the adapter data as it stands, before this message is
            // added.
            chatMessage.presetSeq = control.getPresetSeq(adapter.data,null)
            chatMessage.reply_msg = replyMsg
            // With isNeed_build_new_custom set, the message starts as loading; otherwise it starts
            // as to-be-sent.
            chatMessage.msg_status = if(StarChatUtil.getInstance().isNeed_build_new_custom) Constants.SEND_MESSAGE_LOADING else Constants.SEND_MESSAGE_TO_BE_SENT
            // The input is cleared only on this branch, so a rejected whitespace entry stays in
            // the box.
            binding.editText.setText("")
            // The message is added to the list before it is saved and sent, so the bubble shows at
            // once; the scroll then targets itemCount - 1, which is this message.
            adapter.addDataMsg(chatMessage)
            IMDataBase.getInstance(activity).saveMessage(chatMessage, true)
            SocketUtil.getInstance(activity).sendMsg(chatMessage)
            binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
            isFirstSendMsg = false
        }
        // Runs on both branches, so even an empty send attempt ends any FAQ search.
        viewModel.cancelFaqSearch()
    }

    /**
     * 选择图片的处理
     */
    fun selectImg(type:Int = 0,filePath:String? = null) {
        // Type 4 needs a path; an empty path returns before any message is built.
        if (type == 4 && TextUtils.isEmpty(filePath)){
            return
        }
        val msg = Message()
        msg.chatId = chatId
        msg.chat_type = chatType
        msg.receive = cusResult.session_id
        msg.msg_status = Constants.SEND_MESSAGE_TO_BE_SENT
        msg.msg_type = 3 //文件发送就当消息类型
        msg.presetSeq = control.getPresetSeq(adapter.data,null)
        msg.sendTime = System.currentTimeMillis() / 1000
        msg.item_type = 0//发送类型
        // Owner, sender and id here come from the session result stored in MConstant, not from
        // cusResult.
        msg.owner = MConstant.getCusResultBean()?.session_id
        msg.self = true
        msg.contentType = 2//文件消息
        msg.createTime = System.currentTimeMillis() / 1000
        msg.sender = MConstant.getCusResultBean()?.session_id
        // This second assignment replaces the earlier to-be-sent status, so file messages always
        // start as loading.
        msg.msg_status = Constants.SEND_MESSAGE_LOADING
        msg.message_id = Util.hashKeyForDisk(MConstant.getCusResultBean()?.session_id + UUID.randomUUID().toString())

        // Type 0 opens the camera, 1 the gallery, 3 the file picker and 4 reads the given path;
        // any other type builds the message and then does nothing.
        if (type == 0){
            // The callback hands the message back, which is cast to Message? before being listed;
            // the more panel is then closed if it is open.
            control.openCamera(activity,msg){
                adapter.addDataMsg(it as Message?)
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                if (binding.layoutMore.isVisible) {
                    updateLayoutMoreVisibility(false)
                }
            }
        }else if (type == 1){
            control.openPhoto(activity,msg){
                adapter.addDataMsg(it as Message?)
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                if (binding.layoutMore.isVisible) {
                    updateLayoutMoreVisibility(false)
                }
            }
        }else if (type == 3){
            filePicker.pickFile{ details ->
                handleFile(details,msg)
            }
        }else if (type == 4){
            // The job runs in the activity's lifecycleScope, so it stops with the activity; the
            // file is read on the IO dispatcher and handleFile resumes on the launching
            // dispatcher.
            activity.lifecycleScope.launch {
                val details = withContext(Dispatchers.IO) {
                    // 在 IO 线程中执行文件读取操作
                    FileDetails.fromUri(activity.applicationContext,filePath)
                }
                handleFile(details = details,msg)
            }
        }
    }

    fun handleFile(details: FileDetails?,msg: Message){
        // Null details return silently with no toast.
        if (details != null) {
            // Limits come from the app config when present, else from MConstant defaults; the size
            // limit is shown to the user with an "MB" suffix.
            val maxFileSize = MConstant.getAppConfigBean()?.max_file_size ?: MConstant.defaultMaxFileSize
            val allowed = MConstant.getAppConfigBean()?.allow_file_types ?: MConstant.defaultAllowFileTypes
            // The size is checked before the file type, so an oversized file of a wrong type only
            // gets the size toast.
            if (details.isMaxFileSize(maxFileSize)){
                activity.getString(R.string.str_maxFileLimitWasExceeded,"${maxFileSize}MB").toast()
                return
            }
            if (!details.isAllowFileTypes(allowed)){
                activity.getString(R.string.star_sendOnly_XX_formatFile,allowed).toast()
                return
            }
            // The message reaches the list only when MediaUtils invokes this callback, not when
            // the upload starts.
            MediaUtils.getInstance(activity).uploadFile(msg,details){
                adapter.addDataMsg(it as Message?)
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                if (binding.layoutMore.isVisible) {
                    updateLayoutMoreVisibility(false)
                }
            }
        }
    }

    /**
     * 发送话术库消息
     */
    fun sendSpeechMsg(speechItem: SpeechItem) {
        val sender = cusResult.session_id
        val gson = MConstant.getGson()
        // The whole SpeechItem is serialized with Gson as the content; unlike plain text it is not
        // HTML-encoded, and the input box is left untouched.
        val contentStr = gson.toJson(speechItem)
        WCommonUtil.wLog("发送的话术库消息 Content:$contentStr")
        val now = MConstant.getCurrentUtcTime() / 1000
        val chatMessage = Message()
        chatMessage.sendTime = now
        chatMessage.setContent(contentStr)
        chatMessage.item_type = 0
        chatMessage.self = true
        chatMessage.message_id = Util.hashKeyForDisk(sender + UUID.randomUUID().toString())
        chatMessage.receive = ""
        chatMessage.msg_type = 18
        chatMessage.createTime = now
        chatMessage.sender = sender
        chatMessage.chatId = chatId
        chatMessage.setChat_type(chatType)
        chatMessage.owner = sender
        chatMessage.contentType = 1
        chatMessage.presetSeq = control.getPresetSeq(adapter.data,null)
        chatMessage.msg_status = if(StarChatUtil.getInstance().isNeed_build_new_custom) Constants.SEND_MESSAGE_LOADING else Constants.SEND_MESSAGE_TO_BE_SENT
        adapter.addDataMsg(chatMessage)
        IMDataBase.getInstance(activity).saveMessage(chatMessage, true)
        SocketUtil.getInstance(activity).sendMsg(chatMessage)
        binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
    }

    /**
     * 发送聚焦的消息
     * [message]
     */
    fun sendFocusedMsg(message:String?=null){
        // Sends only when the text is non-empty and isNeed_build_new_custom is off; the message is
        // neither listed nor saved.
        if (!TextUtils.isEmpty(message) && !StarChatUtil.getInstance().isNeed_build_new_custom){
            val chatMessage = Message()
            chatMessage.item_type = 0
            chatMessage.message_id = Util.hashKeyForDisk(cusResult.session_id + UUID.randomUUID().toString())
            chatMessage.sender = cusResult.session_id
            chatMessage.chatId = chatId
            chatMessage.sendTime = MConstant.getCurrentUtcTime() / 1000
            chatMessage.createTime = chatMessage.sendTime
            chatMessage.setContent(message)
            chatMessage.msg_type = 15
            // chat_type is forced to 15 here, whatever chatType this control holds.
            chatMessage.setChat_type(15)
            chatMessage.contentType = 1
            SocketUtil.getInstance(activity).sendMsg(chatMessage)
        }
    }

    /**
     * Last selector payload seen, compared on the next call to detect a repeat while the selector
     * is shown.
     */
    private var lastNotifyMsgStr:String?=null
    /**
     * 绑定选择器数据
     */
    @Synchronized
    fun bindSelectData(notifyMsgStr:String?,required_api:Int? =null){
        // @Synchronized locks on this instance, so two calls cannot interleave their updates to
        // lastNotifyMsgStr and the select adapter.
        val inSelectBinding = binding.inSelector
        WCommonUtil.wLog("($required_api)选择器列表内容-notifyMsgStr:$notifyMsgStr")
        WCommonUtil.wLog("($required_api)选择器列表内容-前后两次内容是否一致：${lastNotifyMsgStr == notifyMsgStr}--${inSelectBinding.rootView.isVisible}")
        // 内容未变且选择器正在显示时，只更新"上一步"按钮
        if (lastNotifyMsgStr == notifyMsgStr && inSelectBinding.rootView.isVisible) {
            // For example, required_api 2 shows the back-step button, while null or 1 hides it but
            // keeps its space.
            inSelectBinding.btnLastStep.visibility = if (required_api == null || required_api <= 1) View.INVISIBLE else View.VISIBLE
            return
        }
        // The payload is recorded before the cooldown and empty checks run.
        lastNotifyMsgStr = notifyMsgStr
        val now = SystemClock.elapsedRealtime()
        // Example: hidden at elapsed 5000 ms and called at 5600 ms gives 600 < 1000, so the call
        // is dropped; zero means the selector was never hidden.
        if (lastSelectorHideTime > 0 && now - lastSelectorHideTime < 1000) {
            // 处于冷却期，不回调
            WCommonUtil.wLog("选择器-冷却中")
            return
        }
        if (TextUtils.isEmpty(notifyMsgStr)) {
            return
        }
        // The keyboard is closed before the selector replaces the bottom bar.
        Util.hideKeyboard(binding.editText)
        inSelectBinding.btnLastStep.visibility = if (required_api != null && required_api > 1) View.VISIBLE else View.INVISIBLE
        // Expected shape: a JSON object with Type, ID, Status and Content, whose MSG field holds
        // Base64 text.
        val jsonObject = notifyMsgStr?.let { WCommonUtil.toJSONObject(it) }
        val type = jsonObject?.getInt("Type")
        // The type is stored on the adapter before either branch fills its list.
        selectAdapter.msgType = type
        var contentStr:String?=null
        // Type 7 always gives two options, fill in or skip. They differ only in name and share
        // the same URL with source=customer added.
        if (type == 7) {
            // The !! holds because type can only equal 7 when jsonObject was parsed.
            val dataStr = jsonObject!!.getJSONObject("Content")?.optString("MSG")?.let { WCommonUtil.fromBase64String(it) }
            WCommonUtil.wLog("($required_api)选择器列表内容-dataStr:$dataStr")
            if (TextUtils.isEmpty(dataStr)) return
            val bean =  MConstant.getGson().fromJson(dataStr, MsgContentBean::class.java)
            if (bean?.contentJson != null) {
                // The outer ID is copied into contentJson so the adapter knows which message its
                // options answer.
                bean.contentJson!!.msg_id = jsonObject.getString("ID")
                selectAdapter.contentJsonBean = bean.contentJson
                inSelectBinding.viewRich.apply {
                    // Empty content hides the rich text view instead of showing a blank block.
                    if (TextUtils.isEmpty(bean.contentJson!!.content)){
                        isVisible = false
                    }else{
                        inSelectBinding.viewRich.setContent(bean.contentJson!!.content, 24f)
                        isVisible = true
                    }
                }
                val list = mutableListOf<WebContentDataOutput>()
                for (i in 0 until 2) {
                    val index = WebContentDataOutput(
                        name =  activity.getString(if (i == 0) R.string.star_goToFillIn else R.string.star_doNotFillIn),
                        link_url = bean.url + "&source=customer"
                    )
                    list.add(index)
                }
                selectAdapter.setList(list)
            }
        }else{
            // Here MSG decodes to JSON whose "Content" string is itself JSON for WebContentBean,
            // so there are two nested layers.
            val contentJson = jsonObject?.getJSONObject("Content")
            val dataStr = contentJson?.optString("MSG")?.let { WCommonUtil.fromBase64String(it) }
            val dataObj = dataStr?.let { WCommonUtil.toJSONObject(it) }
            contentStr = dataObj?.optString("Content")
            WCommonUtil.wLog("($required_api)选择器列表内容-contentStr:$contentStr")
            if (!TextUtils.isEmpty(contentStr)) {
                val contentBean = MConstant.getGson().fromJson(contentStr,WebContentBean::class.java)
                // Only the first data entry is used; its desc fills the rich view and its output
                // becomes the option list.
                contentBean.data?.firstOrNull()?.apply {
                    inSelectBinding.viewRich.apply {
                        if (TextUtils.isEmpty(desc)){
                            isVisible = false
                        }else{
                            inSelectBinding.viewRich.setContent(desc!!, 24f)
                            isVisible = true
                        }
                    }
                    // ID, Status and allow_repeat are passed to the adapter along with the
                    // options.
                    selectAdapter.msgId = jsonObject?.getString("ID")
                    selectAdapter.status  = jsonObject?.getInt("Status")
                    selectAdapter.allowRepeat = contentBean.allow_repeat
                    selectAdapter.setList(output)
                }
            }
        }
        // Reached whenever no early return fired, even if contentStr was empty; the bottom input
        // bar is swapped for the selector.
        binding.layoutBottomView.isVisible = false
        inSelectBinding.rootView.isVisible = true
    }

    /**
     * 添加表情到输入框，网络表情直接作为消息发送
     */
    fun addEmojiToInput(editText: EditText?, emoji: EmojiItemBean?) {
        // A null edit text or emoji does nothing.
        if (emoji != null && editText != null) {
            if (!emoji.isHttpEmoji()) {
                // A non-network emoji is inserted as text at the cursor start; any selected text
                // is not replaced.
                val selectionStart = editText.selectionStart
                editText.text.insert(selectionStart, emoji.emoji_url)
                return
            }
            sendEmojiMsg(emoji)
        }
    }

    /**
     * 发送网络表情消息
     */
    private fun sendEmojiMsg(emoji: EmojiItemBean) {
        // Builds an img tag from the emoji's name, size and URL, with the URL used for both src
        // and data-src.
        val content = "<img emoji-name=\"${emoji.emoji_name}\" src=\"${emoji.emoji_url}\" data-src=\"${emoji.emoji_url}\" resource-key=\"\" data-resource-key=\"\" width=\"${emoji.width}\" height=\"${emoji.height}\">"
        val now = MConstant.getCurrentUtcTime() / 1000
        val chatMessage = Message()
        chatMessage.sendTime = now
        chatMessage.setContent(content)
        chatMessage.item_type = 0
        chatMessage.self = true
        chatMessage.message_id = Util.hashKeyForDisk(cusResult.session_id + UUID.randomUUID().toString())
        chatMessage.msg_type = 3
        chatMessage.createTime = now
        chatMessage.sender = cusResult.session_id
        chatMessage.chatId = chatId
        chatMessage.chat_type = chatType
        chatMessage.owner = cusResult.session_id
        // contentType is 2 here, where plain text messages use 1.
        chatMessage.contentType = 2
        chatMessage.presetSeq = control.getPresetSeq(adapter.data,null)
        chatMessage.msg_status = if(StarChatUtil.getInstance().isNeed_build_new_custom) Constants.SEND_MESSAGE_LOADING else Constants.SEND_MESSAGE_TO_BE_SENT
        adapter.addDataMsg(chatMessage)
        IMDataBase.getInstance(activity).saveMessage(chatMessage, true)
        SocketUtil.getInstance(activity).sendMsg(chatMessage)
        binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
        isFirstSendMsg = false
    }


    /**
     * Created on first use, which is initSelectUI during construction, and shared by
     * bindSelectData and hideSelect.
     */
    private val selectAdapter by lazy { NewSelectAdapter(viewModel) }
    /**
     * Minimum gap in milliseconds between two accepted back-step clicks.
     */
    private val CLICK_DEBOUNCE_INTERVAL = 1000L // 去抖动间隔
    private var lastClickTime:Long = 0
    /**
     * Set by hideSelect and read by bindSelectData for its one-second cooldown; zero means never
     * hidden.
     */
    private var lastSelectorHideTime = 0L
    /**
     * 选择器的默认UI
     */
    fun initSelectUI(){
        val inSelectBinding = binding.inSelector
        //选择器的列表
        val manager = MyLayoutManager()
        manager.setAutoMeasureEnabled(true)
        inSelectBinding.recyclerView.layoutManager = manager
        inSelectBinding.recyclerView.adapter = selectAdapter
        selectAdapter.chatBinding = binding
        inSelectBinding.tvPackUp.setOnClickListener { hideSelect() }
        // The back-step click is debounced: clicks at 10000 ms and 10500 ms elapsed give a gap of
        // 500, so the second is only logged.
        inSelectBinding.btnLastStep.setOnClickListener(){
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime > CLICK_DEBOUNCE_INTERVAL) {
                lastClickTime = now
                // total is read from the rollback LiveData and, when positive, decremented in
                // place on the same bean.
                val total = (viewModel.liveDataWorkflowRollback.value as? WorkflowStoryDataBean)?.total
                if (total != null && total > 0) {
                    (viewModel.liveDataWorkflowRollback.value as? WorkflowStoryDataBean)?.apply {
                        this.total = total - 1
                    }
                }
                // Visibility uses the total from before the decrement: 3 becomes 2 and the button
                // stays visible since 3 > 2, while 2 hides it.
                inSelectBinding.btnLastStep.visibility = if (total != null && total > 2) View.VISIBLE else View.INVISIBLE
                WCommonUtil.wLog("执行上一步-total：$total---${inSelectBinding.btnLastStep.isVisible}")
                // The adapter shows loading until workflowRollback calls back.
                selectAdapter.showLoading(true)
                viewModel.workflowRollback(chatId,1){
                    selectAdapter.showLoading(false)
                }
            }else{
                WCommonUtil.wLog("上一步-点击太频繁")
            }
        }

        // Caps the option scroll area at half the screen height, e.g. 1000 px on a 2000 px screen.
        val layoutParams = inSelectBinding.nestedScrollView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.matchConstraintMaxHeight = ScreenUtils.getScreenHeight(activity)/ 2
        inSelectBinding.nestedScrollView.layoutParams = layoutParams
    }

    /**
     * 隐藏 选择器
     */
    fun hideSelect(isClickSelect: Boolean = false) {
        //由选择选项引起时，不取消工作流回退
        if (!isClickSelect) {
            // A plain close cancels any pending workflow rollback; a close caused by picking an
            // option keeps it.
            viewModel.cancelWorkflowRollback()
        }
        binding.inSelector.rootView.visibility = View.GONE
        binding.layoutBottomView.visibility = View.VISIBLE
        // Clears the options so a stale list is not shown the next time the selector opens.
        selectAdapter.setNewInstance(null)
        // Starts the cooldown that makes bindSelectData ignore payloads for the next second.
        lastSelectorHideTime = SystemClock.elapsedRealtime()
    }



    private val emojiTabAdapter by lazy { EmojiTabAdapter() }
    /**
     * Pixel sizes and screen height are computed on first use and then cached.
     */
    private val dp150 by lazy { ScreenUtils.dp2px(activity,150f) }
    private val dp240 by lazy { ScreenUtils.dp2px(activity,240f) }
    private val screenHeight by lazy { ScreenUtils.getScreenHeight(activity)}// 获取屏幕高度
    private val halfScreenHeight by lazy { screenHeight / 2} // 设置高度为屏幕高度的一半
    /**
     * 初始化 Tab 选中
     */
    fun initEmojiTabData(){
        val viewPager = binding.viewPager
        // In landscape the pager starts at 150dp instead of its layout height.
        if (WCommonUtil.isLandscape(activity)) {
            viewPager.layoutParams.height = dp150// 设置 viewPager 的高度
        }
        // 注册页面变更监听器
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // The guard skips the tab update when the tab adapter holds fewer items than the
                // pager, e.g. when bindEmojiData hid the tabs for a single category.
                if (position < emojiTabAdapter.itemCount) {
                    emojiTabAdapter.setSelection(position)
                    val emoji = emojiTabAdapter.data[position]
                    // A system-emoji page is given the current input text through EmojiFragment's
                    // static listener.
                    if (emoji.isSystemEmoji) {
                        EmojiFragment.editMsgListener?.onEditMsg(binding.editText.text.toString())
                    }
                }
            }
            override fun onPageScrollStateChanged(state: Int) {
                // 页面滚动状态变更
            }
        })

        binding.rvTab.setAdapter(emojiTabAdapter)
        // Tab clicks move the pager and page changes move the tab selection, so the two stay in
        // step.
        emojiTabAdapter.setOnEmojiTabSelectedListener(object : EmojiTabAdapter.OnEmojiTabSelectedListener{
            override fun onEmojiTabSelected(emojiDataBean: EmojiDataBean, position: Int) {
                binding.viewPager.setCurrentItem(position,true)
            }

        })
        binding.layoutEmojiMore.setOnClickListener {
            val currentHeight = binding.viewPager.getHeight() // 获取当前高度
            // 计算目标高度，如果已经是最高高度，则设置为最低高度，否则设置为最高高度
            var targetHeight = if (currentHeight == halfScreenHeight) dp240 else halfScreenHeight
            if (WCommonUtil.isLandscape(activity)) {
                targetHeight = if (currentHeight == halfScreenHeight) dp150 else halfScreenHeight
            }

            // 使用 ValueAnimator 平滑过渡高度变化
            val animator = ValueAnimator.ofInt(currentHeight, targetHeight)
            // Each frame writes the height back through setLayoutParams so the pager is laid out
            // again.
            animator.addUpdateListener { animation ->
                val value: Int = animation.animatedValue as Int
                binding.viewPager.layoutParams.height = value
                binding.viewPager.setLayoutParams(binding.viewPager.layoutParams)
            }
            animator.setDuration(300)
            animator.start()
            // The 300 ms delay matches the animation, so the fragment is told the final height
            // once it is reached.
            binding.layoutEmojiMore.postDelayed({
                EmojiFragment.heightUpdateListener?.onViewPagerHeightUpdate(targetHeight)
            }, 300)

        }
    }

    /**
     * 绑定 数据 到 表情选择器
     */
    fun bindEmojiData(list: MutableList<EmojiDataBean>?){
        // A null list or a single category hides the tab row; the tab adapter is refilled only
        // when there are several.
        if (list == null || list.size == 1) {
            binding.rvTab.isVisible = false
        } else {
            emojiTabAdapter.setNewInstance(list)
            binding.rvTab.isVisible = true
        }
        // The pager still gets an adapter for a single category; a null list clears it.
        val pagerAdapter = if(list != null) EmojiPageAdapter(activity.supportFragmentManager, list) else null
        binding.viewPager.adapter = pagerAdapter
    }

    /**
     * 更新选择 表情选择器界面 的 可视化
     */
    fun updateEmojiVisibility(visible: Boolean) {
        binding.faceLayout.isVisible = visible
        // While the panel is open the button shows the keyboard icon, otherwise the emoji icon.
        binding.imgEmoji.setImageResource(if (visible) R.mipmap.star_ic_keyboard else R.mipmap.star_ic_emoji)
    }

    /**
     * 删除文本框数据
     */
    fun clearEditData(){
        // Acts as a backspace at the cursor start; with the cursor at 0 nothing is deleted.
        val text = binding.editText.text
        val index = binding.editText.selectionStart//cursorPosition

        if (index > 0) {
            if (text.length > 0) {
                val lastChar = text[index - 1]
                // Example: in "a😀" with the cursor at 3, text[2] is a low and text[1] a high
                // surrogate, so delete(1, 3) removes the whole emoji.
                if (index >= 2 && Character.isLowSurrogate(lastChar) && Character.isHighSurrogate(text[index - 2])) {
                    // 如果光标前是一个由高低代理项组成的字符，则删除两个字符
                    text.delete(index - 2, index)
                } else {
                    // 否则，删除一个字符
                    text.delete(index - 1, index)
                }
            }
        }
    }

    /**
     * Token refresh timer; null when not running.
     */
    private var timer:Timer?=null
    // 启动定时刷新 token 的定时器
    fun startUpdateTokenTimer() {
        // Any running timer is cancelled first, so at most one refresh timer exists.
        stopUpdateTokenTimer()
        timer = Timer()
        // The task runs on the Timer's own thread, first after postDelayed and then every
        // postDelayed.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Without a stored login request no refresh happens.
                MConstant.getRqLoginBean()?.let {
                    viewModel.login(it){ result, error ->
                        if (result != null) {
                            // Replacing cusResult makes later sends use the new session id, while
                            // the token goes to the socket, MConstant and NConstant.
                            this@PublicChatControl.cusResult = result
                            SocketUtil.getInstance(activity).setToken(result.token)
                            MConstant.setCusResultBean(result)
                            NConstant.TOKEN = result.token
                            MConstant.setTokenPair(Pair(it.accountIdAndPlayId,result.token))
                        }
                    }
                }
            }
        }, postDelayed, postDelayed)
    }

    fun stopUpdateTokenTimer(){
        // A cancelled Timer cannot be scheduled again, so it is dropped and startUpdateTokenTimer
        // makes a new one.
        timer?.apply {
            this.cancel()
            timer = null
        }
    }

    // 切换更多文件的显示与隐藏
    fun updateLayoutMoreVisibility(visible: Boolean) {
        // 根据传入的 visible 参数来设置 layoutMore 的可见性
        // 如果 layoutMore 的已经显示了，并且当前的可见性与传入的可见性参数一致，则不进行处理直接返回
        if (binding.layoutMore.isShown == visible) {
            // isShown is also false when an ancestor is hidden, not only when layoutMore itself
            // is.
            return
        }
        binding.layoutMore.isVisible = visible

        // The rotation is relative, so the early return keeps opens and closes alternating between
        // +45 and -45 degrees.
        binding.imgMore.animate().rotationBy(if (visible) 45f else -45f).setDuration(500).start()
    }

    /**
     * 显示布局更多可见性的版本2，带高度与透明度动画
     */
    fun updateLayoutMoreVisibilityV2(visible: Boolean) {
        WCommonUtil.wLog("($visible)当前图片旋转方向-isShown：${binding.layoutMore.isShown}")
        // 根据传入的 visible 参数来设置 layoutMore 的可见性
        // 如果 layoutMore 的已经显示了，并且当前的可见性与传入的可见性参数一致，则不进行处理直接返回
        if (binding.layoutMore.isShown == visible) {
            return
        }
        // Target open height, 108dp converted to pixels.
        val expectedHeight = ScreenUtils.dp2px(activity,108f) // 期望的高度

        binding.imgMore.animate().rotationBy(if (visible) 45f else -45f).setDuration(500).start()

        if (visible) {
            // Opening starts from zero height and full transparency before the panel is made
            // visible.
            binding.layoutMore.layoutParams.height = 0
            binding.layoutMore.layoutParams = binding.layoutMore.layoutParams
            binding.layoutMore.alpha = 0f
            binding.layoutMore.isVisible = true
            // 设置动画来改变高度
            val animator = ValueAnimator.ofInt(0, expectedHeight)
            animator.addUpdateListener { animation ->
                val value: Int = animation.animatedValue as Int
                binding.layoutMore.layoutParams.height = value
                binding.layoutMore.layoutParams = binding.layoutMore.layoutParams
                // Alpha follows the animation fraction, rising from 0 to 1 as the height grows.
                binding.layoutMore.alpha = animation.animatedFraction
            }

            animator.setDuration(500) // 设置动画时间为半秒
            animator.start()
        } else {
            // Closing animates from the current laid-out height down to 0.
            val animator = ValueAnimator.ofInt(binding.layoutMore.height, 0)
            animator.addUpdateListener { animation ->
                val value: Int = animation.animatedValue as Int
                binding.layoutMore.layoutParams.height = value
                binding.layoutMore.layoutParams = binding.layoutMore.layoutParams
                binding.layoutMore.alpha = 1 - animation.animatedFraction
            }

            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // The panel is hidden only when the animation ends, so it stays on screen
                    // while it shrinks.
                    binding.layoutMore.isVisible = false
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.setDuration(500) // 设置动画时间为半秒
            animator.start()
        }
    }


    /**
     * 已读回执
     * 发送的当前Message
     */
    fun sendReadReceiveMsg(message:Message){
        // Wraps the single message in a list for the list-based receipt call.
        control.sendReadReceiveMsg(arrayListOf(message))
    }

    fun sendReadReceiveMsg(messages:List<Message>){
        control.sendReadReceiveMsg(messages)
    }


    /**
     * 清除缓存的未读消息
     */
    fun sendDeletedMsg(){
        // The deleted-unread request uses this chat and the current session id and goes through
        // sendMessage, not sendMsg.
        val sendMsg = MsgInfoBean().getDeletedUnreadMsg(chatId,cusResult.session_id)
        SocketUtil.getInstance(activity).sendMessage(sendMsg)
    }

    fun onDestroy() {
        // Clears pending handler work and the token timer; the handler is created here if it was
        // never used before.
        handler?.removeCallbacksAndMessages(null)
        stopUpdateTokenTimer()
    }

    val handler: Handler? by lazy {
        // The looper belongs to the thread of first access; on a thread without one the handler
        // stays null.
        val looper = Looper.myLooper()
        when {
            looper != null -> Handler(looper)
            else -> null
        }
    }
    /**
     * 120 * 60 * 1000 = 7,200,000 ms, used as both the first delay and the period of the token
     * timer.
     */
    private val postDelayed = 120 * 60 * 1000.toLong()// 2小时

    /**
     * 查询所有order的状态
     */
    fun queryAllOrderStatus(messages: List<Message>?) {
        // Collects order_id from every message whose goodsData reports order data; a null list
        // gives null.
        val needQueryOrderIds = messages?.mapNotNull { if (it.goodsData?.isOrderData() == true) it.goodsData?.order_id else  null }?.filterNotNull() as java.util.ArrayList<String>?
        WCommonUtil.wLog("需要查询的订单Ids:$needQueryOrderIds")
        // A request is made only when at least one order id was found.
        if (needQueryOrderIds != null && needQueryOrderIds.isNotEmpty()) {
            viewModel.getGoodsData(5,needQueryOrderIds)
        }
    }

    /**
     * Kotlin runs property initializers in textual order, and this block comes after all of them,
     * so every field that initSelectUI uses is already set.
     */
    init {
        initSelectUI()
    }
}
