/*
 * Shows one chat message's rich content in a dialog as wide as the screen and as tall as the
 * screen minus the status bar, with the system bars hidden while it is open. builder() must be
 * called before show(msg), because it creates the Dialog; until then show does nothing. show(msg)
 * opens the dialog, hides the bars and asks the optional ChatControl to render the message into
 * the rich view. The dismiss listener set in builder brings the bars back, and a tap anywhere on
 * the root closes the dialog.
 */
package com.elvator.chat.sdk.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WViewUtils
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.databinding.StarPopMsgLookDetailsBinding
import com.elvator.chat.sdk.entity.Message

class MsgDetailsDialog(private val activity: Activity, private val chatControl: ChatControl? = null) {
    private var dialog: Dialog? = null
    private var display = (activity.getSystemService(AppCompatActivity.WINDOW_SERVICE) as WindowManager).defaultDisplay

    private val bing by lazy { DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.star_pop_msg_look_details, null, false) as StarPopMsgLookDetailsBinding }
    private val dWidth: Int by lazy { ScreenUtils.getScreenWidth(activity) }
    /**
     * For example, a 2340 px screen with an 80 px status bar gives 2260 px.
     */
    private val dHeight: Int by lazy { ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight(activity) }

    fun builder(): MsgDetailsDialog {
        dialog = Dialog(activity, R.style.AlertDialogStyle)
        dialog?.setContentView(bing.root)
        bing.root.layoutParams = FrameLayout.LayoutParams(dWidth, dHeight)
        bing.root.setOnClickListener { dismiss() }
        WViewUtils.setOnApplyWindowInsetsListener(bing.viewRich, 1)
        dialog?.setOnDismissListener { WViewUtils.isShowSystemBars(activity, true) }
        return this
    }

    fun show(msg: Message) {
        show()
        WViewUtils.isShowSystemBars(activity, false)
        // Without a ChatControl the dialog opens with nothing rendered. The message is passed as
        // the content, as a one-item list and as the current message.
        chatControl?.bindRichText(bing.viewRich, msg.contentTxt, arrayListOf(msg), msg)
    }

    private fun show() {
        if (!activity.isFinishing) {
            dialog?.show()
        }
    }

    private fun dismiss() {
        dialog?.dismiss()
    }

}
