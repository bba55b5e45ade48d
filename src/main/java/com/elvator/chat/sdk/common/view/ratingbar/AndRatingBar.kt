package com.elvator.chat.sdk.common.view.ratingbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/** The star rating of the service comments: a RatingBar that reports changes to one listener of its own. */
class AndRatingBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.ratingBarStyle
) : AppCompatRatingBar(context, attrs, defStyleAttr) {

    fun interface OnRatingChangeListener {
        fun onRatingChanged(ratingBar: AndRatingBar, rating: Float, fromUser: Boolean)
    }

    /** [listener] hears every rating change (null stops it). */
    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        onRatingBarChangeListener = listener?.let { l ->
            OnRatingBarChangeListener { _, rating, fromUser -> l.onRatingChanged(this, rating, fromUser) }
        }
    }
}
