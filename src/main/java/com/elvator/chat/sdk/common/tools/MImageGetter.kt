/*
 * Supplies images for Html.fromHtml by returning an empty placeholder drawable at once while Glide
 * fetches the bitmap in the background. When the bitmap arrives it is scaled to a fixed width with
 * its aspect ratio kept. The bound TextView's text is then set again so the new size gets laid
 * out.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class MImageGetter : Html.ImageGetter {
    private var c: Context
    private var textView: TextView
    /**
     * Target display width in pixels; by default the screen width minus 40dp.
     */
    private var w = 0

    constructor(c: Context, text: TextView) {
        this.c = c
        textView = text
        w = (ScreenUtils.getScreenWidth(c) - ScreenUtils.dp2px(c, 40f))
    }

    constructor(c: Context, text: TextView, w: Int) {
        this.c = c
        textView = text
        // -1 or any lower value selects the default width; 0 and above are used as given.
        this.w = if (w <= -1) (ScreenUtils.getScreenWidth(c) - ScreenUtils.dp2px(c, 40f)) else w
    }

    override fun getDrawable(source: String): Drawable {
        // Starts with no levels and zero bounds, so it takes no space until the load finishes.
        val levelDrawable = LevelListDrawable()

        Glide.with(c)
            .asBitmap()
            .load(source)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    val bitmapDrawable = BitmapDrawable(c.resources, bitmap)
                    levelDrawable.addLevel(1, 1, bitmapDrawable)

                    // Height follows the bitmap's aspect ratio: w 1000 and a 500x250 bitmap give h
                    // 500; integer division drops any remainder.
                    val h = w * bitmap.height / bitmap.width
                    levelDrawable.setBounds(0, 0, w, h)
                    levelDrawable.level = 1
                    textView.invalidate()
                    // Setting the same text again makes the TextView measure the drawable at its
                    // new bounds.
                    textView.setText(textView.getText())
                }
            })

        return levelDrawable
    }
}
