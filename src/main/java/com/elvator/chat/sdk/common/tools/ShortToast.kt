package com.elvator.chat.sdk.common.tools

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.elvator.chat.sdk.common.view.ToastView

/** The chat's toasts: one Toast with a ToastView, reused so a new text replaces the shown one. */
object ToastUtils {
    private var toast: Toast? = null
    @SuppressLint("StaticFieldLeak")
    private var toastView: ToastView? = null
    private val handler = Handler(Looper.getMainLooper())

    fun showShortToast(text: String?, context: Context?) {
        if (TextUtils.isEmpty(text) || context == null) return
        handler.post {
            if (toast == null) {
                toastView = ToastView(context.applicationContext)
                @Suppress("DEPRECATION")
                toast = Toast(context.applicationContext).apply { view = toastView }
            }
            toastView?.setText(text!!)
            toast?.duration = Toast.LENGTH_SHORT
            toast?.show()
        }
    }
}
