/*
 * Binds FAQ attachment rows to their file info. On tap, an APK file's loadUrl opens in a browser,
 * and every other case goes to HandlerFileActivity.
 */
package com.elvator.chat.sdk.adapter.faq

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.HandlerFileActivity
import com.elvator.chat.sdk.bean.FaqFileItem
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.databinding.StarItemFaqFileBinding

class FaqFileAdapter : BaseQuickAdapter<FaqFileItem, BaseDataBindingHolder<StarItemFaqFileBinding>>(R.layout.star_item_faq_file) {

    override fun convert(holder: BaseDataBindingHolder<StarItemFaqFileBinding>, item: FaqFileItem) {
        val viewDataBinding = holder.dataBinding ?: return
        val file = item.fileInfo
        viewDataBinding.model = file
        // The icon is only set when file info is present.
        file?.let {
            viewDataBinding.imgFileIcon.setImageResource(it.getFileIcon())
        }
        viewDataBinding.root.setOnClickListener {
            if (file != null && file.isApk()) {
                JumpUtils.jumpBrowser(file.loadUrl)
            } else {
                // Reached for non-APK files and also when file is null, which is passed on as is.
                HandlerFileActivity.start(context, file)
            }
        }
    }


}
