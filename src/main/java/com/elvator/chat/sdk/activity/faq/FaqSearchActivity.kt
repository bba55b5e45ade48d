/*
 * Searches either FAQ entries or an AI answer for a keyword typed into a search bar. The companion
 * `start` passes the hint, customer flag and entry code as intent extras. `initView` routes the
 * two radio buttons and the keyboard search action into `startSearch`, which stores `searchKey`
 * and asks the view model for results. Two LiveData observers registered in `initData` show the
 * results: FAQ rows go straight into `adapter`, while an AI answer becomes that adapter's empty
 * view, with its reference list in `faqAdapter`. The FAQ observer reads the shared `searchKey` and
 * fills the list only when it is non-empty.
 */
package com.elvator.chat.sdk.activity.faq

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.NPreViewActivity
import com.elvator.chat.sdk.adapter.faq.AiFaqAdapter
import com.elvator.chat.sdk.adapter.faq.FaqSearchAdapter
import com.elvator.chat.sdk.bean.AiSearchBean
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.listener.ImgClickBackListener
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.WViewUtils
import com.elvator.chat.sdk.databinding.StarActFaqSearchBinding
import com.elvator.chat.sdk.databinding.StarInAiResultBinding
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.FaqViewModel
import kotlin.collections.arrayListOf
import kotlin.text.replace

class FaqSearchActivity : WBaseActivity<StarActFaqSearchBinding, com.elvator.chat.sdk.vm.FaqViewModel>() {
    companion object {
        fun start(
            context: Context = ChatApplication.INSTANT,
            inputHit: String?,
            isShowCustomer: Boolean,
            entryCode: String?,
        ) {
            // The default context is the application context, not an activity, and starting an
            // activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            val intent = Intent(context, FaqSearchActivity::class.java)
            intent.putExtra("inputHit", inputHit)
                .putExtra("isShowCustomer", isShowCustomer)
                .putExtra("entryCode", entryCode)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the last submitted keyword. It stays empty until the first search, and FAQ results are
     * not shown while it is empty.
     */
    private var searchKey: String = ""

    private val adapter: FaqSearchAdapter by lazy { FaqSearchAdapter() }
    private val isShowCustomer: Boolean by lazy { intent.getBooleanExtra("isShowCustomer", false) }
    private val recyclerView: RecyclerView by lazy { binding.recyclerView }
    /**
     * Inflated once and reused as the FAQ adapter's empty view for every AI result, so its
     * bindings carry over between searches.
     */
    private val aiResultView: StarInAiResultBinding by lazy {
        StarInAiResultBinding.inflate(
            layoutInflater,
        )
    }
    private val rvFaq: RecyclerView by lazy { aiResultView.recyclerView }
    private val faqAdapter: AiFaqAdapter by lazy { AiFaqAdapter() }

    private val gson: Gson by lazy { Gson() }
    private val entryCode: String? by lazy { intent.getStringExtra("entryCode") }

    override fun initView() {
        // 设置列表内容随键盘，状态栏动态调整视图空间
        WViewUtils.setOnApplyWindowInsetsListener(binding.inSearch.layoutRoot, 0)
        WViewUtils.setOnApplyWindowInsetsListener(recyclerView, 1)

        // 初始化列表
        recyclerView.adapter = adapter
        rvFaq.adapter = faqAdapter

        StarInAiResultBinding.inflate(layoutInflater)
        val edtViewBinding = binding.inSearch

        val toolbar = edtViewBinding
        toolbar.edtSearch.hint = intent.getStringExtra("inputHit")
        toolbar.edtSearch.isFocusableInTouchMode = true
        toolbar.edtSearch.requestFocus()

        toolbar.imgBack.visibility = View.VISIBLE
        toolbar.imgBack.setOnClickListener {
            finish()
        }
        // Both buttons search at once with the current input text, because `textStr` is left null.
        toolbar.rbFaqSearch.setOnClickListener {
            startSearch()
        }
        toolbar.rbAiSearch.setOnClickListener {
            startSearch(isFaq = false)
        }

        adapter.isShowCustomer = isShowCustomer
        adapter.entryCode = entryCode

        faqAdapter.isShowCustomer = isShowCustomer
        faqAdapter.entryCode = entryCode
        // 搜索框的键盘搜索动作
        initEditChat()
    }

    override fun initData() {
        viewModel.liveDataFaqSearchList.observe(this) {
            // Runs first so that an AI result shown as the empty view is dropped. If `searchKey`
            // is empty, the list is left as it was, but the loading indicator is still dismissed.
            adapter.removeEmptyView()
            if (searchKey.isNotEmpty()) {
                adapter.setSearchKey(searchKey)
                // Set before the new data, so the empty layout shows when the result is null or
                // has no items.
                adapter.setEmptyView(R.layout.star_faq_empty)
                adapter.setNewInstance(it?.toMutableList())
            }
            loadingDismiss()
        }
        viewModel.liveDataAiSearchResult.observe(this) {
            loadingDismiss()
            bindAiResultUi(it)
        }
    }

    private fun bindAiResultUi(aiSearchBean: AiSearchBean?) {
        // Clearing the rows makes the adapter display its empty view, which is how the AI result
        // layout appears in place of the list.
        adapter.setNewInstance(ArrayList())
        adapter.removeEmptyView()
        // A null bean or an empty answer shows the plain empty layout. In that case the reference
        // list in `faqAdapter` is not updated.
        if (aiSearchBean?.answer.isNullOrEmpty()) {
            adapter.setEmptyView(R.layout.star_faq_empty)
            return
        }
        val root = aiResultView.root
        adapter.setEmptyView(root)
        aiResultView.model = aiSearchBean
        // Puts a line break before each image tag, so "text<img src=a>" becomes "text<br/><img
        // src=a>" and every image starts on its own line.
        WCommonUtil.htmlToImgStr(this, aiResultView.tvAnswer, aiSearchBean?.answer?.replace("<img", "<br/><img"), imgClickBackListener = object : ImgClickBackListener {
            override fun onImgClickBackListener(position: Int, data: String?) {
                try {
                    // Only the clicked image is sent, as a one-element list serialized to JSON,
                    // together with the position the callback reported.
                    val img = ImgListBean(data)
                    NPreViewActivity.start(
                        this@FaqSearchActivity,
                        position,
                        gson.toJson(arrayListOf(img)),
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        faqAdapter.setNewInstance(aiSearchBean?.reference?.toMutableList())
    }

    private fun initEditChat() {
        val edittext = binding.inSearch.edtSearch
        edittext.setOnEditorActionListener(
            TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH && (event == null || event.action == KeyEvent.ACTION_UP)) {
                    val text = edittext.text.toString()
                    val bnavViewBinding = binding.inSearch
                    if (bnavViewBinding.rbFaqSearch.isChecked) {
                        startSearch(text)
                    } else if (bnavViewBinding.rbAiSearch.isChecked) {
                        startSearch(text, false)
                    } else if (bnavViewBinding.rbFaqSearch.isChecked.not() && bnavViewBinding.rbAiSearch.isChecked.not()) {
                        bnavViewBinding.rbFaqSearch.isChecked = true
                        startSearch(text)
                    }
                    // Returning true consumes the action so the keyboard does not handle it again.
                    return@OnEditorActionListener true
                }
                false
            },
        )
    }

    /**
     * 搜索faq 或者 ai 问询
     * @param textStr 搜索关键字，为空时取输入框内容
     * @param isFaq true 为faq搜索
     */
    private fun startSearch(textStr: String? = null, isFaq: Boolean = true) {
        Util.hideKeyboard(binding.inSearch.edtSearch)
        // Text made only of spaces counts as non-empty and is still searched as it stands.
        this.searchKey = textStr ?: binding.inSearch.edtSearch.text.toString()
        // With an empty key, no request is sent, no loading indicator appears, and the results
        // already on screen stay.
        if (searchKey.isNotEmpty()) {
            loadingShow()
            if (isFaq) {
                viewModel.faqSearch(searchKey)
            } else {
                viewModel.aiSearch(searchKey)
            }
        }
    }
}
