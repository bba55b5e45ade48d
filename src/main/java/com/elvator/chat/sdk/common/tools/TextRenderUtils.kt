package com.elvator.chat.sdk.common.tools

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.content.ContextCompat

object TextRenderUtils {

    /** Shows [text] in [textView] with the drawable [iconRes] in front of it, sized to the text. */
    fun addIconToTextStart(textView: TextView, text: String?, iconRes: Int) {
        val icon = ContextCompat.getDrawable(textView.context, iconRes)
        if (icon == null) {
            textView.text = text
            return
        }
        val size = textView.textSize.toInt()
        icon.setBounds(0, 0, size, size)
        val spannable = SpannableString("  ${text ?: ""}")
        spannable.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
    }
}
