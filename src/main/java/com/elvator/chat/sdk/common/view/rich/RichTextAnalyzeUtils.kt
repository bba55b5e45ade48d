package com.elvator.chat.sdk.common.view.rich

import android.content.Context
import android.text.TextUtils

import androidx.core.text.HtmlCompat

import com.star.sdk.picselection.bean.FileDetails
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil.findAllCharIndices
import com.elvator.chat.sdk.common.tools.WCommonUtil.isNumeric
import com.elvator.chat.sdk.common.tools.WCommonUtil.preProcessHtml
import com.elvator.chat.sdk.common.tools.WCommonUtil.removeStartEndLineWrap
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog

object RichTextAnalyzeUtils {
    const val TAG: String = "STAR_LOG_RICH"

    /** The sizes below, for the callers that read them through getX() */
    fun getDHeight(): Float = dHeight
    fun getContentMaxWidth(): Int = contentMaxWidth
    /**
     * Default maximum image width for the size helpers; init sets it to the same pixel value as
     * contentMaxWidth.
     */
    private var dWidth = 0f
    /**
     * The property getters are renamed on the JVM because their default names, getDHeight and
     * getContentMaxWidth, would clash with the explicit functions above.
     */
    @get:JvmName("dHeightValue")
    var dHeight: Float = 0f

    @get:JvmName("contentMaxWidthValue")
    var contentMaxWidth: Int
    init {
        // 239dp is converted to pixels for the current display. dHeight is 30% of screen height,
        // e.g. 720px on a 2400px-tall screen.
        contentMaxWidth = ScreenUtils.dp2px(ChatApplication.INSTANT, 239f)
        dWidth = contentMaxWidth.toFloat()
        dHeight = (ScreenUtils.getScreenHeight(ChatApplication.INSTANT) * 0.3).toFloat()
    }


    fun onConfigurationChanged(isHorizontalScreen: Boolean = false, context: Context = ChatApplication.INSTANT) {

    }

    /**
     * Segments come back in display order: isVideo 2 marks text, 0 an image, 1 a video and 4 a
     * file. Every image or video item gets the same isEmoji flag, which is true when the raw
     * content has emoji-name= anywhere, and carries isHorizontalStr as botExtra.
     */
    fun extractContent(content: String?, isHorizontalStr: String? = null): MutableList<ImgListBean>? {
        wLog("富文本原文：${content}", TAG)
        // TextUtils.isEmpty treats null and an empty string alike, so both return null before any
        // parsing.
        if (TextUtils.isEmpty(content)) return null

        val imgList = ArrayList<ImgListBean>()

        // 如果包含文件标签，直接解析文件信息
        if (content != null && content.contains("<file")) {
            val fileDetails = analysisFileContent(content)
            if (fileDetails != null) {
                imgList.add(ImgListBean(isVideo = 4, fileDetails = fileDetails))
                return imgList
            }
            return null
        }

        // 预处理HTML内容
        var richContent = if (content!!.contains("font-weight")) {
            HtmlProcessor.handleHtml(content)
        } else {
            content
        }

        // 将 <video> 标签转换为统一的图片标签处理
        richContent = richContent.replace("<video","<img isVideo ")

        // 替换文本标签
        richContent = richContent.replace(Regex("<text \n>"),"<br/>")
        // The inside of a text tag becomes span content. The lazy form stops at the first >
        // followed by <, e.g. <text hi><br/> gives <span>hi</span><br/>. The greedy form then
        // handles any remaining tag, reaching to the last > in the string.
        richContent = richContent.replace(Regex("<text\\s*([\\s\\S]*?)><"),"<span>$1</span><")
        richContent = richContent.replace(Regex("<text\\s*([\\s\\S]*)>"),"<span>$1</span>")
        richContent = richContent.replace(Regex("</a>"),"</a> ")
        // 换行转换为 <br/>
        richContent = richContent.replace("\n","\r<br/>")
        richContent = preProcessHtml(richContent)?:""
        wLog("富文本-richContent：${richContent}", null)

        // In legacy mode each img tag renders as a single U+FFFC object replacement character,
        // which the slicing below keys on.
        val source = HtmlCompat.fromHtml(richContent, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // When nothing renders, the normalized HTML string itself is returned as one text item.
        if (TextUtils.isEmpty(source)) {
            val item = ImgListBean(isVideo = 2, textContent = richContent)
            imgList.add(item)
            return imgList
        }

        val tStr: CharSequence = source
        val text = tStr.removeStartEndLineWrap()

        text?:return null

        var replacementIndexes: List<Int>? = text.findAllCharIndices('\uFFFC')

        var replacementIndex: Int = -1

        if (!replacementIndexes.isNullOrEmpty()) {
            replacementIndex = replacementIndexes[0]
        }

        val textLength = text?.length?:0


        // The n-th U+FFFC is paired with tags[n + 1], the n-th fragment after splitting on <img.
        // For text ab, U+FFFC, cd, U+FFFC, ef, with indices [2, 5], this emits ab, image 1, cd,
        // image 2, ef. Each pass adds the text before the next U+FFFC, then moves sliceValue past
        // the n-th one.
        if (replacementIndex != -1) {
            val isEmoji = content.contains("emoji-name=")
            var sliceValue: CharSequence = text
            val tags = richContent.split("<img")
            for (n in tags.indices) {
                if (replacementIndex != -1) {
                    // replacementIndex is relative to the current sliceValue, not to text. When it
                    // is -1, the whole remaining slice is the trailing text.
                    sliceValue = sliceValue.subSequence(0,replacementIndex)
                }

                if (!TextUtils.isEmpty(sliceValue)) {
                    val item = ImgListBean(isVideo = 2, textContent = sliceValue)
                    imgList.add(item)
                }

                if (n < replacementIndexes!!.size) {
                    sliceValue = text.subSequence(replacementIndexes!![n] + 1, textLength)

                    var _rIndex = -1
                    // Finds the next U+FFFC inside the remaining slice; -1 means no image follows,
                    // so the next pass keeps the slice whole.
                    for (i in sliceValue){
                        if (i == '\uFFFC') {
                            _rIndex = sliceValue.indexOf(i)
                            break
                        }
                    }
                    replacementIndex = _rIndex


                } else {
                    // Once every U+FFFC is consumed, later passes add no more text.
                    sliceValue = ""
                    replacementIndex = -1
                }

                if (n + 1 < tags.size) {
                    val tag = tags[n + 1]
                    val isVideo = tag.contains("isVideo")
                    val item = ImgListBean(isEmoji = isEmoji, isVideo = if (isVideo) {1} else {0}, botExtra = isHorizontalStr)
                    if (!isVideo) {
                        // Values are cut with plain string splits: src=" runs up to the next
                        // quote, and thumbUrl: runs up to the next semicolon.
                        if (tag.contains("src=\"")) {
                            item.imgPath = tag.split("src=\"")[1].split("\"")[0]
                        }
                        if (tag.contains("thumbUrl:")) {
                            item.thumbPath = tag.split("thumbUrl:")[1].split(";")[0]
                        }
                        // styleList[1] runs from the first style=" to the end of the fragment, so
                        // imgWidth: and imgHeight: are found anywhere after it. The number is read
                        // up to px, e.g. imgWidth: 320px gives 320.
                        if (tag.contains("style=\"")) {
                            val styleList = tag.split("style=\"")
                            val styleStr = styleList[1]
                            if (styleStr.contains("imgWidth:")) {
                                val w = styleStr.split("imgWidth:")[1].split("px")[0].trim()
                                if (isNumeric(w)) {
                                    item.width = w.toFloat()
                                }
                            }
                            if (styleStr.contains("imgHeight:")) {
                                val h = styleStr.split("imgHeight:")[1].split("px")[0].trim()
                                if (isNumeric(h)) {
                                    item.height = h.toFloat()
                                }
                            }
                        } else {
                            // Without a style attribute, width comes from the first of imgwidth=",
                            // width=" or imgWidth=" that is present. Matching is case-sensitive,
                            // so width=" does not match imgWidth=".
                            if (tag.contains("imgwidth=\"")){
                                val w = tag.split("imgwidth=\"")[1].split("\"")[0]
                                if (isNumeric(w)) {
                                    item.width = w.toFloat()
                                }
                            } else if (tag.contains("width=\"")) {
                                val w = tag.split("width=\"")[1].split("\"")[0]
                                if (isNumeric(w)) {
                                    item.width = w.toFloat()
                                }
                            } else if (tag.contains("imgWidth=\"")) {
                                val w = tag.split("imgWidth=\"")[1].split("\"")[0]
                                if (isNumeric(w)) {
                                    item.width = w.toFloat()
                                }
                            }
                            // A value that isNumeric rejects leaves width or height at the item's
                            // default.
                            if (tag.contains("height=\"")) {
                                val h = tag.split("height=\"")[1].split("\"")[0]
                                if (isNumeric(h)) {
                                    item.height = h.toFloat()
                                }
                            } else if (tag.contains("imgHeight:")) {
                                val h = tag.split("imgHeight:")[1].split("px")[0]
                                if (isNumeric(h)) {
                                    item.height = h.toFloat()
                                }
                            }
                        }
                    } else {
                        // For a video, src is the video URL and data-image the cover. For example,
                        // src="v.mp4" data-image="c.jpg" width="640" height="360" duration="12"
                        // gives videoUrl v.mp4, imgPath c.jpg, 640 by 360 and duration "12", kept
                        // as a string.
                        if (tag.contains("src=\"")){
                            item.videoUrl = tag.split("src=\"")[1].split("\"")[0]
                        }
                        if (tag.contains("data-image=\"")) {
                            item.imgPath = tag.split("data-image=\"")[1].split("\"")[0]
                        }
                        if (tag.contains("imgwidth=\"")){
                            val w = tag.split("imgwidth=\"")[1].split("\"")[0]
                            if (isNumeric(w)) {
                                item.width = w.toFloat()
                            }
                        } else if (tag.contains("width=\"")) {
                            val w = tag.split("width=\"")[1].split("\"")[0]
                            if (isNumeric(w)) {
                                item.width = w.toFloat()
                            }
                        } else if (tag.contains("imgWidth=\"")) {
                            val w = tag.split("imgWidth=\"")[1].split("\"")[0]
                            if (isNumeric(w)) {
                                item.width = w.toFloat()
                            }
                        }
                        if (tag.contains("height=\"")) {
                            val h = tag.split("height=\"")[1].split("\"")[0]
                            if (isNumeric(h)) {
                                item.height = h.toFloat()
                            }
                        } else if (tag.contains("imgHeight=\"")) {
                            val h = tag.split("imgHeight=\"")[1].split("\"")[0]
                            if (isNumeric(h)) {
                                item.height = h.toFloat()
                            }
                        }

                        if (tag.contains("duration=\"")) {
                            val d = tag.split("duration=\"")[1].split("\"")[0]
                            if (isNumeric(d)) {
                                item.duration = d
                            }
                        }
                    }
                    imgList.add(item)
                }

            }

        } else {
            // With no U+FFFC, the trimmed rendered text is the only item.
            val item = ImgListBean(isVideo = 2, textContent = text)
            imgList.add(item)
        }
        return imgList
    }

    /***
     * 计算图片显示宽高
     * @param type 0=默认(其他值同此)：宽或高超出最大值时按原始比例等比例缩放到最大范围内
     *             1=宽度缩放至最大值，高度等比例缩放
     *             2=高度缩放至最大值，宽度等比例缩放
     *             3=同默认
     * 宽或高为0及以下时返回最大宽高。
     * 若结果宽度<minimumWidth或高度<minimumHeight, 按所需的较大比例放大, 放大后的宽高分别不超过最大宽高
     *
     */
    fun getImgWidthAndHeight(type: Int = 0, width: Float, height: Float,
                             defaultImgMaxWidth: Float = dWidth, defaultImgMaxHeight: Float = dHeight,
                             minimumWidth: Int = 0, minimumHeight: Int = 0
    ): Array<Float> {

        var w:Float = width
        var h:Float = height

        // A zero or negative side returns the full box and skips the minimum step.
        if (w <= 0 || h <= 0) return arrayOf(defaultImgMaxWidth,defaultImgMaxHeight)

        when (type){
            // Types 1 and 2 scale by one side only, so the other side may pass its maximum. For
            // example, type 1 with 300x900 and a max width of 600 gives 600x1800.
            1-> {
                h = h * defaultImgMaxWidth / w
                w = defaultImgMaxWidth
            }
            2 -> {
                w = w * defaultImgMaxHeight / h
                h = defaultImgMaxHeight
            }
            // Same steps as the default branch below.
            3 -> {
                if (w > defaultImgMaxWidth || h > defaultImgMaxHeight) {
                    val ratio = w / h
                    w = defaultImgMaxWidth
                    h = w / ratio
                    if (h > defaultImgMaxHeight) {
                        h = defaultImgMaxHeight
                        w = h * ratio
                    }
                }
            }

            else-> {
                // Fits the image inside the box and keeps its ratio. 1000x500 in a 600x400 box
                // gives 600x300. 300x900 first becomes 600x1800, then height is capped at 400 and
                // width becomes 133.3. Images already inside the box are not enlarged.
                if (w > defaultImgMaxWidth || h > defaultImgMaxHeight) {
                    val ratio = w / h
                    w = defaultImgMaxWidth
                    h = w / ratio
                    if (h > defaultImgMaxHeight) {
                        h = defaultImgMaxHeight
                        w = h * ratio
                    }
                }
            }
        }

        var sWidth: Float = minimumWidth.toFloat()
        var sHeight: Float = minimumHeight.toFloat()

        // When a minimum is missed, both sides grow by the larger needed factor, using 1 for a
        // zero minimum. Each side is then capped at its maximum separately, which can change the
        // ratio. For example, 50x100 with minimumWidth 100 gives a factor of 2 and 100x200.
        if (w < sWidth || h < sHeight) {
            sWidth = if (minimumWidth > 0) sWidth/w else 1f
            sHeight = if (minimumHeight > 0) sHeight/h else 1f

            val maxScale = java.lang.Math.max(sWidth, sHeight)

            sWidth = w * maxScale
            sHeight = h * maxScale

            if (sHeight > defaultImgMaxHeight) {
                sHeight = defaultImgMaxHeight
            }

            if (sWidth > defaultImgMaxWidth) {
                sWidth = defaultImgMaxWidth
            }
        } else {
            sWidth = w
            sHeight = h
        }

        return arrayOf(sWidth,sHeight)
    }

    /**
     * Each value comes from the first key="..." match anywhere in the string. Keys with no match
     * are left out, so an empty map means none of the six was found.
     */
    fun parseFileTag(fileTagString: String): Map<String, String> {

        val attributePatterns = mapOf(
            "src" to "src=\"([^\"]*?)\"",
            "name" to "name=\"([^\"]*?)\"",
            "size" to "size=\"([^\"]*?)\"",
            "type" to "type=\"([^\"]*?)\"",
            "ext" to "ext=\"([^\"]*?)\"",
            "icon" to "icon=\"([^\"]*?)\""
        )

        val result = mutableMapOf<String, String>()

        for ((key, pattern) in attributePatterns) {
            val regex = Regex(pattern)
            val matchResult = regex.find(fileTagString, 0)
            matchResult?.groupValues?.getOrNull(1)?.let {
                result[key] = it
            }
        }
        return result
    }

    /***
     * 计算图片显示宽高
     * @param type 0=默认：宽高比例使用原始比例(若原始宽高比大于最大限制, 则进行等比例缩放)
     *             1=宽度缩放至最大值
     *             2=高度缩放至最大值
     */
    fun getImgWidthAndHeightV2(width: Float, height: Float, defaultImgMaxWidth: Float = dWidth, defaultImgMaxHeight: Float = dHeight, type: Int = 0): Array<Float> {
        var w = width
        var h = height
        // Only an exact zero falls back to the full box; negative sizes go through the branches.
        if (w == 0f || h == 0f) {
            w = defaultImgMaxWidth
            h = defaultImgMaxHeight
        } else {
            when (type) {
                1 -> {
                    h = defaultImgMaxWidth * h / w
                    w = defaultImgMaxWidth
                }

                2 -> {
                    w = defaultImgMaxHeight * w / h
                    h = defaultImgMaxHeight
                }

                else -> {
                    // In a 600x400 box, 1200x600 becomes 600x300, and 200x800 becomes 200x400 with
                    // its width unchanged. A width exactly at the maximum matches no branch and is
                    // returned as is, as is any size that fits. After width scaling, the height is
                    // not checked against its maximum.
                    if (w > defaultImgMaxWidth) {
                        //宽>最大宽度---按最大宽度等比缩放
                        h = defaultImgMaxWidth * h / w
                        w = defaultImgMaxWidth
                    } else if (w < defaultImgMaxWidth && h > defaultImgMaxHeight) {
                        //宽<最大宽度&&长>最大长度---高度取最大长度, 宽度不变
                        h = defaultImgMaxHeight
                    } else if (w < defaultImgMaxWidth && h < defaultImgMaxHeight) {
                        //宽<最大宽度&&长<最大长度---保持原尺寸
                    }
                }
            }
        }
        return arrayOf(w, h)
    }


    fun analysisFileContent(content: String): FileDetails? {
        wLog("解析文件标签：${content}", null)
        if (TextUtils.isEmpty(content)) return null

        val fileInfo = parseFileTag(content)
        // One parsed attribute is enough to build FileDetails, and absent fields stay null. A
        // missing size becomes 0; a present size must be a plain integer string for toLong.
        if (fileInfo.isNotEmpty()){
            val fileDetails = FileDetails(
                loadUrl = fileInfo["src"],
                fileName = fileInfo["name"],
                size = fileInfo["size"]?.toLong()?:0L,
                fileSuffix = fileInfo["ext"],
                mimeType = fileInfo["type"]
            )
            return fileDetails
        } else {
            wLog("未能使用新版正则解析文件消息，尝试使用旧版...: $content", TAG)
        }

        // Reached only when parseFileTag found no attribute.
        wLog("未能解析文件消息内容: $content", TAG)
        return null
    }
}
