/*
 * Shows the options of a flow message and lets the user submit one through ChatViewModel. On
 * success it marks that option as the only checked one, writes the updated content into the local
 * message database and redraws the list. Each option's checked state, together with status and
 * allowRepeat, decides whether the option can be tapped and how it is styled. submitData sets
 * status to 2, so later binds lock unchecked options unless allowRepeat is 1.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.star.sdk.network.net.NetWorkStatusCode
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.WebContentDataOutput
import com.elvator.chat.sdk.bean.WebInfoBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.databinding.StarItemAutoFlowBinding
import com.elvator.chat.sdk.vm.ChatViewModel

class AutoFlowAdapter(
    private val chatViewModel: ChatViewModel?,
    private val msgId: String,
    private var webInfoBean: WebInfoBean,
    var status: Int? = null,
    private var allowRepeat: Int? = null //1允许再次提交或修改
) :
    BaseQuickAdapter<WebContentDataOutput, BaseDataBindingHolder<StarItemAutoFlowBinding>>(R.layout.star_item_auto_flow) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarItemAutoFlowBinding>,
        item: WebContentDataOutput
    ) {
        holder.dataBinding?.run {
            model = item
            // Submits only if the button reports checked after the tap; a tap that leaves it
            // unchecked sends nothing.
            rbAutoFlowTitle.setOnClickListener { v ->
                if (rbAutoFlowTitle.isChecked) {
                    submitData(item)
                }
            }
            // Styling is picked in order: a submitted option stays highlighted and can be tapped
            // again only when allowRepeat is 1; otherwise status 1 or allowRepeat 1 make it
            // tappable; anything else is greyed out and disabled, for example status 2 with
            // allowRepeat null.
            if (item.checked) {//已提交的信息
                rbAutoFlowTitle.isEnabled =
                    allowRepeat == 1
                rbAutoFlowTitle.setTextColor(
                    ContextCompat.getColor(
                        rbAutoFlowTitle.context,
                        R.color.star_217DFF
                    )
                )
                rbAutoFlowTitle.setBackgroundResource(R.drawable.star_bord_217dff_eef5ff_4dp)
            } else if (status == 1) {
                rbAutoFlowTitle.isEnabled = true
                rbAutoFlowTitle.setTextColor(
                    ContextCompat.getColor(
                        rbAutoFlowTitle.context,
                        R.color.black
                    )
                )
                rbAutoFlowTitle.setBackgroundResource(R.drawable.star_bord_e4e7ed_white_4dp)
            } else if (allowRepeat == 1) {
                rbAutoFlowTitle.isEnabled = true
                rbAutoFlowTitle.setTextColor(
                    ContextCompat.getColor(
                        rbAutoFlowTitle.context,
                        R.color.black
                    )
                )
                rbAutoFlowTitle.setBackgroundResource(R.drawable.star_bord_e4e7ed_white_4dp)
            } else {
                rbAutoFlowTitle.isEnabled = false
                rbAutoFlowTitle.setTextColor(
                    ContextCompat.getColor(
                        rbAutoFlowTitle.context,
                        R.color.star_606266
                    )
                )
                rbAutoFlowTitle.setBackgroundResource(R.drawable.star_bord_e4e7ed_f7f8fa_4dp)
            }
            if (item.checked) {
                // Mirrors the corner mark horizontally in right-to-left layouts; the mark is
                // visible only on checked options.
                imgCornerMark.scaleX = if (MConstant.isRTL()) -1f else 1f
            }
            imgCornerMark.visibility = if (item.checked) View.VISIBLE else View.GONE
        }
    }

    /**
     * 提交数据
     */
    private fun submitData(output: WebContentDataOutput) {
        // Builds the request body by hand, so value "n1" and key "k1" give
        // {"node_id":"n1","key":"k1"}.
        val value = "{\"node_id\":\"" + output.value + "\",\"key\":\"" + output.key + "\"}"
        chatViewModel?.submitMsgView(msgId, value) {
            if (it == NetWorkStatusCode.SUCCESS) {//提交成功,只能选择一个，给已经选中的去掉选中状态，当前添加
                // Clears the previously checked option before the submitted one is marked, so at
                // most one option stays checked.
                val checkedIndex = data.indexOfFirst { item -> item.checked }
                if (checkedIndex >= 0) {
                    data[checkedIndex].checked = false
                }
                output.checked = true
                status = 2
                webInfoBean.status = 2
                // Puts the updated options into the first data entry of the message content, then
                // persists the resulting content string under msgId.
                webInfoBean.webContentBean?.data?.get(0)?.output = data
                IMDataBase.getInstance(context)
                    .updateMsgContent(msgId, webInfoBean.newWebContentStr)
                notifyDataSetChanged()
            } else if (it == 180450) {
                status = 2
                webInfoBean.status = 2
                output.checked = false
                notifyDataSetChanged()
                R.string.star_customerFinishedNotSbmit.toast(context)
            }
        }
    }
}
