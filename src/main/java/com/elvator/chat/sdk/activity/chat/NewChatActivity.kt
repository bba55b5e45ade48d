/*
 * Runs a customer-service chat screen. initConfig either restores login results saved in the
 * intent by refreshActivity or logs the customer in again. bindCustomerInfo then builds
 * PublicChatControl and calls getData, which loads config, history, menus and the socket
 * listeners. ViewModel LiveData observers feed results into NewChatAdapter, and socket callbacks
 * (receive, updateStatus, offlineMessageListener, reLogin) are switched onto the UI thread before
 * they touch the list. chatId, sessionId and the seq markers are shared by history paging, gap
 * filling and offline syncing. control stays null until login succeeds, so every action before
 * then is quietly dropped through its safe calls.
 */
package com.elvator.chat.sdk.activity.chat

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.star.sdk.picselection.tools.FilePickerUtil
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatManagement
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.activity.goods.GoodsActivity
import com.elvator.chat.sdk.adapter.chat.BtnMenuAdapter
import com.elvator.chat.sdk.adapter.chat.ChatFaqSearchAdapter
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter
import com.elvator.chat.sdk.bean.ChatParameterItemBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean
import com.elvator.chat.sdk.bean.EmojiItemBean
import com.elvator.chat.sdk.bean.ExpandInfoBean
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.bean.SessionInfoResult
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.WebSocketClientListener
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.WViewUtils
import com.elvator.chat.sdk.common.tools.language.LanguageUtil
import com.elvator.chat.sdk.common.tools.upload.UploadManager
import com.elvator.chat.sdk.control.PublicChatControl
import com.elvator.chat.sdk.databinding.StarActChatBinding
import com.elvator.chat.sdk.dialog.CommentDialog
import com.elvator.chat.sdk.dialog.SwitchLanguageDialog
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.fragment.EmojiFragment
import com.elvator.chat.sdk.listener.MessageStatusListener
import com.elvator.chat.sdk.listener.OfflineMessageListener
import com.elvator.chat.sdk.listener.OnFaceClickListener
import com.elvator.chat.sdk.listener.ReceiveMessageListener
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch
import org.java_websocket.handshake.ServerHandshake

/**
 * The activity implements every listener it needs itself. initWebSocket registers it with
 * StarChatUtil and SocketUtil, and initView/initEditChat attach it to the swipe layout, the text
 * field and the layout observer. onDestroy unregisters the StarChatUtil listeners and clears the
 * socket state listener.
 */
class NewChatActivity : WBaseActivity<StarActChatBinding, ChatViewModel>(), ReceiveMessageListener, MessageStatusListener, OnFaceClickListener,
    SwipeRefreshLayout.OnRefreshListener, TextWatcher, ViewTreeObserver.OnGlobalLayoutListener, SocketUtil.ReLoginCustomListener,
    OfflineMessageListener {


    /**
     * Read lazily from the intent and passed to pushWelcome. start only puts it when it is
     * non-empty, so otherwise it is null.
     */
    private val entryCode: String? by lazy { intent.getStringExtra("entryCode") }
    /**
     * Created in bindCustomerInfo only after both login results are present. Each use goes through
     * a safe call, so input before that point does nothing.
     */
    var control: PublicChatControl? = null
    /**
     * Stays empty until bindCustomerInfo runs. Incoming messages are accepted for this screen only
     * when their chatId equals it.
     */
    private var chatId = ""
    /**
     * Used to tell this user's own messages apart: filterUnreadReceive skips them, and receive
     * treats a failed message from this sender as a status update.
     */
    private var sessionId = ""
    /**
     * Raw JSON, either one object or an array. getParametersList parses it and handlerParameters
     * acts on it once.
     */
    private val parameters: String? by lazy { intent.getStringExtra("parameters") }
    /**
     * Lower bound (first_SEQ) passed to every history and gap request.
     */
    private var minSeq = 0L
    private var lSeq = 0L
    /**
     * Upper bound for the next history page. onRefresh and toSeqPosition set it to the oldest
     * loaded seq, and refreshActivity stores it in the saved login result before restarting.
     */
    private var lastSeq = 0L
    /**
     * Number of messages between the oldest loaded seq and a jump target. Example: oldest loaded
     * 200, target 150, size 50.
     */
    private var msgPositionPageSize = 0L
    /**
     * Seq that a pending jump is waiting for. bindMessageInfo scrolls to it after the history page
     * arrives, then resets it to null.
     */
    private var rollingSeq: Long? = null
    /**
     * Cache filled by getParametersList. It stays null if the parameters are missing or not JSON,
     * so those cases are parsed again on every call.
     */
    private var parametersList: List<ChatParameterItemBean>? = null


    /**
     * Message being quoted. It is passed to sendMsg and cleared by the reply-close click, which
     * both send paths trigger after sending.
     */
    private var replyMsg: Message? = null
    private val adapter: NewChatAdapter by lazy { NewChatAdapter(this, viewModel = viewModel) }
    /**
     * Makes sure handlerParameters is scheduled only once, after the first message list is bound.
     */
    private var isInitMsg = false
    /**
     * Updated on every scroll: true when the last visible position is the last index.
     */
    private var scrollToBottom = true // 记录是否需要滚动到底部
    private var cusResult: CusResult? = null // 用户登录信息（备份）
    private var customerResult: LoginCustomerResult? = null // 会话信息（备份）
    private var isRqLoginCustomer = false // 标记是否正在请求客服登录
    /**
     * Set in refreshActivity. While it is true, onDestroy leaves uploads and the socket open for
     * the restarted screen.
     */
    private var isSwitchLanguage = false // 标记是否正在切换语言 (退出页面不释放资源)

    private val gson: Gson by lazy { Gson() }

    /********** 快捷按钮 start**********/
    private val menuAdapter: BtnMenuAdapter by lazy { BtnMenuAdapter() }
    /********** 快捷按钮 end **********/

    /********** 输入中/在线状态 start**********/
    private var timer: Timer? = null

    /**
     * App name, or a fallback string. It is put back when the typing indicator expires or the
     * socket opens.
     */
    private val appTitle by lazy { WCommonUtil.getAppName(this) ?: getString(R.string.star_sessionService) }

    /**
     * Set to true only when a type 4 (order) parameter is handled, and passed to GoodsActivity.
     * Otherwise it stays null.
     */
    private var isDefaultShowOrder: Boolean? = null // 是否默认展示订单位置。有订单参数时为true


    /********** 输入中/在线状态 end **********/

    /********** 键盘弹出收回处理 start**********/
    private var lastHeightDifference = -1

    /**
     * Its window Y position is the line above which a touch closes the emoji or more panel in
     * isHideKeyboard.
     */
    private val bottomControls: LinearLayout by lazy { binding.layoutBottomControls }
    private val postFaceView: LinearLayout by lazy { binding.faceLayout }
    /**
     * Bound to the looper of the thread that first reads it. It is null if that thread has no
     * Looper, which is why callers use a safe call.
     */
    private val handle by lazy {
        if (Looper.myLooper() != null) Handler(Looper.myLooper()!!) else null
    }
    /********** 键盘弹出收回处理 end**********/

    /********** 语言切换 start **********/
    private val switchLanguageDialog by lazy {
        // A pick from the dialog goes through the network path, so the server is told the new
        // language before the locale changes.
        SwitchLanguageDialog(this) {
            switchLanguage(it?.code, true)
        }.builder()
    }
    /**
     * Fallback when switchLanguage gets an empty code. It is also sent with each FAQ search.
     */
    private var customerLanguageCode: String? = null // 客服语言编码
    private var isFaqSearch = false // 是否开启知识库搜索功能
    /**
     * Code the language dialog highlights when opened.
     */
    private var showLanguageCode: String? = MConstant.LANGUAGE_CODE // 语言编码
    /********** 语言切换 end **********/

    private val inputtingRunnable = Runnable {
        // Posted 60 s after a typing notice, to put the title back.
        binding.tvAppName.text = appTitle
    }


    private val faqAdapter: ChatFaqSearchAdapter by lazy {
        ChatFaqSearchAdapter(viewModel)
    }

    /** faq 卡片的最大高度 */
    private val dp150 by lazy { ScreenUtils.dp2px(this, 150.0f) }

    /**
     * Last scroll state from onScrollStateChanged. 0 is SCROLL_STATE_IDLE, and queryAllOrderStatus
     * works only in that state.
     */
    private var rvNewState = 0

    /**
     * With rvEndPosition, holds the widest visible range seen during one scroll. -1 means nothing
     * has been recorded yet.
     */
    private var rvStartPosition = -1
    private var rvEndPosition = -1

    /**
     * Created with the activity and handed to PublicChatControl, which does the picking.
     */
    private val filePicker = FilePickerUtil(this)

    /**
     * Callback from NewChatAdapter: type 1 puts a message's text back in the input for editing,
     * type 2 quotes a message, type 3 jumps to a seq. A null obj is ignored.
     */
    private val publicListener: PublicCallback = object : PublicCallback {
        override fun back(type: Int, obj: Any?) {
            obj ?: return
            if (type == 1) {
                obj as Message
                val e = binding.editText
                e.setText(obj.content)
                if (!e.text.isNullOrEmpty()) {
                    // The caret is moved to the end in a posted block, after the new text is set.
                    e.post {
                        try {
                            e.setSelection(e.text.length)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // The reply carried by the re-edited message becomes the current quote. initReply
                // shows the panel only when it is non-null.
                replyMsg = obj.reply_msg
                initReply()
            } else if (type == 2) {
                /**回复*/
                replyMsg = obj as Message?
                initReply()
            } else if (type == 3) {
                /**扩展：跳转到指定定位*/
                toSeqPosition((obj as Message).seq)
            }
        }

    }

    private val recyclerScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Any popup the adapter has open is closed as soon as the list moves.
            adapter.closePop()

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            if (layoutManager != null) {
                var firstVisible = layoutManager.findFirstVisibleItemPosition()
                var lastVisible = layoutManager.findLastVisibleItemPosition()
                if (firstVisible > lastVisible) {
                    // 位置颠倒时主动修正
                    val temp = firstVisible
                    firstVisible = lastVisible
                    lastVisible = temp
                }
                // When not dragging or flinging (for example a programmatic scroll), receipts go
                // out at once for the current range. Otherwise the range only grows until the
                // scroll settles. Example: ranges 10..15 then 8..14 give a stored range of 8..15.
                if (rvNewState == 0) {
                    filterUnreadReceive(firstVisible, lastVisible)
                    rvStartPosition = -1
                    rvEndPosition = -1
                } else {
                    /**
                     * 起始位置要比上一次记录的要小才会重新赋值，否则忽略
                     * 结束位置要比上一次记录的要大才会重新赋值，否则忽略
                     */
                    if (!(rvStartPosition != -1 && firstVisible >= rvStartPosition)) {
                        rvStartPosition = firstVisible
                    }
                    if (lastVisible > rvEndPosition) {
                        rvEndPosition = lastVisible
                    }
                }
                // 标记是否滚动到底部 比最后一个索引小1都不滚动了
                scrollToBottom = lastVisible >= adapter.itemCount - 1
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            rvNewState = newState
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // On settling, read receipts go out for the whole range swept during the scroll. A
                // -1 range is rejected in filterUnreadReceive.
                filterUnreadReceive(rvStartPosition, rvEndPosition)
                rvStartPosition = -1
                rvEndPosition = -1
                // Orders are queried 1 s after settling. queryAllOrderStatus checks the state
                // again, so a scroll started in the meantime skips it.
                binding.recyclerView.postDelayed({
                    queryAllOrderStatus()
                }, 1000L)
            }
        }
    }


    /**
     * A cast to a nullable type: null only when no layout manager is set, and a different manager
     * type throws.
     */
    private val layoutManager: LinearLayoutManager? by lazy {
        binding.recyclerView.layoutManager as LinearLayoutManager?
    }

    override fun initView() {
        binding.topBar.setActivity(this)
        binding.topBar.setTitle(" ")
        binding.tvAppName.text = appTitle

        WViewUtils.setOnApplyWindowInsetsListener(binding.layoutBottom, 1)

        binding.swipeRefreshLayout.setOnRefreshListener(this)

        val rv = binding.recyclerView
        rv.adapter = adapter
        rv.addOnScrollListener(recyclerScrollListener)
        binding.rvFaq.adapter = faqAdapter
        // Both service-bar buttons go through the shared onClick dispatcher.
        binding.inService.tvManualCustomerService.setOnClickListener { onClick(it) }
        binding.inService.tvServiceEvaluation.setOnClickListener { onClick(it) }

        // The retry button that bindCustomerInfo shows when login results are missing runs the
        // whole login flow again.
        binding.imgRefreshLogin.setOnClickListener {
            initConfig()
        }

        //快捷菜单
        menuAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight)
        binding.rvBtnMenu.adapter = menuAdapter

        //是否需要相机
        binding.imgCamera.visibility = if (!WCommonUtil.isCameraSupported(this)) View.GONE else View.VISIBLE

        initAdapter()

        // 软键盘处理
        initEditChat()
    }

    /**
     * All observers are registered before initConfig starts login, so no result arrives without a
     * handler.
     */
    override fun initData() {
        viewModel.liveDataButtonList.observe(this) { list ->
            binding.inService.layoutService.visibility = if (list == null) {
                View.GONE
            } else {
                binding.inService.bean = list
                // 按钮栏出现时，如果当前在底部，直接置底
                if (scrollToBottom) {
                    binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                }
                View.VISIBLE
            }
        }

        viewModel.liveDataBtnMenuList.observe(this) { list ->
            val namedMenus = list?.filter { !it.name.isNullOrEmpty() }?.toMutableList()
            var btnMenuList = namedMenus
            if (getParametersList()?.firstOrNull { it.isHideGoods == true }?.isHideGoods == true) {
                btnMenuList = namedMenus?.filter { it.click_type != 10 }?.toMutableList()
            }
            bindBtnMenu(btnMenuList)
        }

        viewModel.liveDataMsgList.observe(this) { list ->
            bindMessageInfo(list?.toMutableList())
        }

        // Speech items are sent only once control exists.
        viewModel.liveDataSpeech.observe(this) { item ->
            if (item != null) {
                control?.sendSpeechMsg(item)
            }
        }

        // 更新富文本被解析过的历史消息
        viewModel.liveDataJsoup.observe(this) {
            // The emitted value is the index of a rich-text item that was just parsed. If it is
            // the last item and the bottom is in view, the list scrolls to it after 100 ms.
            if (adapter.data.size - 1 == it && lastItemIsVisible()) {
                val last = adapter.data.size - 1
                handle?.postDelayed({
                    binding.recyclerView.scrollToPosition(last)
                }, 100)
            }
        }

        // Stores the global media and recall flags, binds the top-right button, and fills the
        // language dialog. A non-empty language list shows the language button and applies
        // customerLanguageCode.
        viewModel.liveDataAppConfig.observe(this) { config ->
            config?.run {
                MConstant.appConfigBean = media_config
                MConstant.showRecallMessage = show_recall_message == 1
                bindRightBtn(feedback)

                val list = language_config?.language_list
                switchLanguageDialog.setData(list)
                if (!list.isNullOrEmpty()) {
                    binding.layoutLanguage.visibility = View.VISIBLE
                    // switchLanguage acts only while the language layout is visible, so this call
                    // comes after the layout is made visible.
                    switchLanguage(customerLanguageCode)
                }
            }
        }

        viewModel.liveDataComplaintStatus.observe(this) {
            /**
             * 扩展：是否开启知识库
             */
            isFaqSearch = it?.faq_search_flag == 1
            // Posted so the current input is searched again now that the FAQ flag may have
            // changed.
            binding.editText.post {
                updateFaqData(binding.editText.text.toString())
            }
            // A null or empty code falls back in switchLanguage to customerLanguageCode, then to
            // the global code.
            switchLanguage(it?.language_code)
        }

        viewModel.liveDataWorkflowRollback.observe(this) {
            /**
             * 将故事线结果绑定
             */
            control?.bindSelectData(it?.cur_msg, it?.total)
            // Scrolls down 600 ms later, and only if the selector is still showing by then.
            if (lastItemIsVisible()) {
                binding.recyclerView.postDelayed({
                    if (binding.inSelector.rootView.isVisible) {
                        rvScrollToPosition()
                    }
                }, 600)
            }
        }

        // Starts the login or restore path. Everything after depends on bindCustomerInfo.
        initConfig()

        // Upload states are cleared only on a fresh start. A restart for a language switch keeps
        // uploads that are still running.
        if (!intent.getBooleanExtra("isSwitchLanguage", false)) {
            UploadManager.clearAllStates() // 清除所有上传状态
        }

        // 观察文件上传状态变化
        lifecycleScope.launch {
            // The collection runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed.
            UploadManager.uploadStates.collect(UploadStateCollector(this@NewChatActivity))
        }

        /**
         * 有订单列表，展示相对应的订单列表状态
         * 没有订单列表，则是单个spu/sku，会添加一张卡片展示
         */
        viewModel.liveDataGoodsResult.observe(this) {
            // An order list updates the status of cards already shown. Otherwise one card is added
            // from the first non-null of the spu, sku or order details.
            if (it != null) {
                if (it.order_list_data?.list != null) {
                    adapter.updateOrderStatus(it.order_list_data!!.list)
                } else {
                    adapter.addGoodsCardData(it.spu_detail_data ?: it.sku_detail_data ?: it.order_detail_data)
                }
            }
        }
    }


    /**
     * On ACTION_DOWN only: with no focused view, isHideKeyboard checks the touch against the
     * bottom controls. With a focused view, WCommonUtil decides, and the panels and keyboard close
     * 200 ms later. The event is always passed on to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                try {
                    val v = currentFocus
                    // The visible FAQ list height is passed so it is counted in the hide check.
                    val faqHeight = if (binding.rvFaq.isVisible) binding.rvFaq.height else 0

                    if (v == null) {
                        isHideKeyboard(ev)
                    } else if (WCommonUtil.isShouldHideInput(v, ev, faqHeight)) {
                        postFaceView.postDelayed({
                            control?.updateEmojiVisibility(false)
                            control?.updateLayoutMoreVisibility(false)
                            Util.hideKeyboard(binding.editText)
                        }, 200)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    WCommonUtil.wLogE("dispatchTouchEvent-软键盘处理异常\ne:${e.stackTraceToString()}")
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Restarts the screen with its own intent plus JSON copies of both login results. The new
     * instance's initConfig finds them and skips logging in again. isSwitchLanguage is set first
     * so onDestroy keeps the socket and uploads.
     */
    override fun refreshActivity() {
        super.refreshActivity()
        WCommonUtil.wLog("准备重启客诉界面")
        try {
            isSwitchLanguage = true
            val intent = intent
            customerResult?.let {
                // The saved last_SEQ becomes the new instance's lastSeq, which sets where its
                // first history page starts.
                it.last_SEQ = lastSeq
                it.language_code = MConstant.LANGUAGE_CODE
            }
            if (customerResult != null) intent.putExtra("customerResult", gson.toJson(customerResult))
            if (cusResult != null) intent.putExtra("cusResult", gson.toJson(cusResult))
            // getData on the new instance reads this flag and asks for the workflow rollback again
            // when the selector was open.
            intent.putExtra("isShowSelector", binding.inSelector.rootView.isVisible)
                .putExtra("isSwitchLanguage", true)
            finish()
            WCommonUtil.startActivityAnimation(this, intent)
        } catch (e: Exception) {
            WCommonUtil.wLogW("语言切换-重启客诉异常：${e.stackTraceToString()}", null, true)
        }
    }

    /**
     * Runs in a posted block and only while the language layout is visible. The shown code falls
     * back from the argument to customerLanguageCode and then to the global code. Example: null
     * argument with customerLanguageCode "en" shows "en". changeLanguage gets the raw argument,
     * not the fallback, and on the network path it runs only after the server call returns.
     */
    fun switchLanguage(languageCode: String?, isNetwork: Boolean = false) {
        WCommonUtil.wLog("($isNetwork)切换语言-languageCode：$languageCode-isVisible:${binding.layoutLanguage.isVisible}\ncustomerLanguageCode:${customerLanguageCode}")
        binding.tvSwitchLanguage.post {
            if (binding.layoutLanguage.isVisible) {
                val resolvedLanguageCode = if (languageCode.isNullOrEmpty()) {
                    if (customerLanguageCode.isNullOrEmpty()) MConstant.LANGUAGE_CODE else customerLanguageCode
                } else languageCode
                showLanguageCode = resolvedLanguageCode
                customerLanguageCode = resolvedLanguageCode
                binding.tvSwitchLanguage.text = resolvedLanguageCode
                if (isNetwork && languageCode != null) {
                    loadingShow()
                    viewModel.switchLanguage(chatId, languageCode) {
                        loadingDismiss()
                        super.changeLanguage(languageCode)
                    }
                } else {
                    super.changeLanguage(languageCode)
                }
            }
        }
    }

    /**
     * Synchronized, so two callers cannot both parse and assign the cache. A JSON object becomes a
     * one-element list and a JSON array a list. Anything else gives null.
     */
    @Synchronized
    private fun getParametersList(): List<ChatParameterItemBean>? {
        WCommonUtil.wLog("获取扩展参数：$parameters")
        if (parametersList == null) {
            val params = parameters
            parametersList = if (params != null && WCommonUtil.isJsonStr(params) == true) {
                arrayListOf(gson.fromJson(params, ChatParameterItemBean::class.java))
            } else if (params != null && WCommonUtil.isJsonArray(params) == true) {
                gson.fromJson<List<ChatParameterItemBean>>(params, object : TypeToken<List<ChatParameterItemBean>>() {}.type)
            } else null
        }
        return parametersList
    }

    /**
     * Runs in a posted block. An empty or null list clears the menu and hides it. An equal list is
     * bound again only if the menu was hidden. With no click_type 8 (rollback) entry the story
     * selector is hidden. The list stays at the bottom if it was there.
     */
    private fun bindBtnMenu(list: List<CustomerBtnMenuBean>?) {
        val rv = binding.rvBtnMenu
        rv.post {
            if (list.isNullOrEmpty()) {
                menuAdapter.setNewInstance(mutableListOf())
                rv.visibility = View.GONE
            } else {
                // List equality compares element by element, so an unchanged list is not set
                // again.
                if (menuAdapter.data.size != list.size || menuAdapter.data != list) {
                    menuAdapter.setList(list)
                } else {
                    if (rv.isGone) {
                        menuAdapter.setList(list)
                    }
                }
                rv.visibility = View.VISIBLE
            }

            // 没有故事线回退按钮时隐藏选择器
            val hasRollback = list?.any { it.click_type == 8 } == true
            if (!hasRollback) {
                control?.hideSelect(true)
            }

            if (lastItemIsVisible()) {
                rvScrollToPosition()
            }
        }
    }

    /**
     * 处理后续参数
     */
    private fun handlerParameters() {
        // Each parameter is handled by its type: 0 sends an image, 2 and 3 load a sku or spu card,
        // 4 loads an order and sets isDefaultShowOrder. Other types are ignored. Order statuses
        // are queried after the loop.
        getParametersList()?.run {
            for (bean in this) {
                when (bean.type) {
                    0 -> {
                        /**
                         * 图片
                         */
                        control?.selectImg(4, (bean.filePath ?: bean.data)?.trim())
                        // Clears the extra in the intent that refreshActivity reuses, so a restart
                        // does not send the image again.
                        intent.putExtra("parameters", "")
                    }

                    2 -> {
                        /**
                         * skuId
                         */
                        viewModel.getGoodsData(2, bean.skuId ?: bean.data)
                    }

                    3 -> {
                        /**
                         * spuId
                         */
                        viewModel.getGoodsData(3, bean.spuId ?: bean.data)
                    }

                    4 -> {
                        /**
                         * orderId
                         */
                        isDefaultShowOrder = true
                        viewModel.getGoodsData(4, bean.orderId ?: bean.data)
                    }
                }
            }
        }
        queryAllOrderStatus()
    }

    /**
     * Merges a history or gap result. If the newest incoming seq is above the oldest shown seq,
     * the list is appended and offline messages are cleared up to that seq; otherwise it is put in
     * front. Example: shown list starts at 50; a list ending at 80 is appended, one ending at 49
     * goes in front. An empty adapter just takes the list and scrolls to the bottom.
     */
    private fun bindMessageInfo(list: MutableList<Message>?) {
        WCommonUtil.wLog("获取到的历史消息：${list?.size}\nlSeq:${lSeq}\nlastSeq:${lastSeq}")

        binding.swipeRefreshLayout.isRefreshing = false
        loadingDismiss()
        if (!list.isNullOrEmpty()) {
            val data = adapter.data
            if (data.isNotEmpty()) {
                val chatMinSeq = data[0].seq
                val listMaxSeq = list[list.size - 1].seq

                if (listMaxSeq > chatMinSeq) {
                    adapter.addData(list)
                    viewModel.clearingOfflineMessages(chatId, listMaxSeq)
                } else {
                    adapter.addData(0, list)
                }
            } else {
                adapter.setNewInstance(list)
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        }
        if (rollingSeq != null) {
            // Looks for the first successfully sent message with the pending jump seq.
            val pos = adapter.data.indexOfFirst {
                rollingSeq == it.seq && Constants.SEND_MESSAGE_SUCCESS == it.msg_status
            }
            binding.recyclerView.scrollToPosition(pos)
            rollingSeq = null
        }
        val data = adapter.data

        // Pull-to-refresh is on only when the oldest loaded seq is above 1. Example: oldest seq 1
        // turns it off.
        binding.swipeRefreshLayout.isEnabled = data.isNotEmpty() && data[0].seq > 1L

        // 延迟处理
        if (!TextUtils.isEmpty(parameters) && !isInitMsg) {
            isInitMsg = true
            binding.swipeRefreshLayout.postDelayed({
                if (!isFinishing) {
                    handlerParameters()
                }
            }, 1000)
        }
    }


    /**
     * 跳转到指定的位置
     *
     * @param seq 指定seq
     */
    fun toSeqPosition(seq: Long) {
        // Messages with msg_status 1 or 4 are skipped when matching. If the seq is loaded, the
        // list scrolls to it and the row blinks. Otherwise every message from the oldest loaded
        // seq down to the target is fetched and rollingSeq completes the jump. Example: oldest
        // 200, target 150 asks for 50 messages ending at 199. This path reads data[0], so it
        // expects at least one loaded message.
        var pos = adapter.data.indexOfFirst {
            seq == it.seq && !(1 == it.msg_status || 4 == it.msg_status)
        }
        if (pos != -1) {
            // 已经找到，直接跳转
            binding.recyclerView.scrollToPosition(pos)
            adapter.startBlinkingForChildView(pos)
        } else {
            pos = adapter.data.size
            rollingSeq = seq
            lastSeq = adapter.data[0].seq
            msgPositionPageSize = lastSeq - seq
            loadingShow()
            viewModel.getHistoryMessages(activity, chatId, pos, msgPositionPageSize.toInt(), minSeq, lastSeq - 1)
        }
    }

    /**
     * Synchronized because socket callbacks can arrive on other threads. A message without an id
     * is ignored when it belongs to another chat. For a recall (type 16) of this chat, quoting
     * messages get reply_seq negated, and the adapter is fully refreshed.
     */
    @Synchronized
    override fun updateStatus(message: Message?) {
        message ?: return
        if (TextUtils.isEmpty(message.message_id) && message.chatId != chatId) return
        var isFlag = false
        val dataList = adapter.data
        val type = message.msg_type
        if (16 == type && message.chatId == chatId) {
            // 根据所给seq找到需要撤回的消息
            val replyList = dataList.filter { message.seq == it.reply_seq }
            WCommonUtil.wLog("撤回消息-${replyList.size}-${message.seq}")

            isFlag = replyList.isNotEmpty()
            replyList.forEach { reply ->
                val index = dataList.indexOfFirst { it == reply }
                if (index > -1) {
                    // Example: reply_seq 42 becomes -42 when message 42 is recalled.
                    reply.reply_seq = -reply.reply_seq
                    dataList[index] = reply
                }
            }
        }
        // The last row matching by message_id, or by seq while not failed or loading, is updated,
        // so the newest duplicate wins.
        val index = dataList.indexOfLast {
            (!TextUtils.isEmpty(message.message_id) && it.message_id == message.message_id) || (it.seq == message.seq && it.msg_status != Constants.SEND_MESSAGE_FAILED && it.msg_status != Constants.SEND_MESSAGE_LOADING)
        }
        if (-1 != index) {
            val item = dataList[index]
            item.run {
                // A recall only changes the type. Other updates copy hint and read_num, and copy
                // seq and status only when they are positive or non-zero.
                if (message.sendTime > 0) sendTime = message.sendTime
                if (16 == type) {
                    msg_type = type
                } else {
                    hint = message.hint
                    read_num = message.read_num
                    val msg_status = message.msg_status
                    if (message.seq > 0) this.seq = message.seq
                    if (msg_status != 0) this.msg_status = msg_status
                }
            }
            // Adapter notifications are posted to the UI thread. A single row is refreshed with
            // the item as payload unless quotes also changed.
            runOnUiThread {
                if (isFlag) adapter.notifyDataSetChanged() else adapter.notifyItemChanged(index, item)
            }
        } else if (isFlag) runOnUiThread {
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * The button is shown and wired only when the menu has a non-empty icon. Otherwise its
     * visibility is left as it was.
     */
    private fun bindRightBtn(result: CustomerBtnMenuBean?) {
        result?.run {
            binding.imgOpt.run {
                if (!TextUtils.isEmpty(icon)) {
                    visibility = View.VISIBLE
                    GlideUtils.imgLoad(this, icon)
                    setOnClickListener {
                        clickMenuJump(result)
                    }
                }
            }
        }
    }

    /**
     * seq is the server's newest seq. The base is the last message that is neither failed nor
     * loading (else the last row), or its presetSeq when the seq is 0. A positive gap fetches the
     * missing messages, and bindMessageInfo clears offline state when it appends them. Example:
     * base 100, seq 105 fetches 5 ending at 105. A negative gap with seq absent locally fetches
     * that one message. Anything else clears the offline state directly.
     */
    override fun offlineMessageListener(chatId: String, seq: Long) {
        val data = adapter.data
        if (data.isEmpty()) return
        val lastBean = data.findLast {
            !(Constants.SEND_MESSAGE_FAILED == it.msg_status || Constants.SEND_MESSAGE_LOADING == it.msg_status)
        }
        var bottomSeq = lastBean?.seq ?: data[data.size - 1].seq
        if (bottomSeq == 0L) {
            bottomSeq = data[data.size - 1].presetSeq
        }

        val pageSize = seq - bottomSeq
        WCommonUtil.wLog("拉去离线消息findLastBean：${lastBean?.seq}>>>bottomSeq：${bottomSeq}》》》pageSize:${pageSize}")
        when {
            pageSize > 0 -> {
                viewModel.getMessageRecords(this, chatId, pageSize.toInt(), minSeq, seq, null, false, data)
                return
            }

            pageSize < 0 -> {
                // 本地比后端离线消息还多，本地没有该seq时，重新从后端拉取最后的离线消息
                val pos = data.indexOfFirst {
                    seq == it.seq
                }
                if (-1 == pos) {
                    viewModel.getMessageRecords(this, chatId, 1, minSeq, seq, null, false, data)
                    return
                }
            }
        }
        viewModel.clearingOfflineMessages(chatId, seq)
    }

    /**
     * Every click is reported to the server first, then handled by click_type. Types not listed
     * are only reported.
     */
    private fun clickMenuJump(bean: CustomerBtnMenuBean) {
        viewModel.customerClickMenu(sessionId, chatId, bean.menu_id)
        when (bean.click_type) {
            2 -> viewModel.transferHuman(chatId)
            3 -> CommentDialog(this, chatId, viewModel).show()
            // The chat id and the menu are passed as JSON in expandInfo.
            4 -> PublicWebActivity.start(url = bean.string_param, isAddArgument = true, expandInfo = gson.toJson(ExpandInfoBean(chatId, bean)))
            5 -> JumpUtils.jump(-1, bean.string_param)
            6 -> FaqDetailsActivity.start(this, null, bean.data_id, 1, null, 2)
            7 -> FaqDetailsActivity.start(this, bean.data_id ?: 0, null, null, null, 3)
            8 -> viewModel.workflowRollback(chatId)
            10 -> GoodsActivity.start(this@NewChatActivity, chatId, isDefaultShowOrder)
        }
    }

    /**
     * The spinner is shown and refresh turned off. If both saved login strings are present they
     * are restored and login is skipped. Otherwise, or on a parse error, the socket is closed and
     * the customer logs in again.
     */
    private fun initConfig() {
        binding.imgRefreshLogin.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.swipeRefreshLayout.isEnabled = false

        try {
            // 获取默认信息 用于语言切换
            val cusResultStr = intent.getStringExtra("cusResult")
            val customerResultStr = intent.getStringExtra("customerResult")
            WCommonUtil.wLog("备份信息：cusResultStr:$cusResultStr\ncustomerResultStr:$customerResultStr")
            if (!TextUtils.isEmpty(cusResultStr) && !TextUtils.isEmpty(customerResultStr)) {
                cusResult = gson.fromJson<CusResult>(cusResultStr, CusResult::class.java)
                customerResult = gson.fromJson<LoginCustomerResult>(customerResultStr, LoginCustomerResult::class.java)
                bindCustomerInfo(cusResult, customerResult)
                return
            }
        } catch (e: Exception) {
            WCommonUtil.wLogW("客诉-initConfig--异常:${e.stackTraceToString()}", null, true)
        }
        // 需要重连，先关闭连接，准备重新连接
        SocketUtil.getInstance(if (ChatApplication.applicationIsInitialized()) ChatApplication.INSTANT else application).closeConnect(true)
        StarChatManagement.getInstance(this)?.activateCustomer(this) { cusResult2, customerResult2 ->
            WCommonUtil.wLog("完成客诉登录--isFinishing:${activity?.isFinishing}")
            bindCustomerInfo(cusResult2, customerResult2)
        }
    }

    /** 绑定客服信息 */
    private fun bindCustomerInfo(cusResult: CusResult?, customerResult: LoginCustomerResult?) {
        // Returns early if the screen is finishing. After a 1 s delay, both results being present
        // sets the seq markers and ids, creates control and calls getData. Otherwise the retry
        // button replaces the spinner. session_id must be non-null on that path.
        val activity = activity
        if (activity != null && activity.isFinishing) return
        this.cusResult = cusResult
        this.customerResult = customerResult
        binding.editText.postDelayed({
            if (cusResult != null && customerResult != null) {
                minSeq = customerResult.first_SEQ
                lSeq = customerResult.last_SEQ
                lastSeq = lSeq
                chatId = customerResult.chat_id
                sessionId = cusResult.session_id!!
                adapter.chatId = chatId
                faqAdapter.chatId = customerResult.chat_id

                control = PublicChatControl(this, binding, viewModel, filePicker, adapter, chatId, 3, cusResult)
                customerLanguageCode = customerResult.language_code
                getData()
            } else {
                binding.progressBar.visibility = View.GONE
                binding.imgRefreshLogin.visibility = View.VISIBLE
            }
        }, 1000)
    }

    /**
     * Setup order after login: token timer, visible input area, app config, emoji panel, socket
     * listeners, robot info, pending deletes, welcome message, bottom buttons, first history page,
     * and the workflow rollback when the restart flag asks for it.
     */
    private fun getData() {
        control?.startUpdateTokenTimer()

        binding.imgRefreshLogin.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.layoutBottom.visibility = View.VISIBLE
        binding.swipeRefreshLayout.isEnabled = true
        binding.swipeRefreshLayout.isRefreshing = true

        viewModel.getAppConfigInfo()

        initFaceView()
        initWebSocket()

        getRobotInfo()

        control?.sendDeletedMsg()

        // 欢迎语及底部按钮
        viewModel.pushWelcome(chatId, entryCode)
        viewModel.customerBottomBtn(chatId)

        val lastSeq = this.lastSeq
        WCommonUtil.wLog("lastSeq>$lastSeq>>>${lastSeq > 30L}")
        // The first page starts at offset 0 below lastSeq. isSend is true when lastSeq is above
        // 30.
        viewModel.getHistoryMessages(this, chatId, 0, minSeq = minSeq, lastSeq = lastSeq, isSend = lastSeq > 30L)

        // 故事线
        val isShowSelector = intent.getBooleanExtra("isShowSelector", false) //是否展示故事树
        WCommonUtil.wLog("是否展示故事线-isShowSelector:$isShowSelector")
        if (isShowSelector) {
            viewModel.workflowRollback(chatId)
        }
    }

    /**
     * The last session entry with an empty session_id gives the robot's avatar and nickname.
     */
    private fun getRobotInfo() {
        viewModel.getSessionsInfo(arrayListOf(sessionId)) {
            (it as SessionInfoResult).items?.let { list ->
                list.findLast { user -> TextUtils.isEmpty(user.session_id) }?.let { user ->
                    adapter.setRobotAvatarAndNickName(user.head, user.name)
                }
            }
        }
    }

    private fun initAdapter() {
        adapter.run { initAdapter();listener = publicListener }
        // Menu taps go through the same handler as the top-right button.
        menuAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as CustomerBtnMenuBean
            clickMenuJump(bean)
        }
    }

    /**
     * Registers this activity for messages, status updates, offline notices and emoji clicks. It
     * gives the socket the chat id and the re-login listener, then starts the heartbeat. The title
     * shows the connection state.
     */
    private fun initWebSocket() {
        StarChatUtil.getInstance().run {
            registerReceiveMessageListener(this@NewChatActivity)
            registerMessageStatusListener(this@NewChatActivity)
            registerOfflineMessageListener(this@NewChatActivity)
            setOnFaceClickListener(this@NewChatActivity)
        }
        SocketUtil.getInstance(this)?.run {
            setChatID(chatId)
            setReLoginCustomListener(this@NewChatActivity)
            sendHeartBeat()
        }

        SocketUtil.getInstance(this).setWebSocketClientListener(object : WebSocketClientListener {
            override fun onOpen(handshake: ServerHandshake?) {
                WCommonUtil.wLog("聊天界面收到 Socket状态变化消息-onOpen")
                runOnUiThread {
                    binding.tvAppName.text = appTitle
                }
            }

            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                WCommonUtil.wLog("聊天界面收到 Socket状态变化消息-onClose")
                runOnUiThread {
                    // The title shows the connecting text until onOpen puts the app title back.
                    binding.tvAppName.text = getString(R.string.star_connecting)
                }
            }

            override fun onError(ex: Exception?) {
                WCommonUtil.wLog("聊天界面收到 Socket状态变化消息-onError")
            }
        })
    }

    private fun initEditChat() {
        binding.editText.let {
            // Starts the typing timer if the field already has focus and text.
            chatIsFocused(it)

            it.viewTreeObserver.addOnGlobalLayoutListener(this)

            it.addTextChangedListener(this)

            it.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND && (event == null || event.action == KeyEvent.ACTION_UP)) {
                    control?.sendMsg(replyMsg)
                    onClick(binding.inReply.imgReplyClose)
                }
                return@setOnEditorActionListener false
            }

            it.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // Focusing the input closes the more panel.
                    control?.updateLayoutMoreVisibility(false)
                }
            }
        }
    }

    /**
     * Runs in a posted block after layout. With check set, it scrolls only if the bottom is
     * already in view.
     */
    private fun rvScrollToPosition(check: Boolean = false) {
        WCommonUtil.wLog("执行滚动到底部")
        binding.recyclerView.post {
            if (adapter.itemCount > 0) {
                if (!check || lastItemIsVisible()) {
                    binding.recyclerView.scrollToPosition(adapter.data.size - 1)
                }
            }
        }
    }

    /**
     * The scroll-listener flag answers first. Without it, the last completely visible position
     * must be the last index.
     */
    private fun lastItemIsVisible(): Boolean {
        if (scrollToBottom) return true
        val layoutManager = binding.recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            layoutManager.run {
                return findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1
            }
        }
        return false
    }

    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * A timer runs only when the service bar is hidden, the field has focus and it holds text. The
     * task runs at once and then every 1000 ms.
     */
    private fun chatIsFocused(text: EditText = binding.editText) {
        stopTimer()

        if (binding.inService.layoutService.visibility == View.GONE && text.isFocused && !TextUtils.isEmpty(text.text)) {
            timer = Timer()
            timer!!.schedule(NewChatActivity.ChatFocusTask(text, this), 0, 1000) //等待0ms后每隔1000ms重复执行
        }
    }

    /**
     * The emoji listener is static in EmojiFragment. Type 0 clears the input, and any other type
     * sends through the send button's handler.
     */
    private fun initFaceView() {
        control?.initEmojiTabData()
        viewModel.liveDataEmojiData.observe(this) {
            control?.bindEmojiData(it)
        }
        EmojiFragment.setEmojiListener(object : EmojiFragment.EmojiBtnControlListener {
            override fun onClickEventListener(view: View, type: Int) {
                binding.editText.post {
                    if (type == 0) {
                        control?.clearEditData()
                    } else {
                        onClick(binding.imgSend)
                    }
                }
            }
        })
        viewModel.getEmojiData()
    }

    /**
     * 查找所有订单状态
     */
    private fun queryAllOrderStatus() {
        // Works only when the list is idle. The slice covers both visible ends, and a -1 position
        // (empty list) skips it.
        if (rvNewState == RecyclerView.SCROLL_STATE_IDLE) {
            layoutManager?.run {
                val firstVisibleItem = findFirstVisibleItemPosition()
                val lastVisibleItem = findLastVisibleItemPosition()
                if (firstVisibleItem <= -1 || lastVisibleItem <= -1) {
                    return
                }
                control?.queryAllOrderStatus(adapter.data.slice(firstVisibleItem..lastVisibleItem))
            }
        }
    }

    /**
     * 过滤组装无用已读回执的消息
     *
     * @param firstVisibleItem
     * @param lastVisibleItem
     */
    @Synchronized
    private fun filterUnreadReceive(firstVisibleItem: Int, lastVisibleItem: Int) {
        if (firstVisibleItem == -1 || lastVisibleItem == -1) return
        val slice = adapter.data.slice(firstVisibleItem until lastVisibleItem + 1)
        // 必须是接收的消息 && 未发过已读回执 && 消息类型与状态不在排除范围内
        val filterList = slice.filter { sessionId != it.sender && it.itemType != 2 }
        val list: MutableList<Message> = filterList.filter {
            it.read_num == 0 && it.msg_type != 16 && it.msg_type != 18
                    && it.msg_type != 17 && it.msg_status != 8 && it.msg_status != 7
        }.toMutableList()
        if (list.isNotEmpty()) {
            control?.sendReadReceiveMsg(list)
        }
    }

    /**
     * Shows the quote panel with the quoted text and opens the keyboard. It does nothing if there
     * is no quote.
     */
    private fun initReply() {
        if (replyMsg == null) return
        val inReply = binding.inReply
        inReply.inRoot.visibility = View.VISIBLE
        WCommonUtil.htmlToString(inReply.tvContent, replyMsg?.contentTxt)
        WCommonUtil.showKeyboard(binding.editText)
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.img_more -> {
                Util.hideKeyboard(binding.editText)

                // 显示更多界面
                val viewCheck = binding.layoutMore.isShown
                control?.updateLayoutMoreVisibility(!viewCheck)
                if (!viewCheck) {
                    control?.updateEmojiVisibility(false)
                    rvScrollToPosition()
                }
            }

            R.id.img_emoji -> {
                Util.hideKeyboard(binding.editText)
                /**
                 * 延迟200ms，等待键盘收回后再切换表情面板
                 */
                postFaceView.postDelayed({
                    if (postFaceView.visibility == View.GONE) {
                        binding.editText.requestFocus()
                        control?.updateLayoutMoreVisibility(false)
                        control?.updateEmojiVisibility(true)
                        rvScrollToPosition()
                    } else {
                        control?.updateEmojiVisibility(false)
                        WCommonUtil.showKeyboard(binding.editText)
                    }
                }, 200)
            }

            R.id.img_camera -> control?.selectImg(0)
            R.id.img_picture -> control?.selectImg(1)
            R.id.img_file -> control?.selectImg(3)

            R.id.img_send -> {
                // The reply-close handler is reused so the quote is cleared after each send.
                control?.sendMsg(replyMsg)
                onClick(binding.inReply.imgReplyClose)
            }

            R.id.img_reply_close -> {
                replyMsg = null
                val inReply = binding.inReply
                inReply.tvContent.text = ""
                inReply.inRoot.visibility = View.GONE
            }

            R.id.tv_manualCustomerService -> {
                viewModel.transferHuman(chatId)
            }

            R.id.tv_serviceEvaluation -> {
                CommentDialog(this, chatId, viewModel).show()
            }

            R.id.layout_language -> {
                switchLanguageDialog.show(showLanguageCode)
            }
        }
    }

    @Synchronized
    private fun showInputing(message: Message) {
        // contentMsgType "1" shows the typing text and resets it after 60 s. Any other value
        // restores the title at once, and the pending reset is cancelled either way.
        val changedText = if (message.contentMsgType == "1") getString(R.string.star_inputting) else appTitle

        // 在这里修改UI样式
        binding.tvAppName.text = changedText

        handle?.removeCallbacks(inputtingRunnable)

        if (message.contentMsgType == "1") handle?.postDelayed(inputtingRunnable, 60 * 1000)
    }

    override fun receive(message: Message?) {
        message ?: return
        // Everything runs on the UI thread. A typing notice (type 15) for this chat only changes
        // the title. A failed message from this user (not type 7 or 18) only updates its row.
        runOnUiThread {
            if (message.chatId == chatId && message.msg_type == 15) {
                showInputing(message)
                return@runOnUiThread
            }
            if (sessionId == message.sender && message.msg_status == Constants.SEND_MESSAGE_FAILED &&
                message.msg_type != 7 && message.msg_type != 18
            ) {
                adapter.updateDataMsgStatus(message)
                return@runOnUiThread
            }

            if (message.chatId == chatId) {
                // For this chat, type 10 messages are control signals: a workflow story JSON, a
                // complaint info update, a language change prompt, or a button-list refresh.
                // Anything else is a chat message.
                if (message.msg_type == 10 && WCommonUtil.isJsonStr(message.content) == true) {
                    // 工作流消息推送
                    val value = WCommonUtil.toJSONObject(message.content!!)
                    val notifyEvent = value?.getString("notify_event")
                    when (notifyEvent) {
                        "notify_type_workflow_story_msg" -> {
                            val text = value!!.optString("notify_msg")
                            // 将数据输出到故事树结果页面
                            val total = viewModel.liveDataWorkflowRollback.value?.total ?: 0

                            control?.bindSelectData(text, total)
                            viewModel.workflowRollback(message.chatId)
                        }

                        else -> {

                        }
                    }
                } else if (message.msg_type == 10 && "complaint_info_update" == message.content) {
                    viewModel.customerStatus(message.chatId)
                } else if (message.msg_type == 10 && "complaint_lang_change" == message.content) {
                    switchLanguageDialog.show(showLanguageCode)
                } else if (message.msg_type == 10 && ("update_button_list" == message.content || "flow_complaint_finished" == message.content)) {
                    viewModel.customerBottomBtn(message.chatId)
                } else {
                    // seqIsContinuous always returns true, so the message is always added. The
                    // call only asks for any missing gap.
                    if (seqIsContinuous(message.seq)) {
                        adapter.addDataMsg(message)
                        // Type 18 messages always scroll to the bottom. Others scroll only if the
                        // bottom was in view.
                        if (lastItemIsVisible() || 18 == message.msg_type) {
                            binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                        }
                    }
                }
                // Type 19 always triggers a scroll to the bottom.
                if (message.msg_type == 19) {
                    rvScrollToPosition()
                }
            }
        }
    }


    @Synchronized
    private fun seqIsContinuous(seq: Long, isSend: Boolean = false): Boolean {
        val listMaxSeq: Long //当前列表的终点位置
        val data = adapter.data
        val size = data.size
        // && binds tighter than ||, so this reads (size > 0 and not isSend) or (isSend and size >
        // 1).
        if (size > 0 && !isSend || isSend && size > 1) {
            val bean = if (!isSend) data[size - 1] else data[size - 2]
            listMaxSeq = if (bean.seq > 0) bean.seq else data[size - 1].presetSeq

            val pageSize = (seq - listMaxSeq)
            val dOrderSeq = seq

            WCommonUtil.wLog("isSend：${isSend}>>是否有丢消息pageSize：${pageSize}>>>listMaxSeq:${listMaxSeq}>>>>seq:${bean.seq}》》》cSeq：$dOrderSeq")
            if (pageSize > 1) {
                viewModel.getMessageRecords(this, chatId, (pageSize - 1).toInt(), minSeq, seq - 1, null, false, data)
            }
        }
        return true
    }

    override fun onFaceClick(bean: EmojiItemBean?) {
        control?.addEmojiToInput(binding.editText, bean)
    }

    /**
     * Loads the page before the oldest loaded seq, with the current count as offset. At seq 1 or
     * below there is nothing older, so the spinner just stops.
     */
    override fun onRefresh() {
        if (adapter.data.isNotEmpty()) {
            lastSeq = adapter.data[0].seq
        }
        WCommonUtil.wLog("下拉加载：lsatSeq:${lastSeq}")
        if (lastSeq > 1L) viewModel.getHistoryMessages(this, chatId, adapter.data.size, minSeq = minSeq, lastSeq = lastSeq - 1, isSend = lastSeq > 30L)
        else binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        // An open language dialog is shown again with the current code.
        if (switchLanguageDialog.isShow() == true) switchLanguageDialog.show(showLanguageCode)
        queryAllOrderStatus()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen hides the keyboard and stops typing notices.
        Util.hideKeyboard(binding.editText)
        stopTimer()
    }

    /**
     * Releases control, the typing reset and all listeners. Unless this is a language-switch
     * restart, uploads are cancelled and the socket closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        control?.onDestroy()
        handle?.removeCallbacks(inputtingRunnable)

        StarChatUtil.getInstance().unRegisterReceiveMessageListener(this)
        StarChatUtil.getInstance().unregisterMessageStatusListener(this)
        StarChatUtil.getInstance().unregisterOfflineMessageListener(this)

        WCommonUtil.wLog("聊天界面执行-onDestroy-isSwitchLanguage:$isSwitchLanguage")
        // 移除socket状态变化监听
        SocketUtil.getInstance(this).setWebSocketClientListener(null)

        // 非语言切换时，结束客诉界面需要把所有资源关闭
        if (!isSwitchLanguage) {
            UploadManager.cancelAllUpload() // 取消所有上传任务
            SocketUtil.getInstance(activity).closeConnect(true)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Trimmed text decides between the send and more buttons, and starts or stops the typing
     * timer. It is also passed to the emoji panel and the FAQ search.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val msg = s.toString().trim()
        if (TextUtils.isEmpty(msg)) {
            binding.imgSend.visibility = View.GONE
            binding.imgMore.visibility = View.VISIBLE
            stopTimer()
        } else {
            if (timer == null) {
                chatIsFocused()
            }
            binding.imgSend.visibility = View.VISIBLE
            binding.imgMore.visibility = View.GONE
        }
        EmojiFragment.editMsgListener?.onEditMsg(msg)

        updateFaqData(msg)
    }

    override fun afterTextChanged(s: Editable?) {}

    /**
     * With FAQ search on and text present, results are shown only if they are non-empty and the
     * input still has text. The height is capped at dp150 for 3 or more results, and the button
     * menu is hidden. Otherwise the calls again with "" hide the FAQ list, show the menu if it has
     * items and cancel the search.
     */
    private fun updateFaqData(msg: String?) {
        binding.run {
            if (isFaqSearch && !msg.isNullOrEmpty()) {
                viewModel.chatFaqSearch(msg, customerLanguageCode) {
                    binding.rvBtnMenu.post {
                        if (!it.isNullOrEmpty() && !binding.editText.text.isNullOrEmpty()) {
                            faqAdapter.searchKey = msg
                            faqAdapter.setNewInstance(it.toMutableList())
                            rvFaq.layoutParams.height = if (it.size >= 3) dp150 else ViewGroup.LayoutParams.WRAP_CONTENT
                            rvFaq.visibility = View.VISIBLE
                            rvBtnMenu.visibility = View.GONE
                        } else {
                            updateFaqData("")
                        }
                    }
                }
            } else {
                rvFaq.visibility = View.GONE
                if (menuAdapter.data.isNotEmpty()) rvBtnMenu.visibility = View.VISIBLE
                viewModel.cancelFaqSearch()
            }
        }
    }


    /**
     * Holds only weak references, so a pending Timer does not keep the field or the activity
     * reachable. Runs on the Timer thread and posts to the field, and sends the remote-input
     * notice while the field is focused with text.
     */
    private class ChatFocusTask(text: EditText, activity: NewChatActivity) : TimerTask() {
        private var mText: WeakReference<EditText> = WeakReference(text)
        private var mActivity: WeakReference<NewChatActivity> = WeakReference(activity)

        override fun run() {
            mText.get()?.post {
                if (mText.get() != null && mActivity.get() != null && mText.get()!!.isFocused && !TextUtils.isEmpty(mText.get()!!.text)) {
                    mActivity.get()!!.control?.sendFocusedMsg(Constants.CONTENT_REMOTE_INPUT)
                }
            }
        }

    }

    /***************** 页面控件联动 start *****************/
    // 监听页面被键盘弹出高度情况
    override fun onGlobalLayout() {
        // The keyboard is treated as open when the hidden height is over a third of the root.
        // Example: root 2400, visible bottom 1400 gives 1000 > 800, so the emoji panel closes. A
        // positive height that differs from the last pass scrolls to the bottom if the input has
        // focus.
        val rect = Rect()
        // 获取activity中布局显示的大小
        window.decorView.getWindowVisibleDisplayFrame(rect)
        // view树顶部到最外层布局的距离
        val rootViewHeight = window.decorView.rootView.height
        // 原始布局与被键盘弹出后可视区域底部的差值
        val heightDifference = rootViewHeight - rect.bottom

        // 大于原始布局1/3，即可判断键盘被弹出
        if (heightDifference > rootViewHeight / 3) {
            control?.updateEmojiVisibility(false)
        }
        if (heightDifference > 0 &&
            lastHeightDifference != heightDifference && binding.editText.hasFocus()
        ) {
            rvScrollToPosition()
        }
        lastHeightDifference = heightDifference
    }

    /**
     * A touch at or above the bottom controls' top edge closes whichever panel is open, emoji
     * first.
     */
    private fun isHideKeyboard(event: MotionEvent) {
        if (postFaceView.visibility == View.VISIBLE) {
            val location = intArrayOf(0, 0)
            bottomControls.getLocationInWindow(location)
            if (event.y <= location[1]) {
                control?.updateEmojiVisibility(false)
            }
        } else if (binding.layoutMore.isVisible) {
            val location = intArrayOf(0, 0)
            bottomControls.getLocationInWindow(location)
            if (event.y <= location[1]) {
                control?.updateLayoutMoreVisibility(false)
            }
        }
    }


    /***************** 页面控件联动 end *****************/


    override fun reLogin(message: Message?, bytes: ByteArray?) {
        // Only one login at a time: a call while one is pending is ignored. On success the message
        // is sent again, as raw bytes when given and otherwise as a message.
        if (!isRqLoginCustomer) {
            isRqLoginCustomer = true
            viewModel.loginCustomer(null) {
                isRqLoginCustomer = false
                if (it != null && message != null) {
                    // 登录成功后重发消息
                    if (bytes != null) {
                        SocketUtil.getInstance(this).sendMessage(message, 0, bytes)
                    } else {
                        SocketUtil.getInstance(activity).sendMsg(message, 1)
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 判断屏幕方向
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The adapter is told whether the new orientation is landscape.
        adapter.onConfigurationChanged(isLandscape)
    }


    companion object {
        /**
         * The app locale is set on the UI thread before launching. The intent uses
         * FLAG_ACTIVITY_NEW_TASK, and entryCode is added only when non-empty.
         */
        fun start(context: Activity?, title: String? = null, entryCode: String?, parameters: String? = null) {
            if (context != null) {
                context.runOnUiThread {
                    LanguageUtil.changeLanguage(context.application, MConstant.LANGUAGE_CODE)
                }

                val intent = Intent(context, NewChatActivity::class.java)
                    .putExtra("parameters", parameters)
                    .putExtra("title", title ?: "")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                if (!TextUtils.isEmpty(entryCode)) {
                    intent.putExtra("entryCode", entryCode)
                }
                WCommonUtil.startActivityAnimation(context, intent)
            }
        }
    }
}
