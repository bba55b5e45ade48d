/*
 * Shows a list of FAQ entries loaded through FaqViewModel and lets the user open a search screen
 * or, optionally, the customer page. Callers launch it with start. The intent extras it sets are
 * read lazily into the show-customer flag and the entry code, which go on to the adapter, the
 * search screen and the customer page. initData registers observers on the view model's list and
 * navigation-message data, then calls getFaqListData. A loading indicator covers the fetch and
 * also follows the customer login status.
 */
package com.elvator.chat.sdk.activity.faq

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatManagement
import com.elvator.chat.sdk.StarCustomerManage
import com.elvator.chat.sdk.adapter.faq.FaqAdapter
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.tools.WViewUtils
import com.elvator.chat.sdk.common.view.TopBar
import com.elvator.chat.sdk.databinding.StarActFaqListBinding
import com.elvator.chat.sdk.vm.FaqViewModel

class FaqListActivity : WBaseActivity<StarActFaqListBinding, FaqViewModel>() {

    companion object {
        /**
         * Each argument becomes an intent extra, with nulls stored as they are; searchKey is added
         * only when it is non-empty.
         */
        fun start(
            context: Context = ChatApplication.INSTANT,
            title: String? = null,
            inputHit: String? = null,
            searchKey: String? = null,
            isShowCustomer: Boolean = false,
            entryCode: String? = null
        ) {
            val intent = Intent(context, FaqListActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("inputHit", inputHit)
            intent.putExtra("isShowCustomer", isShowCustomer)
            intent.putExtra("entryCode", entryCode)
            if (!TextUtils.isEmpty(searchKey)) {//不为空的时候才搜索吧
                intent.putExtra("searchKey", searchKey)
            }
            // NEW_TASK lets the launch work from a non-Activity context such as the default one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val adapter by lazy {
        FaqAdapter()
    }
    /**
     * Read from the launching intent on first access, and false when the extra is absent.
     */
    private val isShowCustomer by lazy {
        intent.getBooleanExtra("isShowCustomer", false)
    }
    private val entryCode by lazy {
        intent.getStringExtra("entryCode")
    }

    override fun initView() {
        binding.topBar.setActivity(this)
        binding.topBar.rightImg.visibility = if (isShowCustomer) View.VISIBLE else View.GONE
        binding.topBar.setOnRightClickListener(onRightImgClick)
        WViewUtils.setOnApplyWindowInsetsListener(binding.recyclerView, 1)

        binding.recyclerView.adapter = adapter
        adapter.isShowCustomer = isShowCustomer
        adapter.entryCode = entryCode

        binding.viewSearch.setOnClickListener {
            // Passes the current hint text, which may already have been replaced by a type 8
            // navigation message.
            FaqSearchActivity.start(this, binding.inSearch.edtSearch.hint.toString(), isShowCustomer, entryCode)
        }
    }

    override fun initData() {
        loadingShow()
        // The loading shown just above is dismissed when a list result is delivered, and the
        // empty-view layout is set for lists with no items.
        viewModel.liveDataFaqList.observe(this) {
            binding.recyclerView.adapter = adapter
            adapter.setNewInstance(it?.toMutableList())
            adapter.setEmptyView(R.layout.star_faq_empty)
            loadingDismiss()
        }
        viewModel.liveDataNavMsg.observe(this) {
            //替换标题和输入搜索内容
            val title = it?.find { p -> p.msg_type == 7 }?.msg
            if (!TextUtils.isEmpty(title)) {
                binding.topBar.setTitle(title)
            }
            val hit = it?.find { p -> p.msg_type == 8 }?.msg
            if (!TextUtils.isEmpty(hit)) {
                binding.inSearch.edtSearch.hint = hit
            }
        }

        viewModel.getFaqListData()

        // 客户登录状态为 0 时显示加载，否则隐藏加载
        StarChatManagement.getInstance(this)?.viewModel?.liveDataCustomerLoinStatus?.observe(this) {
            // After 500 ms, any status other than 0, null included, dismisses loading, so this can
            // hide the indicator before the list arrives or show it again afterwards.
            binding.root.postDelayed({
                if (it != 0)
                    loadingDismiss()
                else loadingShow()
            }, 500)
        }
    }

    private val onRightImgClick = object : TopBar.OnRightClickListener {
        override fun onRightClick() {
            // Opens the customer page with the entry code this screen was launched with; nothing
            // happens if getInstance returns null.
            StarCustomerManage.getInstance()?.jumpCustomerPage(this@FaqListActivity, entryCode)
        }
    }

}
