/*
 * Shows a centered email login dialog that the user cannot cancel with back or an outside touch.
 * It spans the screen width, capped at 340dp in landscape. Construction runs builder, initView and
 * then controls.init, so the layout is inflated, attached and sized before the controls attach to
 * it. The close and cancel buttons both route through dismissDialog. That method checks the
 * controls' current dialogType, not the constructor value, so the dialog only closes when the
 * controls are off the forgot-password page.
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
import android.widget.ImageView
import android.widget.TextView

import com.elvator.gamecenter.controls.EmailLoginControls
import com.elvator.gamecenter.sdk.R
import com.elvator.gamecenter.utils.DisplayUtil
import com.elvator.gamecenter.utils.ScreenUtils
import com.elvator.gamecenter.utils.WCommonUtils

class EmailLoginDialog constructor(
    private val activity: Activity,
    private var dialogType: Int = 0,
    private val source: Int
) : Dialog(activity, R.style.STAR_AlertDialogStyle) {
    private val view : View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.star_dialog_email_login, null)
    }
    private val dWidth by lazy { DisplayUtil.getScreenWidthPx(activity) }
    private val maxWidth by lazy { ScreenUtils.dp2px(activity, 340f) }
    /**
     * Created on first access in init, after builder and initView, and handed this dialog and the
     * already attached view.
     */
    private val controls : EmailLoginControls by lazy { EmailLoginControls(activity, this, view, dialogType, source) }
    private val display: Display =
        (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    init {
        builder()
        initView()
        controls.init()
    }
    private fun builder(): EmailLoginDialog {
        val window = this.window
        // With no window the gravity is simply not applied; the dialog still builds.
        if (window != null) {
            val attributes = WindowManager.LayoutParams()
            attributes.gravity = Gravity.CENTER
            window.attributes = attributes
        }
        // Back and outside touches are ignored, so the close and cancel buttons are the only
        // exits.
        setCancelable(false)
        setContentView(view)
        // In landscape the dialog width is capped at 340dp
        val params = FrameLayout.LayoutParams(
            if (WCommonUtils.isLandscape(activity) && dWidth > maxWidth) maxWidth else dWidth,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Example: landscape at 3x density with 2400px width gives maxWidth 1020px, so width
        // becomes 1020px; in portrait the full width is used even if wider.
        view.layoutParams = params
        return this
    }
    private fun initView() {
        view.findViewById<ImageView>(R.id.img_close).setOnClickListener { dismissDialog() }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismissDialog() }
    }

    fun dialogShow() {
        // Skips showing when the activity is finishing, so no window is attached to an activity
        // that is going away.
        if (!activity.isFinishing) {
            this.show()
        }
    }
    // In the forgot-password page (type 2) closing returns to the login page instead of dismissing
    private fun dismissDialog() {
        if (controls.dialogType != 2) {
            this.dismiss()
        } else {
            controls.forgotPwdToLogin()
        }
    }
}
