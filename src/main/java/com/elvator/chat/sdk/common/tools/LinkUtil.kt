/*
 * Turns text into a TextView body with tappable links. A String that holds an HTML anchor is
 * parsed first, and each of its URL spans is swapped for a colored click span. Web addresses in
 * the rendered text then get the same span unless they overlap a link already placed. recordList
 * is what stops the two passes from linking one range twice. Every link passes its URL to a single
 * optional callback.
 */
package com.elvator.chat.sdk.common.tools

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.elvator.chat.sdk.common.view.ClickMovementMethod
import java.util.regex.Pattern

object LinkUtil {

    private val AUTO_DETECT_URL_PATTERN: Pattern =
        Pattern.compile(
            "((?:(?:https?|ftp):\\/\\/|www\\.)[^\\s\"'，,;；！<（）()【】\\u4e00-\\u9fa5\\[\\]]+)",
            Pattern.CASE_INSENSITIVE
        )

    /**
     * Used only as a presence test: a String without an anchor that has a quoted href is never
     * parsed as HTML, so other tags in it stay literal.
     */
    private val A_TAG_PRESENCE_PATTERN: Pattern =
        Pattern.compile("<a\\s+href\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>(.*?)<\\/a>", Pattern.DOTALL or Pattern.CASE_INSENSITIVE)

    fun addLinksToTextView(
        view: TextView,
        sequence: CharSequence?,
        linkColor: Int = Color.parseColor("#FF096DD9"),
        onClicked: ((String) -> Unit)? = null
    ) {

        // Empty or null input clears the text and leaves the view's touch listener and highlight
        // color as they were.
        if (sequence.isNullOrEmpty()) {
            view.setText("")
            return
        }

        // Half-open [start, end) ranges already linked; each plain-text match is checked against
        // all of them.
        val recordList = ArrayList<Pair<Int, Int>>()
        val builder = SpannableStringBuilder(sequence)
        val spannable = SpannableString(sequence)

        // 处理包含 HTML 标签的情况
        if (sequence is String && A_TAG_PRESENCE_PATTERN.matcher(sequence).find()) {
            val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(sequence, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(sequence)
            }
            // The parsed result replaces the raw markup, so every later offset refers to the
            // rendered text, not the source string.
            builder.clear()
            builder.append(spanned)
        }

        // 处理 HTML 中的链接
        val urlSpans = builder.getSpans(0, builder.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            val start = builder.getSpanStart(urlSpan)
            val end = builder.getSpanEnd(urlSpan)
            val url = urlSpan.url ?: continue

            // The URLSpan is removed so that only the custom span handles the tap and sets the
            // color.
            builder.removeSpan(urlSpan)
            builder.setSpan(createClickableSpan(url, linkColor, onClicked), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            recordList.add(Pair(start, end))
        }

        // 处理纯文本中的 URL
        val text = builder.toString()
        // Matching runs on the rendered text, so match offsets line up with positions in builder.
        val matcher = AUTO_DETECT_URL_PATTERN.matcher(text)

        while (matcher.find()) {
            val start = matcher.start()
            var url = matcher.group() ?: continue
            val end = matcher.end()

            // 检查是否与已有的 URLSpan 重叠
            var hasOverlap = false
            for ((spanStart, spanEnd) in recordList) {
                // Half-open overlap test: a link at [5, 12) and a match at [10, 20) give 10 < 12
                // and 20 > 5, so the match is skipped; a match at [12, 20) is kept.
                if (start < spanEnd && end > spanStart) {
                    hasOverlap = true
                    break
                }
            }
            if (hasOverlap) continue

            // 如果是www开头，且没有http或https协议，添加http://前缀
            if (url.startsWith("www.", ignoreCase = true) && !url.matches(Regex("^(?i)(https?|ftp)://.*"))) {
                url = "http://$url"
            }

            builder.setSpan(createClickableSpan(url, linkColor, onClicked), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            recordList.add(Pair(start, end))
        }

        // Trailing whitespace is dropped before the text is shown.
        view.setText(builder.trimEnd())
        view.setOnTouchListener(ClickMovementMethod.newInstance())
        // Keeps the view from painting a highlight behind a link while it is pressed.
        view.highlightColor = Color.TRANSPARENT
    }

    private fun createClickableSpan(
        url: String,
        linkColor: Int,
        onClicked: ((String) -> Unit)?
    ): ClickableSpan {
        // A tap does nothing but call the callback, so with a null callback links are drawn but do
        // nothing.
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClicked?.invoke(url)
            }

            override fun updateDrawState(ds: TextPaint) {
                // The base class applies the default link style first, then the color is replaced
                // with linkColor.
                super.updateDrawState(ds)
                ds.color = linkColor
            }
        }
    }



}
