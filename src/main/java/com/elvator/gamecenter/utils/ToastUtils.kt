/*
 * Shows toast messages through one shared Toast with a custom StarToastView, built on first use
 * and then reused, so repeated calls replace the text of the same toast instead of stacking new
 * ones. Most entry points lead into the synchronized showToast, which posts the work to the main
 * looper. A gravity stored by setToastGravity applies to every later show until resetToast clears
 * the shared toast, view and gravity. reToast skips the shared toast entirely.
 */
package com.elvator.gamecenter.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.elvator.gamecenter.GameCenterApplication
import com.elvator.gamecenter.widget.StarToastView

object ToastUtils {
    /**
     * Null until the first showToast or showToastCenter call, and again after resetToast.
     */
    private var mToast: Toast? = null
    @SuppressLint("StaticFieldLeak")
    private var mToastView: StarToastView? = null
    /**
     * -1 means no gravity override; any other value is applied on every showToast.
     */
    private var mToastGravity = -1
    private val mHandler = Handler(Looper.getMainLooper())

    private fun runOnUIThread(runnable: Runnable) {
        // Always posts, even on the main thread, so the toast is set up on a later loop pass,
        // after the caller returns.
        mHandler.post(runnable)
    }

    /**
     * The lock covers only the posting; the reads and writes of mToast and mToastView run later on
     * the main thread, outside it.
     */
    @Synchronized
    @SuppressLint("ShowToast")
    fun showToast(
        tip: String?,
        duration: Int,
        ctx: Context? = GameCenterApplication.application
    ) {
        // A null or empty tip, or a missing context, returns with nothing posted.
        if (TextUtils.isEmpty(tip) || ctx == null) return
        else try {
            runOnUIThread {
                // The first show builds the toast from the given context; later shows keep that
                // toast and change only its text and duration.
                if (mToast == null) {
                    //定制toast
                    mToastView = StarToastView(ctx)
                    mToast = Toast.makeText(ctx, tip, duration)
                    mToast?.setView(mToastView)
                    mToastView?.setText(tip!!)
                } else {
                    //复用toast
                    mToastView?.setText(tip!!)
                    mToast?.duration = duration
                }

                // Applied on every show, so a gravity set by an earlier call keeps taking effect.
                if (mToastGravity != -1) mToast?.setGravity(mToastGravity, 0, 0)

                //toast 视图以全屏标志显示
                mToast?.view?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                mToast?.show()
            }
        } catch (e: java.lang.Exception) {
            // wLog currently outputs nothing, so a failure here is silent.
            with(WCommonUtils) { "异常：：：：$e".wLog() }
        }
    }

    private fun isMainThread(): Boolean {
        return Looper.getMainLooper().thread === Thread.currentThread()
    }

    private fun showToast(
        stringId: Int,
        duration: Int,
        ctx: Context? = GameCenterApplication.application
    ) {
        // A null context gives a null tip, which the String overload then drops.
        showToast(ctx?.getString(stringId), duration, ctx)
    }

    /**
     * Show the short Toast.
     *
     * @param msg
     */
    fun showShortToast(
        msg: String,
        ctx: Context? = GameCenterApplication.application
    ) {
        // CENTER stays stored after this call, so later showToast and showShortToast(tipId) calls
        // are centered too until resetToast.
        setToastGravity(Gravity.CENTER)
        showToast(msg, Toast.LENGTH_SHORT, ctx)
    }

    /**
     * Show the short Toast with id.
     *
     * @param tipId
     */
    fun showShortToast(
        tipId: Int,
        ctx: Context? = GameCenterApplication.application
    ) {
        showToast(tipId, Toast.LENGTH_SHORT, ctx)
    }

    /**
     * Show the long Toast.
     *
     * @param tip
     */
    fun showLongToast(
        tip: String?,
        ctx: Context? = GameCenterApplication.application
    ) {
        if (!TextUtils.isEmpty(tip)) {
            showToast(tip, Toast.LENGTH_LONG, ctx)
        }
    }

    /**
     * Cancel the current toast.
     */
    fun cancelCurrentToast() {
        // Cancels only the shared toast; toasts from reToast are separate instances.
        if (mToast != null) {
            mToast?.cancel()
        }
    }

    fun reToast(msg: String) {
        // Makes a new system toast on each call, ignoring the shared view, the stored gravity and
        // reuse.
        Toast.makeText(GameCenterApplication.application, msg, Toast.LENGTH_SHORT).show()
    }

    fun reToast(text: Int) {
        Toast.makeText(GameCenterApplication.application, text, Toast.LENGTH_SHORT).show()
    }

    fun setToastView(ctx: Context?) {
        // If no toast exists yet, only the field changes, and the first showToast then replaces it
        // with a new StarToastView.
        this.mToastView = StarToastView(ctx!!)
        mToast?.setView(mToastView)
    }

    fun setToastGravity(gravity: Int) {
        this.mToastGravity = gravity
    }

    /**
     * After this, the next show builds a new toast and view from the context given then.
     */
    fun resetToast() {
        //reset toastView
        mToastView = null
        //reset gravity
        mToastGravity = -1
        //reset mToast
        mToast = null
    }

    /**
     * Unlike showToast, this runs directly on the calling thread with no posting or lock. It
     * centers the toast itself and leaves mToastGravity unchanged.
     */
    fun showToastCenter(context: Context, msg: String) {
        if (mToast == null) {
            mToastView = StarToastView(context)
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
            mToast?.setView(mToastView)
            mToastView?.setText(msg)
        } else {
            mToast?.duration = Toast.LENGTH_SHORT
            mToastView?.setText(msg)
        }
        mToast?.setGravity(Gravity.CENTER, 0, 0)
        mToast?.show()
    }
}
