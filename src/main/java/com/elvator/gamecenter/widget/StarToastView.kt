/*
 * A frame layout that inflates star_toast_view as its only child in every constructor and keeps a
 * reference to its toastText label. The setters pass text, size and color straight to that label.
 */
package com.elvator.gamecenter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.elvator.gamecenter.sdk.R

class StarToastView : FrameLayout {
    private var toastText: TextView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        val rootView = inflate(context, R.layout.star_toast_view, null)
        addView(rootView)
        // findViewById searches this view's children, so it only finds the label because addView
        // has already run.
        toastText = findViewById(R.id.toastText)
    }

    fun setText(text: String) {
        toastText!!.text = text
    }

    fun setTextSize(size: Int) {
        // The textSize property takes scaled pixels, so a size of 14 is shown as 14sp.
        toastText!!.textSize = size.toFloat()
    }

    fun setTextColor(color: Int) {
        toastText!!.setTextColor(color)
    }
}
