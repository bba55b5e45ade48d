/*
 * Shows languages as radio rows and keeps one selected by remembering the last button whose state
 * changed. The item's isCheck follows its button, and the callback is called only when a button
 * becomes checked.
 */
package com.elvator.chat.sdk.adapter.chat

import androidx.appcompat.widget.AppCompatRadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.LanguageBean
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarItemLanguageBinding

class SwitchLanguageAdapter(private val callback: (LanguageBean) -> Unit) :
    BaseQuickAdapter<LanguageBean, BaseDataBindingHolder<StarItemLanguageBinding>>(R.layout.star_item_language) {
    private var lastRb: AppCompatRadioButton? = null

    override fun convert(holder: BaseDataBindingHolder<StarItemLanguageBinding>, item: LanguageBean) {
        val binding = holder.dataBinding
        if (binding != null) {
            binding.setModel(item)
            //监听单选变化
            binding.radioButton.setOnCheckedChangeListener { _, isChecked ->
                item.isCheck = isChecked
                // Unchecking the previous button calls this listener again for that button with
                // isChecked false. That sets its item's isCheck to false and briefly stores it,
                // then the outer call stores the new button.
                if (lastRb != binding.radioButton) {
                    lastRb?.isChecked = false
                }
                lastRb = binding.radioButton
                WCommonUtil.wLog("语言切换(${item.name})：${item.isCheck}")
                // Unchecks are not passed on, so the callback runs once for each new selection.
                if (isChecked) callback.invoke(item)
            }
        }
    }
}
