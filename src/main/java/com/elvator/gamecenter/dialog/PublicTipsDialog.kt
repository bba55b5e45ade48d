/*
 * Wraps a plain Dialog instead of extending one, and builds it with its view once in init. Each
 * show call refills the title and content and sets the first button's visibility, so one instance
 * can be reused with new text. Either button passes its number, 1 for tv_cancel or 2 for
 * tv_verify, and the dialog to the callback, then dismisses. No setCancelable call is made, so the
 * Dialog default applies, and closing with back fires no callback.
 */
package com.elvator.gamecenter.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import com.elvator.gamecenter.sdk.R
import com.elvator.gamecenter.utils.DisplayUtil

class PublicTipsDialog constructor(
    private val activity: Activity,
    private val callback: (Int, Dialog?) -> Unit
) {
    /**
     * Assigned in builder during init; every later use goes through safe calls.
     */
    private var dialog: Dialog? = null
    private val view: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.star_dialog_tips, null)
    }
    private val dWidth by lazy { DisplayUtil.getScreenWidthPx(activity) }
    private val tvTitle : TextView by lazy { view.findViewById(R.id.tv_title) }
    private val tvContent : TextView by lazy { view.findViewById(R.id.tv_content) }
    private val btn1 : TextView by lazy { view.findViewById(R.id.tv_cancel) }
    private val btn2 : TextView by lazy { view.findViewById(R.id.tv_verify) }
    private val display: Display =
        (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    init {
        builder()
        initView()
    }

    private fun builder(): PublicTipsDialog {
        dialog = Dialog(activity, R.style.STAR_AlertDialogStyle)
        val window = dialog?.window
        if (window != null) {
            val attributes = WindowManager.LayoutParams()
            attributes.gravity = Gravity.CENTER
            window.attributes = attributes
        }
        dialog?.setContentView(view)
        // Full screen width with no landscape cap.
        val params = FrameLayout.LayoutParams(
            dWidth,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        view.layoutParams = params
        return this
    }

    private fun initView() {
        btn1.setOnClickListener {
            // The callback runs before dismiss, so the receiver gets the dialog while it is still
            // showing.
            callback.invoke(1, dialog)
            dismiss()
        }
        btn2.setOnClickListener {
            callback.invoke(2, dialog)
            dismiss()
        }
    }

    fun show(title: String, content: String, show1: Boolean = true) {
        if (!activity.isFinishing) {
            tvTitle.text = title
            tvContent.text = content
            // With show1 false only button 2 remains, so any button press reports code 2.
            btn1.visibility = if (show1) View.VISIBLE else View.GONE
            dialog?.show()
        }
    }

    private fun dismiss() {
        dialog?.dismiss()
    }
}
