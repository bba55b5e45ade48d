/*
 * Full-screen progress dialog that closes itself after a timeout. loadingShow shows it unless the
 * Activity is finishing and schedules loadingDismiss. loadingDismiss closes it on the main thread
 * only if the Activity is alive and the dialog is showing. Exceptions are logged, not thrown.
 */
package com.star.sdk.network.view

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.star.sdk.network.net.okLogE
import com.elvator.chat.sdk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadingDialog(var mActivity: Activity) :ProgressDialog(mActivity, R.style.starMyDialog) {

    /**
     * Bound to the looper of the thread that first touches it. If that thread has no looper it is
     * null, and no auto-dismiss is scheduled.
     */
    private val mHandler by lazy {
        Looper.myLooper()?.let { Handler(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init(){
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        this.setContentView(R.layout.star_loading_layout)
        val mWindow = this.window!!
        val attr = mWindow.attributes
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr.height = ViewGroup.LayoutParams.MATCH_PARENT
        mWindow.attributes = attr
    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * 开启loading弹窗(30秒后自动关闭)
     */
    fun loadingShow(timeOut:Long = 30000) {
        try {
            // Drops any earlier timeout, so a repeated call restarts the countdown (30000 ms by
            // default) instead of stacking timers.
            mHandler?.removeCallbacksAndMessages(null)
            if (!mActivity.isFinishing){
                show()
                mHandler?.postDelayed({
                    loadingDismiss()
                }, timeOut)
            }
        }catch (e:Exception){
            okLogE("开启loading弹窗异常：$e", "STAR_LOG_", true)
        }
    }

    /**
     * 关闭loading弹窗
     */
    fun loadingDismiss() {
        try {
            mHandler?.removeCallbacksAndMessages(null)
            // Switches to the main thread so dismissal works when called from a background thread.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    if (!mActivity.isDestroyed){
                        if (this@LoadingDialog.isShowing) dismiss()
                    }
                }
            }
        }catch (e:Exception){
            okLogE("关闭loading弹窗异常：$e", "STAR_LOG_", true)
        }
    }
}
