/*
 * Builds a bottom-anchored dialog where the user picks a star rating and types a comment, then
 * sends both to the chat view model for one chat. The constructor sets up the layout, size and
 * listeners once. show() resets the submit guard and opens the dialog, and the submit button stays
 * disabled until the rating reaches one star. The isSubmit flag, shared by submit() and the
 * network callback, stops a second request while one is pending. Only a success closes the dialog
 * and asks the view model to refresh the chat's bottom buttons.
 */
package com.elvator.chat.sdk.dialog

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.star.sdk.network.net.NetWorkStatusCode
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.databinding.StarPopCommentBinding
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel

class CommentDialog(
    private val activity: Activity,
    private val chatId: String?,
    private val viewModel: ChatViewModel
) {
    private var dialog: Dialog? = null
    private var display = (activity.getSystemService(AppCompatActivity.WINDOW_SERVICE) as WindowManager).defaultDisplay

    private val bing by lazy { DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.star_pop_comment, null, false) as StarPopCommentBinding }
    private val dWidth: Int by lazy { ScreenUtils.getScreenWidth(activity) }
    private var isSubmit: Boolean = false

    init {
        builder()
    }

    /**
     * Anchors the window to the bottom and, in landscape, narrows the content by the status bar
     * height passed through dp2px. For example, a 2400 px wide screen with a dp2px result of 72
     * gives 2328 px. Both close paths reach the dismiss listener, which hides the keyboard.
     */
    private fun builder(): CommentDialog {
        dialog = Dialog(activity, R.style.AlertDialogStyle)
        val lp = WindowManager.LayoutParams()
        lp.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = lp
        dialog?.setContentView(bing.root)
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
            val dp2px = ScreenUtils.dp2px(activity, statusBarHeight)
            bing.root.layoutParams = FrameLayout.LayoutParams(dWidth - dp2px, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            bing.root.layoutParams = FrameLayout.LayoutParams(dWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        bing.imgClose.setOnClickListener { dismiss() }
        bing.btnSubmitComment.setOnClickListener { submit() }
        dialog?.setOnDismissListener { Util.hideKeyboard(bing.editComment) }
        initView()
        return this
    }

    private fun initView() {
        bing.ratingBar.apply {
            rating = 0f
            setIsIndicator(false)
        }
        updateBtnSubmitStatus(false)
        // Any rating of one star or more enables submit, and moving back to zero disables it
        // again.
        bing.ratingBar.setOnRatingChangeListener { _, rating, _ ->
            updateBtnSubmitStatus(rating >= 1.0f)
        }
    }

    private fun updateBtnSubmitStatus(isEnable: Boolean) {
        bing.btnSubmitComment.apply {
            isEnabled = isEnable
            if (isEnable) {
                setTextColor(ContextCompat.getColor(context, R.color.white))
                setBackgroundResource(R.drawable.star_shape_096dd9_18dp)
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.star_97))
                setBackgroundResource(R.drawable.star_shape_d9_18dp)
            }
        }
    }

    private fun submit() {
        // Repeated taps are ignored until the callback reports a non-success code or show() runs
        // again.
        if (!isSubmit) {
            isSubmit = true
            val comment = bing.editComment.text.toString()
            // The rating is truncated to an int, so 3.5 stars is sent as score 3.
            var rating = bing.ratingBar.rating.toInt()
            var bean = CommentRequestBean(comment = comment, score = rating, chatId = chatId)
            viewModel.submitCommentRobot(bean) { code, msg ->
                when (code) {
                    NetWorkStatusCode.SUCCESS -> {
                        viewModel.customerBottomBtn(chatId)
                        dismiss()
                    }
                    // For this code the dialog stays open and a fixed local string is shown
                    // instead of the server message.
                    180418 -> {
                        //当前不支持评价
                        activity.getString(R.string.str_unsupportedEvaluation).toast()
                    }
                    else -> {
                        msg?.toast()
                    }
                }
                // Any code other than success re-arms submit so the user can retry.
                if (NetWorkStatusCode.SUCCESS != code) {
                    isSubmit = false
                }
            }
        }
    }

    fun show() {
        // Resetting here lets a reopened dialog submit again after an earlier success.
        isSubmit = false
        if (!activity.isFinishing) {
            dialog?.show()
        }
    }

    private fun dismiss() {
        dialog?.dismiss()
    }

}
