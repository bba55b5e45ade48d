/*
 * Routes a tap or long press on a rich-text row of one chat message to ChatControl: long presses
 * are reported to msgOnLongListener, and image taps open the image preview.
 */
package com.elvator.chat.sdk.control

import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.view.rich.StarRichTextView
import com.elvator.chat.sdk.entity.Message

class BindRichTextClickListener(
    private val msg: Message,
    private val chatControl: ChatControl,
    private val richView: StarRichTextView,
    private val allMsg: List<Message>
) : StarRichTextView.RichClickListener {

    override fun onClickBackListener(isLong: Boolean, itemBean: ImgListBean) {
        if (isLong) {//长按
            if (msg.reply_msg != null) {//长按回复消息
                chatControl.msgOnLongListener?.back(1, richView, msg)
            } else {//长按普通消息
                // Image rows give no text; other rows give txtContent, or the char sequence as a
                // string when txtContent is null.
                val txtContent =
                    if (itemBean.imgType < 2) null else itemBean.txtContent
                        ?: itemBean.txtContentCharSequence.toString()
                chatControl.msgOnLongListener?.back(0, richView, msg, txtContent)
            }
        } else {//点击
            if (itemBean.imgType < 2) {//图片
                chatControl.preViewImg(allMsg, 0, itemBean.imgPath, msg.message_id, null, 1)
            }
        }

    }
}
