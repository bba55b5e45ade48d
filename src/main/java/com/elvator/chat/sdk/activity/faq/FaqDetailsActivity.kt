/*
 * Shows FAQ content in one of three modes picked from the launch extras: a category's children
 * list, a single answer rendered as HTML, or a list of several answers. initView reads the extras,
 * configures both list adapters and either asks FaqViewModel for data or parses a JSON list passed
 * in the intent. The LiveData observers in initData send results into bindDetails, which builds
 * the HTML and hands it to initWebView. There the page and an optional video cover become header
 * views of faqFileAdapter. The faqId and answer fields are shared by binding, feedback clicks and
 * configuration reloads, and isClickLikeOrSentOn stops a second feedback request until a response
 * arrives.
 */
package com.elvator.chat.sdk.activity.faq

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatManagement
import com.elvator.chat.sdk.StarCustomerManage
import com.elvator.chat.sdk.activity.NPreViewActivity
import com.elvator.chat.sdk.adapter.faq.FaqAdapter
import com.elvator.chat.sdk.adapter.faq.FaqFileAdapter
import com.elvator.chat.sdk.adapter.faq.FaqSearchAdapter
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.bean.FaqFileItem
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WViewUtils
import com.elvator.chat.sdk.common.view.MyWebView
import com.elvator.chat.sdk.common.view.TopBar
import com.elvator.chat.sdk.databinding.StarActFaqDetailsBinding
import com.elvator.chat.sdk.databinding.StarInFaqVideoBinding
import com.elvator.chat.sdk.vm.FaqViewModel

@Suppress("UNCHECKED_CAST")
class FaqDetailsActivity : WBaseActivity<StarActFaqDetailsBinding, FaqViewModel>() {
    /**
     * Falls back to 0 when the extra is missing; start always puts one.
     */
    private val categoryId: Int by lazy { intent.getIntExtra("categoryId", 0) }
    /**
     * Nullable and reassigned: first from the faqId extra in isFaq mode, then from the bound
     * bean's id, so feedback and the viewed-status update use the FAQ actually shown.
     */
    private var faqId: Int? = 0

    private val titleExtra: String? by lazy { intent.getStringExtra("title") }

    private val isFaq: Int by lazy { intent.getIntExtra("isFaq", -1) }

    private val jumpType: Int by lazy { intent.getIntExtra("jumpType", 0) }

    private val isShowCustomer: Boolean by lazy { intent.getBooleanExtra("isShowCustomer", false) }

    private val adapter: FaqAdapter by lazy { FaqAdapter() }

    private val searchAdapter: FaqSearchAdapter by lazy { FaqSearchAdapter() }
    private val entryCode: String? by lazy { intent.getStringExtra("entryCode") }


    /**
     * Opens the customer page with the same entryCode; it is only installed when isShowCustomer is
     * true.
     */
    private val onRightImgClick = object : TopBar.OnRightClickListener {
        override fun onRightClick() {
            StarCustomerManage.getInstance()?.jumpCustomerPage(this@FaqDetailsActivity, entryCode)
        }
    }

    override fun initView() {
        binding.apply {
            topBar.setActivity(this@FaqDetailsActivity)
            tvClassifyTitle.text = titleExtra
            if (isShowCustomer) {
                topBar.setOnRightClickListener(onRightImgClick)
                topBar.rightImg.visibility = View.VISIBLE
            } else {
                topBar.rightImg.visibility = View.GONE
            }
            //适配全面屏
            WViewUtils.setOnApplyWindowInsetsListener(viewBottom, 2)
            setOnClick()
            // Both adapters get the flags before any data arrives, so every row they bind sees the
            // same values.
            adapter.apply {
                isShowCustomer = this@FaqDetailsActivity.isShowCustomer
                entryCode = this@FaqDetailsActivity.entryCode
            }
            searchAdapter.apply {
                isShowCustomer = this@FaqDetailsActivity.isShowCustomer
                entryCode = this@FaqDetailsActivity.entryCode
            }
            // Modes are checked in order and each ends the block, so jumpType 3 wins even when
            // isFaq is 1.
            if (jumpType == 3) {
                viewModel.faqCustomerCategory(categoryId)
                return@apply
            }
            if (1 == isFaq) {
                // getIntExtra gives 0 when the extra is absent or was put as null, and 0 makes the
                // request go by categoryId instead of by FAQ id.
                faqId = intent.getIntExtra("faqId", 0)
                loadingShow()
                if (faqId == 0) {
                    viewModel.getFaqDetails(categoryId)
                    return@apply
                }
                viewModel.getFaqInfo(faqId)
                return@apply
            }
            // The children adapter is set before parsing, so an empty or fully filtered list
            // leaves the recycler hidden but already wired.
            recyclerView.adapter = adapter
            // With no childrenStr, initView stops here: nothing is shown and no request is made.
            if (intent.getStringExtra("childrenStr") == null) return
            val children = intent.getStringExtra("childrenStr")
            var faqBeanList: MutableList<FaqBean>? =
                Gson().fromJson(children, object : TypeToken<List<FaqBean>>() {}.type) as MutableList<FaqBean>?
            faqBeanList = faqBeanList?.mapNotNull { item ->
                if (item.is_have == 1) {
                    item
                } else {
                    null
                }
            }?.toMutableList()
            if (faqBeanList.isNullOrEmpty()) return@apply
            recyclerView.visibility = View.VISIBLE
            adapter.setNewInstance(faqBeanList)
        }
    }

    /**
     * Both buttons go through onClick so they share the one-request guard.
     */
    private fun setOnClick() {
        binding.apply {
            imgLike1.setOnClickListener { onClick(it) }
            imgLike0.setOnClickListener { onClick(it) }
        }
    }


    override fun initData() {
        viewModel.apply {
            // An empty result shows layoutDefault, one item is bound as a detail page, and two or
            // more switch the recycler to searchAdapter; loading is dismissed in every branch.
            liveDataFaqDetails.observe(this@FaqDetailsActivity) { list ->
                if (list.isNullOrEmpty()) {
                    binding.layoutDefault.visibility = View.VISIBLE
                } else {
                    if (list.size == 1) {
                        bindDetails(list[0])
                    } else {
                        binding.recyclerView.adapter = searchAdapter
                        binding.recyclerView.visibility = View.VISIBLE
                        searchAdapter.setNewInstance(list.toMutableList())
                    }
                }
                loadingDismiss()
            }
            liveDataFaqInfo.observe(this@FaqDetailsActivity) {
                loadingDismiss()
                bindDetails(it)
            }

            liveDataNavTitle.observe(this@FaqDetailsActivity) {
                // A null or empty title falls back to "FAQ".
                binding.topBar.setTitle(it.takeUnless { data -> data.isNullOrEmpty() } ?: "FAQ")
                binding.tvClassifyTitle.visibility = View.VISIBLE
            }
            // The guard is cleared on every response, failed or null included; only a success
            // moves the bottom bar to the thanks state through initBottom(1).
            liveResponseData.observe(this@FaqDetailsActivity) {
                if (it != null) {
                    if (it.isSuccess()) {
                        initBottom(1)
                    }
                }
                isClickLikeOrSentOn = false
            }
            // Category results show child categories first; faq_iterms is used only when there are
            // no children.
            liveDataCategory.observe(this@FaqDetailsActivity) {
                if (null == it) return@observe
                binding.apply {
                    topBar.setTitle(it.nav_msg.takeUnless { data -> data.isNullOrEmpty() } ?: "FAQ")
                    // A non-empty category_name replaces the title extra; the title view is hidden
                    // only if it ends up empty.
                    if (!it.category_name.isNullOrEmpty()) {
                        tvClassifyTitle.text = it.category_name
                    }
                    tvClassifyTitle.visibility = if (tvClassifyTitle.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                    if (it.category_iterms != null && it.category_iterms.isNotEmpty()) {
                        val faqBeanList = it.category_iterms.mapNotNull { item ->
                            if (item.is_have == 1) {
                                item
                            } else {
                                null
                            }
                        }

                        if (faqBeanList.isNullOrEmpty()) {
                            layoutDefault.visibility = View.VISIBLE
                        } else {
                            binding.recyclerView.adapter = adapter
                            binding.recyclerView.visibility = View.VISIBLE
                            adapter.setNewInstance(faqBeanList.toMutableList())
                        }
                    } else if (it.faq_iterms != null && it.faq_iterms.isNotEmpty()) {
                        // Reposting feeds the items through the liveDataFaqDetails observer, so
                        // one item opens as a detail page and several as a list.
                        liveDataFaqDetails.postValue(it.faq_iterms)
                    } else {
                        layoutDefault.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Reacts 500 ms late: a status of 0 shows loading, while null or any other value dismisses
        // it.
        StarChatManagement.getInstance(this)?.viewModel?.liveDataCustomerLoinStatus?.observe(this@FaqDetailsActivity) {
            binding.root.postDelayed({
                if (it == null || it != 0) {
                    loadingDismiss()
                } else {
                    loadingShow()
                }
            }, 500L)
        }
    }

    /**
     * A null bean shows layoutDefault. Otherwise the model, faqId and bottom bar are set, and
     * &nbsp; in the answer becomes a plain space. The answer is wrapped in a full page with a
     * viewport meta tag only when the bean carries a style. Status 3 is then sent for the shown
     * FAQ.
     */
    private fun bindDetails(bean: FaqBean?) {
        bean?.let {
            binding.scrollView.visibility = View.VISIBLE
            faqId = bean.id
            binding.model = bean
            initBottom(bean.record_status)
            // Stored in a field so onConfigurationChanged can reload the same HTML.
            answer = bean.answer?.replace("&nbsp;", " ")
            var css = ""
            // The right-to-left CSS is only placed inside the style wrapper, so an answer without
            // a style never gets it.
            if (MConstant.isRTL()) css = "<style>*{ text-align:right !important;font-size:20px !important;}; </style>"
            if (!bean.style.isNullOrEmpty()) {
                answer = "<html><head>" +
                        "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'>${bean.style}$css" +
                        "</head><body>$answer</body></html>"
            }
            initWebView(answer, bean)
            binding.tvTitle.visibility = View.VISIBLE
            viewModel.updateFaqStatus(faqId, 3)
        } ?: run {
            binding.layoutDefault.visibility = View.VISIBLE
        }
    }

    /**
     * Returns before touching any view when the HTML is null or empty. Only the first item of
     * fileList's first list becomes the video header. With position 2 the page sits above the
     * video; any other position, null included, puts the video first.
     */
    private fun initWebView(s: String?, bean: FaqBean? = null) {
        if (s.isNullOrEmpty()) return
        binding.rvContent.visibility = View.VISIBLE
        binding.rvContent.adapter = faqFileAdapter
        val item = bean?.fileList?.first?.get(0)
        item?.let {
            if (!it.attachment_remark.isNullOrEmpty()) {
                videoBind.tvTips.text = it.attachment_remark
                videoBind.tvTips.visibility = View.VISIBLE
            }
            GlideUtils.imgLoad(videoBind.imgCover, it.cover_url)
            if (it.position == null || it.position != 2) {
                faqFileAdapter.addHeaderView(videoBind.root)
                faqFileAdapter.addHeaderView(webView)
            } else {
                faqFileAdapter.addHeaderView(webView)
                faqFileAdapter.addHeaderView(videoBind.root)
            }
            // Opens the preview with a one-item JSON list built from the cover, attachment URL and
            // duration.
            videoBind.root.setOnClickListener { _ ->
                val bean = ImgListBean(null, it.cover_url, it.attachment_url, 1, duration = it.duration)
                NPreViewActivity.start(this, it.position, _gson.toJson(arrayListOf(bean)))
            }
        } ?: run {
            faqFileAdapter.addHeaderView(webView)
        }
        // The second list of fileList fills the rows below the headers.
        faqFileAdapter.setNewInstance(bean?.fileList?.second as MutableList<FaqFileItem>?)
        // Transparent background, so the screen's own background shows behind the page.
        webView.setBackgroundColor(0)
        webView.webViewClient = object : WebViewClient() {
            // After loading, a viewport meta tag is appended to the page head and images are
            // resized; script errors are only printed.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                try {
                    view?.loadUrl(
                        "javascript:" +
                                "var meta = document.createElement('meta');" +
                                "meta.setAttribute('name', 'viewport');" +
                                "meta.setAttribute('content', 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no');" +
                                "document.getElementsByTagName('head')[0].appendChild(meta);"
                    )
                    imgReset()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Every link is passed to JumpUtils.jump(0, url), and returning true keeps the WebView
            // itself from navigating.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url.toString()
                JumpUtils.jump(0, url)
                return true
            }
        }
        // HTML is loaded directly with no base URL, so relative links in the answer have nothing
        // to resolve against.
        webView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null)
    }

    /**
     * Caps every img at the page width and keeps its aspect ratio through height auto.
     */
    private fun imgReset() {
        webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('img'); " + "for(var i=0;i<objs.length;i++) " + "{" + "var img = objs[i]; " + " img.style.maxWidth = '100%'; img.style.height = 'auto'; " + "}" + "})()")
    }


    /**
     * Statuses null, 0 and 3 show both buttons. Any other value, for example 1 or 2, hides them
     * and shows the thanks text; INVISIBLE keeps their space in the layout.
     */
    private fun initBottom(status: Int?) {
        binding.apply {
            if (status == null || status == 0 || 3 == status) {
                imgLike0.visibility = View.VISIBLE
                imgLike1.visibility = View.VISIBLE
                tvThankFeedback.visibility = View.GONE
            } else {
                imgLike0.visibility = View.INVISIBLE
                imgLike1.visibility = View.INVISIBLE
                tvThankFeedback.visibility = View.VISIBLE
            }
        }
    }


    private var answer: String? = null

    /**
     * Set on the first tap and cleared only by the liveResponseData observer, so taps made before
     * a response arrives are ignored.
     */
    private var isClickLikeOrSentOn = false
    /**
     * img_like_1 sends status 1 and img_like_0 sends status 2, both for the current faqId.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.img_like_1 -> {
                if (!isClickLikeOrSentOn) {
                    isClickLikeOrSentOn = true
                    viewModel.updateFaqStatus(faqId, 1)
                }
            }
            R.id.img_like_0 -> {
                if (!isClickLikeOrSentOn) {
                    isClickLikeOrSentOn = true
                    viewModel.updateFaqStatus(faqId, 2)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Once the page is attached, only the cached answer is reloaded; headers and attachments
        // stay as they are.
        if (webView.parent == null) {
            // Without a bean, initWebView adds only the page header, and it does nothing if answer
            // is null or empty.
            initWebView(answer)
        } else {
            answer?.let { webView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null) }
        }
    }

    /**
     * One WebView for the screen's lifetime; once it is added as a header its parent is no longer
     * null, which onConfigurationChanged checks.
     */
    private val webView: MyWebView by lazy { MyWebView(this) }

    private val faqFileAdapter: FaqFileAdapter by lazy { FaqFileAdapter() }

    /**
     * Inflated once and reused as the video header; its click listener is replaced on each
     * initWebView call.
     */
    private val videoBind: StarInFaqVideoBinding by lazy { StarInFaqVideoBinding.inflate(layoutInflater) }

    private val _gson: Gson by lazy { Gson() }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK is required because the default context is the application
         * context, and Android refuses to start an activity from a non-activity context without
         * it.
         */
        fun start(
            context: Context = ChatApplication.INSTANT,
            categoryId: Int? = 0,
            faqId: Int? = null,
            isFaq: Int? = null,
            title: String? = null,
            jumpType: Int = -1,
            isShowCustomer: Boolean? = false,
            list: ArrayList<FaqBean>? = null,
            entryCode: String? = null,
        ) {
            // Without a categoryId or a faqId nothing starts. A null faqId, isFaq or isShowCustomer
            // is still put as an extra, and getIntExtra/getBooleanExtra then return their defaults
            // (0, -1, false).
            if (categoryId == null && faqId == null) return
            Intent(context, FaqDetailsActivity::class.java)
                .putExtra("categoryId", categoryId ?: 0)
                .putExtra("isFaq", isFaq)
                .putExtra("faqId", faqId)
                .putExtra("title", title)
                .putExtra("jumpType", jumpType)
                .putExtra("isShowCustomer", isShowCustomer)
                .putExtra("entryCode", entryCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .apply {
                    // The list travels as JSON in childrenStr only when it has items; initView
                    // parses it back and filters it.
                    if (null != list && list.size > 0) {
                        putExtra("childrenStr", Gson().toJson(list))
                    }
                }.also {
                    context.startActivity(it)
                }
        }
    }
}
