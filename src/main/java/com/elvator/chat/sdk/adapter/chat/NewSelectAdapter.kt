/*
 * Renders a chat selector's options and turns a tap into an action through the chat view model.
 * Each bound row gets a click listener. Unless allowRepeat is 1, the listener applies a one-second
 * debounce that all rows share, then calls submitData with the row's position at click time.
 * submitData opens a web page, rejects a form, or posts the chosen option as JSON for msgId. For
 * the last two it shows the selector's loading state first and hides it in the view model's
 * callback.
 */
package com.elvator.chat.sdk.adapter.chat

import android.os.SystemClock
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.ContentJsonBean
import com.elvator.chat.sdk.bean.WebContentDataOutput
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarActChatBinding
import com.elvator.chat.sdk.databinding.StarChatItemSelectBinding
import com.elvator.chat.sdk.databinding.StarInChatSelectorBinding
import com.elvator.chat.sdk.vm.ChatViewModel
import org.json.JSONObject

class NewSelectAdapter(
    private val viewModel: ChatViewModel?,
    var msgType: Int? = null,
    var msgId: String? = null,
    var status: Int? = null,
    var allowRepeat: Int? = null
) :
    BaseQuickAdapter<Any?, BaseDataBindingHolder<StarChatItemSelectBinding>>(R.layout.star_chat_item_select) {
    /**
     * Its inSelector include holds the loading view and the back button that showLoading toggles;
     * while this is null, showLoading does nothing.
     */
    var chatBinding: StarActChatBinding? = null
    /**
     * Passed unchanged to formsPlayerReject when msgType is 7 and any row other than the first is
     * tapped.
     */
    var contentJsonBean: ContentJsonBean? = null
    /**
     * One value for every row, so an accepted tap on any option blocks taps on all options for the
     * interval.
     */
    private var lastClickTime = 0L  // 记录上次点击时间
    private val CLICK_DEBOUNCE_INTERVAL = 1000L  // 1秒防抖间隔

    /**
     * Bridges the untyped item of the base signature; an item of another type throws
     * ClassCastException.
     */
    override fun convert(baseViewHolder: BaseDataBindingHolder<StarChatItemSelectBinding>, t: Any?) {
        convert(baseViewHolder, t as WebContentDataOutput)
    }

    protected fun convert(
        baseBinding: BaseDataBindingHolder<StarChatItemSelectBinding>,
        item: WebContentDataOutput
    ) {
        val binding = baseBinding.dataBinding
        if (binding != null) {
            binding.setModel(item)

            binding.root.setOnClickListener {
                // 防重复点击
                val currentTime = SystemClock.elapsedRealtime()
                if (allowRepeat != 1) { // 允许重复点击时直接放行
                    // Example: last accepted tap at 5000 ms; a tap at 5800 gives 800 ≤ 1000 and is
                    // dropped, one at 6001 gives 1001 and passes. Dropped taps leave lastClickTime
                    // unchanged, so the window is measured from the last accepted tap.
                    if (currentTime - lastClickTime <= CLICK_DEBOUNCE_INTERVAL) {
                        WCommonUtil.wLog("故事线节点-点击太频繁")
                        return@setOnClickListener // 否-防重复点击-限定时间内返回
                    }
                }
                lastClickTime = currentTime

                // The position is read when the click happens, not at bind time, so it reflects
                // the row's place after list changes.
                submitData(item, baseBinding.getAbsoluteAdapterPosition())
            }
        }
    }

    /**
     * 提交选中按钮
     * @param item
     * @param pos
     */
    @Synchronized
    private fun submitData(item: WebContentDataOutput, pos: Int) {
        // Type 7 is handled here: the first option opens its link_url in a web page, and any other
        // option rejects the form. Neither path sends the JSON built below.
        if (msgType != null && msgType == 7) {
            if (pos == 0) { // 跳转H5的“前往表单”
                PublicWebActivity.start(context, item.link_url)
                return
            }
            // 表单-拒绝-重填
            showLoading()
            if (viewModel != null) {
                viewModel.formsPlayerReject(contentJsonBean) {
                    showLoading(false)
                }
            }

            return
        }

        // 选中的值
        val contentStr = JSONObject()
        // The chosen option is sent as a JSON object with node_id, key and name, each converted
        // with toString.
        contentStr.put("node_id", item.value.toString()) //节点Id
        contentStr.put("key", item.key.toString())
        contentStr.put("name", item.name.toString())

        showLoading()
        if (viewModel != null) { // 选择器提交点选内容
            // A null msgId is sent as an empty string, and the loading state is cleared when the
            // view model invokes the callback.
            viewModel.submitMsgView(
                msgId ?: "",
                contentStr.toString()
            ) {
                showLoading(false)
            }
        }
    }

    /**
     * Only delegates to the base implementation.
     */
    override fun setList(list: Collection<Any?>?) {
        super.setList(list)
    }

    /**
     * 更新加载动画状态
     */
    @Synchronized
    fun showLoading(showLoading: Boolean = true) {
        // Both chatBinding and its inSelector must be present; otherwise the call returns without
        // changing any view.
        if (chatBinding == null) {
            return
        }
        val selectorBinding: StarInChatSelectorBinding? = chatBinding!!.inSelector ?: return
        // 更新加载动画状态
        if (showLoading) { // true 加载动画
            // While loading, the back button is disabled and gets the other background; the else
            // branch restores both.
            selectorBinding!!.loadingView.visibility = View.VISIBLE
            selectorBinding.btnLastStep!!.setEnabled(false)
            selectorBinding.btnLastStep!!.setBackgroundResource(R.drawable.star_shape_99217dff_6dp)
        } else { // false 隐藏加载动画
            selectorBinding!!.loadingView.visibility = View.GONE
            selectorBinding.btnLastStep!!.setEnabled(true)
            selectorBinding.btnLastStep!!.setBackgroundResource(R.drawable.star_shape_217dff_6dp)
        }
    }
}
