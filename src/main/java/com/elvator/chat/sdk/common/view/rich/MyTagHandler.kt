/*
 * Turns img and custom video tags met during Android Html conversion into clickable spans. For an
 * img, it reads the ImageSpan already on the last character and appends that span's source to
 * imgUrls. It then lays a ClickableImage holding that list index over the same character, so a tap
 * reports the index and URL to the optional listener. For an opening video tag, it pulls
 * attributes from the XML reader's internals by reflection. When a src is present, it appends
 * placeholder text covered by a ClickableSpan.
 */
package com.elvator.chat.sdk.common.view.rich

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import com.elvator.chat.sdk.common.listener.ImgClickBackListener
import com.elvator.chat.sdk.common.tools.WCommonUtil
import org.xml.sax.XMLReader
import java.util.Locale

class MyTagHandler(
    private val listener: ImgClickBackListener? = null
) : Html.TagHandler {
    /**
     * Image sources in the order they were seen. A ClickableImage's position indexes into this
     * list, which lives as long as the handler and is never cleared.
     */
    private val imgUrls = ArrayList<String>()

    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
        if ("img" == tag.lowercase(Locale.getDefault())) {
            val imgContentEnd = output.length
            // The image is taken to be the last character of output, so the span is one character
            // wide; for example, an output length of 12 gives 11..12. The first image gets
            // position 0, the next 1.
            val imgContentStart = imgContentEnd - 1
            val imageSpan = output.getSpans<ImageSpan>(
                imgContentStart, imgContentEnd, ImageSpan::class.java
            )[0]
            val source = imageSpan.source
            imgUrls.add(source)
            val imagePosition = imgUrls.size - 1
            val span = ClickableImage(imagePosition)
            output.setSpan(span, imgContentStart, imgContentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (tag.equals("video", ignoreCase = true) && opening) {
            // 处理自定义video标签
            handleVideoTag(output, xmlReader)


        } else {
            // 忽略结束标签和未知标签
            output.length
        }
    }


    /**
     * 处理video标签
     */
    private fun handleVideoTag(editable: Editable, reader: XMLReader) {
        // 获取attributes
        val attributes = getAttributes(reader)
        // Without a src attribute nothing is appended to the text.
        val videoUrl = attributes["src"] ?: return // 视频链接可能为空

        // 获取宽高
        val width = attributes["width"]
        val height = attributes["height"]

        WCommonUtil.wLog("视频信息 ：$attributes", "STAR_LOG_RICH")

        val start = editable.length

        // 添加提示样式
        editable.append("[点击播放视频]")

        // 为提示文本设置点击区域
        val end = editable.length
        // Exclusive-exclusive bounds keep later text from joining the span. For example, a length
        // of 10 before appending the eight-character placeholder gives 10..18.
        editable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    }

    /**
     * 反射获取属性
     */
    private fun getAttributes(reader: XMLReader): Map<String, String> {
        // Any reflection failure is printed and the map collected so far is returned, which may be
        // empty; an empty map makes handleVideoTag skip the tag.
        val result = mutableMapOf<String, String>()
        try {
            // 获取 reader 的 theNewElement 字段
            val theNewElementField = reader.javaClass.getDeclaredField("theNewElement")
            theNewElementField.isAccessible = true
            val theNewElement = theNewElementField.get(reader)

            // 获取 Attributes theAtts 字段
            val theAttsField = theNewElement.javaClass.getDeclaredField("theAtts")
            theAttsField.isAccessible = true
            val theAtts = theAttsField.get(theNewElement)

            // 获取 data 字段
            val dataField = theAtts.javaClass.getDeclaredField("data")
            dataField.isAccessible = true
            val data = dataField.get(theAtts) as Array<String>

            // 获取 length 字段
            val lengthField = theAtts.javaClass.getDeclaredField("length")
            lengthField.isAccessible = true
            val length = lengthField.getInt(theAtts)

            // 遍历属性
            for (i in 0 until length) {
                // Each attribute takes five consecutive slots in data, as in SAX's AttributesImpl.
                // Slot 1 is read as the name and slot 4 as the value, so attribute 1 reads data[6]
                // and data[9]. A repeated name keeps the last value.
                val base = i * 5
                val key = data[base + 1]
                val value = data[base + 4]
                result[key] = value
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * An inner class, so a tap reads the handler's imgUrls; with no listener, a tap only logs the
     * URL.
     */
    private inner class ClickableImage internal constructor(private val position: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            WCommonUtil.wLog("查看大图：${imgUrls[position]}")
            listener?.onImgClickBackListener(position, imgUrls[position])
        }
    }
}
