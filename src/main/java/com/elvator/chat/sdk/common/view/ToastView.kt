/*
 * Frame layout that inflates toast_view into itself from any of its three constructors and
 * forwards text, size and color to its single TextView.
 */
package com.elvator.chat.sdk.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.elvator.chat.sdk.R

class ToastView : FrameLayout {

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

    private lateinit var toastText: TextView
    private fun init(context: Context) {
        // The layout is inflated without a parent and then added as a child, after which toastText
        // is found by id inside it.
        val inflate = inflate(context, R.layout.toast_view, null)
        addView(inflate)
        toastText = findViewById(R.id.toastText)
    }

    fun setText(text: String) {
        toastText.text = text
    }

    fun setTextSize(size: Int) {
        // TextView.textSize is in sp, so setTextSize(14) gives 14 sp.
        toastText.textSize = size.toFloat()
    }

    fun setTextColor(color: Int) {
        toastText.setTextColor(color)
    }
}
