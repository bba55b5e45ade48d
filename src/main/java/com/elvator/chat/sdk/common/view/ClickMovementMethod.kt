/*
 * Touch listener for a TextView that tells a short tap on a ClickableSpan apart from a long press.
 * On ACTION_DOWN it records the time and schedules a delayed Runnable for the system long-press
 * timeout. On ACTION_UP it cancels that Runnable and calls the span's onClick only when the press
 * was shorter than the timeout, while ACTION_CANCEL only cancels it. mDownTime and the single
 * callback instance are shared between events, so each UP is measured against the DOWN before it.
 */
package com.elvator.chat.sdk.common.view

import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import com.elvator.chat.sdk.common.tools.WCommonUtil

class ClickMovementMethod : View.OnTouchListener {
    /**
     * Read on first use; the same threshold delays the long-press Runnable and decides on UP
     * whether the press counts as a tap.
     */
    private val longTime: Long by lazy {
        ViewConfiguration.getLongPressTimeout().toLong()
    }
    private var mDownTime: Long = 0
    private var longClickCallback: LongClickCallback? = null
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (longClickCallback == null) {
            // Created once and reused, so removeCallbacks on UP or CANCEL removes the same
            // instance that was posted on DOWN.
            longClickCallback = LongClickCallback(v)
        }
        val widget = v as TextView
        // With no movement method the TextView does not handle link taps itself, so they are
        // handled here.
        widget.movementMethod = null
        val buffer = Spannable.Factory.getInstance().newSpannable(widget.text)
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                // Converts touch coordinates to layout coordinates by subtracting padding and
                // adding scroll; e.g. x=50 with 10 px left padding and scrollX 0 gives 40, and
                // then the character offset at that point is looked up.
                var x = event.x.toInt()
                var y = event.y.toInt()
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                val link =
                    buffer.getSpans(off, off, ClickableSpan::class.java)
                val hasLink = link.isNotEmpty()
                WCommonUtil.wLog("处理长按事件--link:$hasLink")
                if (action == MotionEvent.ACTION_DOWN) {
                    mDownTime = System.currentTimeMillis()
                    v.postDelayed(longClickCallback, longTime)//安排一个Runnable可以运行在ui线程中在延迟后
                } else {
                    //处理长按事件
                    v.removeCallbacks(longClickCallback)
                    if (hasLink) {
                        //如果时间上超过长按的界定值
                        val isLongClick = System.currentTimeMillis() - mDownTime >= longTime
                        WCommonUtil.wLog("判断时间差是否达到长按阈值--$isLongClick")
                        if (!isLongClick) { //处理点击事件
                            link[0].onClick(widget)
                        }
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                //按下时间未到达长按事件界定值，取消长按
                v.removeCallbacks(longClickCallback)
            }
        }
        // Returning true consumes every event, so the TextView's own onTouchEvent never sees this
        // touch.
        return true
    }

    private class LongClickCallback(private val view: View) : Runnable {
        override fun run() {
            var view: View? = view
            //轮流寻找一个能够消耗长按事件的View
            var performedLongClick = view?.performLongClick() == true
            // If the view does not consume the long click, each parent that is a View is tried in
            // turn, stopping at the first consumer or at a parent that is not a View.
            while (view != null && !performedLongClick) {
                view = if (view.parent is View)
                    view.parent as View
                else
                    null
                performedLongClick = view?.performLongClick() == true
            }
            WCommonUtil.wLog("找到能够消费长按事件的View--$performedLongClick")
        }
    }

    companion object {
        fun newInstance(): ClickMovementMethod {
            return ClickMovementMethod()
        }
    }
}
