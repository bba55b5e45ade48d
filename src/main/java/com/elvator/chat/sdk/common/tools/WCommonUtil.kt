/*
 * Collects stateless Android helpers in one object: HTML parsing and rendering into TextViews,
 * link and highlight spans, JSON, Base64 and MD5 string conversions, saving images to the gallery
 * after a runtime-permission request, keyboard and dialog helpers, package, network and device
 * queries, and time formatting. Many helpers return null or a default for empty or null input, and
 * many catch exceptions and report them through the wLog, wLogE and wLogW extensions. Rendering
 * HTML into a TextView runs Html.fromHtml, then addHyperlinkClick. That call trims the edge
 * newlines, adds URL spans where needed, and has setLinkClickable layer a ClickableSpan over each
 * URLSpan. Many extension functions also have a plain-argument twin with its own @JvmName so Java
 * code can call them.
 */
package com.elvator.chat.sdk.common.tools

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.transition.Slide
import android.util.Base64
import android.util.Patterns
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.bean.EditTextBean
import com.elvator.chat.sdk.common.listener.ImgClickBackListener
import com.elvator.chat.sdk.common.tools.language.LanguageUtil
import com.elvator.chat.sdk.common.tools.permission.CheckRequestPermissionsListener
import com.elvator.chat.sdk.common.tools.permission.PermissionFragment
import com.elvator.chat.sdk.common.view.AlertDialog
import com.elvator.chat.sdk.common.view.ClickMovementMethod
import com.elvator.chat.sdk.common.view.rich.MyTagHandler

import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.math.min

import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.parser.ParseSettings
import org.jsoup.parser.Parser

/**
 * 常用的工具方法合集
 */
object WCommonUtil {

    /**
     * 从HTML中获取图片链接
     */
    fun getImageUrlsFromHtml(html: String?): Array<String>? {
        // Empty or null HTML returns null before any matching, so callers get null both here and
        // when nothing matches.
        if (TextUtils.isEmpty(html)) return null
        val imgUrlList: MutableList<String> = ArrayList()
        // Group 1 captures an optional opening quote and group 2 the URL. The character class
        // stops the URL at a quote, a line break, a form feed or '>'. A known image extension may
        // end it, or any word boundary, so links without an extension are also taken.
        val pattern =
            "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>"
        val p: Pattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
        val m: Matcher = p.matcher(html)
        var quote: String? = null
        var src: String? = null
        // An example with quotes: <img src="a/b.png"> yields "a/b.png". Without quotes, <img
        // src=a.png alt=x> first captures "a.png alt=x", and the split below keeps only "a.png".
        while (m.find()) {
            quote = m.group(1)
            // 没有引号包裹时，链接到第一个空白字符为止
            src = if (quote == null || quote.trim { it <= ' ' }.isEmpty()) m.group(2)
                .split(Regex("\\s+")).toTypedArray()[0] else m.group(2)
            imgUrlList.add(src)
        }
        // When no tag matched, null is returned instead of an empty array.
        if (imgUrlList.size == 0) {
            "详情中未匹配到图片链接！！！".wLog()
            return null
        }
        return imgUrlList.toTypedArray()
    }

    /**
     * 跳转目标Activity页面
     */
    fun startActivityAnimation(activity: Activity?, intent: Intent) {
        // A null activity is ignored. Otherwise the intent is started as given, with no extra
        // transition options.
        if (activity == null) return
        activity.startActivity(intent)
    }

    /**
     * 退出目标[activity]
     */
    fun finishTransition(activity: Activity?) {
        // Finishes the activity with its default exit animation; a null activity is ignored.
        if (activity != null) {
            activity.finish()
        }
    }


    /**
     * 配置进场动画样式
     */
    fun setEnterTransition(activity: Activity?) {
        if (activity != null) {
            // requestFeature has to run before the activity sets its content view, or the platform
            // throws. So call this early in onCreate.
            activity.window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            activity.window.allowEnterTransitionOverlap = false
            // One 200 ms Slide from the start edge is shared by the exit, enter and reenter
            // transitions.
            val slideTransition = Slide()
            slideTransition.duration = 200
            slideTransition.slideEdge = Gravity.START // 指定滑动的方向
            // Excluding the system bar backgrounds keeps the status and navigation bars from
            // sliding with the content.
            slideTransition.excludeTarget(android.R.id.statusBarBackground, true)
            slideTransition.excludeTarget(android.R.id.navigationBarBackground, true)
            activity.window.exitTransition = slideTransition
            activity.window.enterTransition = slideTransition
            activity.window.reenterTransition = slideTransition
        }
    }

    /** The same, called with the string as an argument */
    @JvmName("toJSONObjectOf") fun toJSONObject(s: String): JSONObject? = s.toJSONObject()
    /**
     * 将字符串转为JSONObject
     */
    fun String.toJSONObject(): JSONObject? {
        // Any text that is not a JSON object, such as "[1]" or "", throws JSONException and yields
        // null. Other exceptions are not caught.
        return try {
            (JSONObject(this))
        } catch (e: JSONException) {
            "将字符串转为JSONObject失败：$e\n被转的字符串为：$this".wLogE()
            null
        }
    }

    /**
     * ByteBuffer转为String
     */
    fun ByteBuffer.toStringWithString(): String {
        // Copies the bytes from position to limit and moves the position to the limit, so a second
        // call on the same buffer returns "".
        val byteArray = ByteArray(this.remaining())
        this.get(byteArray)
        return String(byteArray, Charsets.UTF_8)
    }

    /** The same, called with the string as an argument */
    @JvmName("fromBase64StringOf") fun fromBase64String(s: String): String = s.fromBase64String()
    /**
     * Base64转String
     */
    fun String.fromBase64String(): String {
        // Base64.decode throws IllegalArgumentException on malformed input, and this method does
        // not catch it. The decoded bytes are read as UTF-8.
        val byteArray = Base64.decode(this, Base64.DEFAULT)
        return String(byteArray, Charsets.UTF_8)
    }


    /**
     * 日志输出入口，当前为空实现
     */
    @Synchronized
    fun String.wLogE(tagName: String? = "STAR_LOG_E", isShowTrace: Boolean = MConstant.isShowLog) {
    }

    /**
     * 日志输出入口，当前为空实现
     */
    @Synchronized
    fun String.wLog(tagName: String? = "STAR_LOG_D", isShowTrace: Boolean = MConstant.isShowLog, isSave: Boolean = false) {
    }

    /**
     * 日志输出入口，当前为空实现
     */
    @Synchronized
    fun String.wLogW(tagName: String? = "STAR_LOG_W", isShowTrace: Boolean = MConstant.isShowLog) {
    }

    /** The same log entries, called with the message as an argument */
    fun wLog(msg: String, tagName: String? = "STAR_LOG_D", isForce: Boolean = false) = msg.wLog(tagName)
    /**
     * Only the message and tag are forwarded. isBug, throwable and isForce are accepted but not
     * passed on, and the same goes for isForce in the other two overloads.
     */
    fun wLogE(msg: String, tagName: String? = "STAR_LOG_E", isBug: Boolean = false, throwable: Boolean = false, isForce: Boolean = false) = msg.wLogE(tagName)
    @JvmName("wLogWOf") fun wLogW(msg: String, tagName: String? = "STAR_LOG_W", isForce: Boolean = false) = msg.wLogW(tagName)


    /**
     * 是否为数字字符串
     */
    fun String.isNumeric(): Boolean {
        // Any mix of digits and dots matches, so "1.2.3", "." and "" all give true. Signs, spaces
        // and exponents give false.
        val pattern = Pattern.compile("[0-9.]*")
        val isNum = pattern.matcher(this)
        return isNum.matches()
    }

    /** The same checks, called with the string as an argument */
    @JvmName("isNumericOf") fun isNumeric(s: String): Boolean = s.isNumeric()
    /**
     * Java-callable twin of the isInt extension.
     */
    @JvmName("isIntOf") fun isInt(s: String): Boolean = s.isInt()

    /**
     * 是否为整数
     */
    fun String.isInt(): Boolean {
        // Only ASCII digits pass, and an empty string also gives true. Unlike isInteger, there is
        // no range limit and no sign.
        val pattern = Pattern.compile("[0-9]*")
        val isNum = pattern.matcher(this)
        return isNum.matches()
    }

    /**
     * Accepts what Integer.parseInt accepts, including "-5" and "+5". Values outside the Int
     * range, such as "9999999999", give false.
     */
    fun isInteger(value: String): Boolean {
        return try {
            Integer.parseInt(value)
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * The string must parse as a double and also contain a dot: "1.0" gives true, while "1e5",
     * "NaN" and "3" give false.
     */
    fun isDouble(value: String): Boolean {
        return try {
            java.lang.Double.parseDouble(value)
            value.contains(".")
        } catch (e: NumberFormatException) {
            false
        }
    }


    /**
     * 图片初始缩放比例
     */
    fun getInitImageScale(activity: Activity, mbitmap: Bitmap): Float {
        // A zero-sized bitmap would make the division below infinite, so 1.0 is returned first.
        if (mbitmap.width <= 0 || mbitmap.height <= 0) {
            "getInitImageScale: 无效的Bitmap尺寸，返回默认缩放比例 1.0f".wLogE()
            return 1.0f
        }

        var screenWidth = 0
        var screenHeight = 0
        val windowManager = activity.windowManager

        // 应用Android 11及以上版本的API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the usable size is the window bounds minus the system bars and the
            // display cutout.
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            )
            screenWidth = (windowMetrics.bounds.width()
                    - insets.left
                    - insets.right)
            screenHeight = (windowMetrics.bounds.height()
                    - insets.top
                    - insets.bottom)
        } else {
            // 适用于Android 11以下系统
            @Suppress("DEPRECATION")
            val display = windowManager.defaultDisplay
            val screenSize = Point()
            @Suppress("DEPRECATION")
            display.getSize(screenSize)
            screenWidth = screenSize.x
            screenHeight = screenSize.y
        }
        if (screenWidth <= 0 || screenHeight <= 0) {
            "getInitImageScale: 无效的屏幕尺寸，返回默认缩放比例 1.0f".wLogE()
            return 1.0f
        }

        // 计算图片适应屏幕的最小缩放比例，这样能确保图片完整显示，四周留白
        val scaleWidth = screenWidth.toFloat() / mbitmap.width
        val scaleHeight = screenHeight.toFloat() / mbitmap.height
        return min(scaleWidth, scaleHeight)
    }

    /**
     * 弹出动态权限申请弹框
     * [negativeText] 取消按钮文字显示
     * [positiveText] 确定按钮文字显示
     * [title] 标题
     * [msg] 提示内容
     * [negativeListener] 取消
     * [positiveListener] 确定
     */
    fun createAlertDialog(
            activity: Activity,
            title: String? = null,
            msg: String? = null,
            negativeText: String? = null,
            positiveText: String? = null,
            isCancelable: Boolean = true,
            onNegativeClickListener: View.OnClickListener? = null,
            onPositiveClickListener: View.OnClickListener? = null
    ) {
        // A null title, message or positive text falls back to string resources. negativeText is
        // passed through as it is, even when null.
        AlertDialog(activity)
                .builder()
                .setCancelable(isCancelable)
                .setTitle(title ?: activity.getString(R.string.star_prompt))
                .setMsg(
                        msg ?: activity.getString(R.string.star_youHaveDisabledPermissionPleaseGoToSettingsCenterToEnable)
                )
                .setNegativeButton(negativeText, onNegativeClickListener)
                .setPositiveButton(
                        positiveText ?: activity.getString(R.string.star_determine),
                        onPositiveClickListener
                ).let {
                    // show() is only called when the dialog is not already showing.
                    if (it.isShowing.not()) {
                        it.show()
                    }
                }
    }

    /**
     * 保存图片或GIF到系统相册（仅支持Glide加载，且需要权限）
     * 自动检测是否为GIF格式
     */
    fun saveImgPathPhoto(activity: FragmentActivity, path: String?) {
        // An empty or null path does nothing. Past this check, path is non-null, so the !! inside
        // the callback holds.
        if (TextUtils.isEmpty(path)) return
        PermissionFragment.init(activity,
                object : CheckRequestPermissionsListener {
                    override fun onAllPermissionOk(allPermissions: Array<String>?) {
                        "成功获取到相关权限".wLogE()
                        // The check is case-sensitive: ".GIF" takes the bitmap path and is saved
                        // as JPEG.
                        if (path!!.endsWith(".gif")) {
                            // 保存为GIF
                            GifUtils.saveGif(path, activity, MConstant.ftFilesDir + "/${System.currentTimeMillis()}.gif")
                        } else {
                            // 先下载图片，再保存到相册
                            Glide.with(activity)
                                    .asBitmap()
                                    .load(path)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            saveBitmapPhoto(resource)
                                        }

                                        // The bitmap is not kept after saving, so there is nothing
                                        // to release here.
                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                        }
                    }

                    // Only a log call is made when permission is denied; the user gets no feedback
                    // from this method.
                    override fun onPermissionDenied(deniedPermissions: Array<String>?) {
                        "权限被拒绝$deniedPermissions".wLogE()
                    }

                }
        ).apply {
            // Below API 33 the request uses the storage permissions. From API 33 READ_MEDIA_IMAGES
            // replaces them; the camera permission is requested in both cases.
            val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            } else {
                arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES
                )
            }
            // 延迟一段时间后再请求权限
            Handler(Looper.myLooper() ?: return@apply).postDelayed({
                requestPermission(permissions)
            }, 500)

        }
    }

    /**
     * 保存bitMap图片到系统相册
     */
    fun saveBitmapPhoto(bm: Bitmap) {
        //获取ContentResolver
        val contentResolver = ChatApplication.INSTANT.contentResolver
        //设置保存参数到ContentValues中
        val contentValues = ContentValues()
        //设置文件名
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "ft${System.currentTimeMillis()}")
        //设置文件类型
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        //执行insert操作，向系统相册中添加文件
        //EXTERNAL_CONTENT_URI代表外部存储器
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        // A null URI means the MediaStore insert failed, and then nothing is written.
        if (uri != null) {
            // use closes the output stream even if compress throws. A null stream skips the write
            // but leaves the empty media row.
            contentResolver.openOutputStream(uri).use {
                //若生成了uri，则表示该文件添加成功
                if (it != null) {
                    // JPEG at quality 100 matches the image/jpeg MIME type set above. Any
                    // transparency in the bitmap is lost.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
            }
        }
    }

    /**
     * 普通文本转富文本
     * [str] 需要处理的字符串内容
     */
    @Suppress("DEPRECATION")
    fun htmlToString(str: String?): Spanned? {
        // Empty or null input gives null, not an empty Spanned.
        if (TextUtils.isEmpty(str)) return null
        // Every '&' is escaped before parsing, so entities in the input come out literally. For
        // example, "a &lt; b" displays as "a &lt; b".
        val newStr = str?.replace("&", "&amp;")
        // From API 24, COMPACT mode separates block elements with single newlines; older releases
        // use the legacy parser.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(newStr, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(newStr)
        }
    }

    /**
     * 富文本转普通文本，并过滤自定义标签
     */
    @Suppress("DEPRECATION")
    fun htmlToString(
            context: Context,
            str: String?,
    ): Spanned? {
        // The context parameter is not used. Custom tags go to a MyTagHandler built with no click
        // listener.
        if (TextUtils.isEmpty(str)) return null
        // Only RuntimeException is caught, and then the result is null.
        return try {
            val spannedHtml = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT, null, MyTagHandler(null))
            } else {
                Html.fromHtml(str, null, MyTagHandler(null))
            }
            "富文本解析结果（图片、视频）：$spannedHtml".wLog()
            spannedHtml
        } catch (e: RuntimeException) {
            // 捕获可能的异常
            "富文本渲染异常：${e.message}".wLogE()
            null
        }
    }

    /**
     * 富文本转普通文本并设置到[textView]
     *
     * isSetClickText 是否给文本加点击事件
     */
    @Suppress("DEPRECATION")
    fun htmlToString(
            textView: TextView,
            str: String?,
            isSetClickText: Boolean = false,
    ) {
        // Empty input clears the view's text instead of leaving the old text.
        if (TextUtils.isEmpty(str)) {
            textView.text = ""
            return
        }
        // Html.fromHtml treats raw newlines as spaces, so each newline becomes a <br/> to keep the
        // line breaks. For example, "a\nb" shows as two lines.
        val newStr = str?.replace("\n", "\r<br/>")
        val spannedHtml = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(newStr, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(newStr)
        }
        "spannedHtml：$spannedHtml\nnewStr:$newStr\nstr:$str".wLog()
        if (isSetClickText) {
            // The unmodified input is passed as originalHtml so that addHyperlinkClick can check
            // it for anchors and domain names.
            textView.addHyperlinkClick(spannedHtml, str)
        } else {
            textView.text = spannedHtml
        }
    }

    /**
     * 还原常见的html转义字符
     */
    fun translation(str: String?): String? {
        // This is a single pass in fixed order, so "&amp;lt;" becomes "&lt;", not "<".
        if (TextUtils.isEmpty(str)) return str
        // The !! holds because an empty or null input has already returned.
        return str!!
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&copy;", "\u00a9")
                .replace("&amp;", "&")
    }

    /**
     * 富文本转普通文本，并加载网络图片或视频和过滤自定义标签
     */
    @Suppress("DEPRECATION")
    fun htmlToImgStr(
            context: Context,
            textView: TextView,
            str: String?,
            imgWidth: Int = -1,
            imgClickBackListener: ImgClickBackListener? = null,
    ) {
        try {
            // Newlines become <br/> here for the same reason as in htmlToString. Images go through
            // MImageGetter with the given width, and custom tags go to MyTagHandler with the click
            // listener.
            val newStr = str?.replace("\n", "\r<br/>")
            // With empty input the parsed text is "". addHyperlinkClick then returns early, so the
            // view keeps whatever text it had.
            val spannedHtml: CharSequence = if (TextUtils.isEmpty(newStr)) {
                ""
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                        newStr,
                        Html.FROM_HTML_MODE_COMPACT,
                        MImageGetter(context, textView, imgWidth),
                        MyTagHandler(imgClickBackListener)
                )
            } else {
                Html.fromHtml(newStr, MImageGetter(context, textView, imgWidth), MyTagHandler(imgClickBackListener))
            }
            "富文本解析结果（图片、视频）：$spannedHtml\nnewStr:$newStr".wLog("STAR_LOG_RICH")
            // The preprocessed string, not the raw one, is passed as originalHtml.
            textView.addHyperlinkClick(spannedHtml, newStr)
        } catch (e: RuntimeException) {
            "富文本渲染异常：${e.stackTraceToString()}".wLogE()
        }
    }

    /**
     * 配置超链接点击事件
     */
    fun TextView.addHyperlinkClick(spannedHtml: CharSequence?, originalHtml: String? = null) {
        // Empty or null text returns before any view state is changed.
        if (TextUtils.isEmpty(spannedHtml)) return

        // Plain-text path: when originalHtml is non-null, has no closing </a> and no domain-like
        // word, the trimmed text is set with no link handling. For example, "hello world" takes
        // this path, and "see example.com" does not.
        if (!originalHtml.containsDomainName() && originalHtml != null && !originalHtml.contains("</a>")) {
            text = spannedHtml.removeStartEndLineWrap()
            return
        }
        // Link path: the movement method, auto-link mask and link colour are set before the text,
        // so they take effect when the text is shown.
        movementMethod = LinkMovementMethod.getInstance()
        autoLinkMask = Linkify.WEB_URLS
        setLinkTextColor(Color.parseColor("#FF096DD9"))

        val newHtml = spannedHtml!!.removeStartEndLineWrap()
        val clickableHtmlBuilder = SpannableStringBuilder(newHtml)
        // When the source already had anchors, Html.fromHtml has made their URLSpans, so Linkify
        // only runs on anchor-free text. A null originalHtml skips Linkify.
        if (originalHtml != null && !originalHtml.contains("</a>")) {
            Linkify.addLinks(clickableHtmlBuilder, Linkify.WEB_URLS)
        }

        // Each URLSpan gets a ClickableSpan over the same range; setLinkClickable may widen that
        // range.
        for (span in clickableHtmlBuilder.getSpans(0, spannedHtml.length, URLSpan::class.java)) {
            clickableHtmlBuilder.setLinkClickable(span)
        }

        text = clickableHtmlBuilder
        // Touches are handled by ClickMovementMethod's listener, which is set after the text.
        setOnTouchListener(ClickMovementMethod.newInstance())
    }

    /**
     * 去除开头和结尾的换行符
     */
    fun CharSequence?.removeStartEndLineWrap(): CharSequence? {
        // Only one leading and one trailing '\n' are removed. For example, "\n\nab\n" becomes
        // "\nab". '\r' and other whitespace stay.
        if (this == null) return this
        var spannedHtml = this
        if (spannedHtml.isNotEmpty() && spannedHtml[0] == '\n') {
            spannedHtml = spannedHtml.subSequence(1, spannedHtml.length)
        }
        val size = spannedHtml.length
        if (size > 0) {
            // size is read after the first cut, so a lone "\n" becomes "" and no index goes out of
            // range.
            if (spannedHtml[size - 1] == '\n') {
                spannedHtml = spannedHtml.subSequence(0, size - 1)
            }
        }
        return spannedHtml
    }

    /**
     * 配置超链接点击
     */
    private fun SpannableStringBuilder.setLinkClickable(span: URLSpan) {
        val clickableHtmlBuilder = this
        val start = clickableHtmlBuilder.getSpanStart(span)
        var end = clickableHtmlBuilder.getSpanEnd(span)
        // The ClickableSpan reads the URL from the original URLSpan and hands it to
        // JumpUtils.jumpHyperlink, so the click goes there instead of through the URLSpan's
        // default handling.
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url: String? = span.url
                JumpUtils.jumpHyperlink(url)
            }

            // Draws the span with the link colour and an underline. This also covers any text
            // added when the range is widened below.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF096DD9") // 设置文本颜色
                ds.isUnderlineText = true
            }

            private fun parseFontSizeFromHtml(html: String): Float {
                val sizeRegex = Regex("font-size:\\s*(\\d+)px") // 匹配font-size属性值
                val matchResult = sizeRegex.find(html)
                matchResult?.groupValues?.get(1)?.let { sizeStr ->
                    return sizeStr.toFloatOrNull() ?: 0f // 解析字号
                }
                return 0f
            }
        }
        try {
            // 将点击范围延伸到链接后的第一个空格或换行处
            if (end < clickableHtmlBuilder.length - 1) {
                // The new end is the nearer of the next space and the next newline. For example,
                // in "linktext more" with a link over "link" (0 to 4), the space at 8 makes
                // "linktext" clickable.
                var index = clickableHtmlBuilder.indexOf(" ", end)
                if (index == -1 || clickableHtmlBuilder.indexOf("\n", end) in 0 until index) {
                    index = clickableHtmlBuilder.indexOf("\n", end)
                }
                // A space or newline right after the link gives index == end, so the range stays
                // as it is.
                if (index > end) {
                    end = index
                }
            }
            // INCLUSIVE_INCLUSIVE lets text inserted at either edge join the span. Any failure is
            // caught and logged, and the link then keeps only its URLSpan.
            clickableHtmlBuilder.setSpan(
                    clickableSpan,
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        } catch (e: Exception) {
            "超链接 clickableHtmlBuilder.setSpan异常e：$e".wLogE()
        }
    }

    /**
     * 判断是否隐藏软键盘
     *
     * [extraHeight] 底部控制条高度
     */
    fun isShouldHideInput(v: View?, event: MotionEvent, extraHeight: Int = 0): Boolean {
        // Only EditText views are checked; for any other view, or null, the result is false.
        if ((v != null) && (v is EditText)) {
            val l = intArrayOf(0, 0)
            // l[1] is the field's top edge in window coordinates, and it is compared with the
            // touch y.
            v.getLocationInWindow(l)
            val top = l[1]
            // Example: top 800 and extraHeight 100 with a touch at y 650 gives 750 ≤ 800, so true.
            // Touches level with or below the field's top return false.
            if (event.y + extraHeight <= top) {
                // 点击位置在输入框上方
                return true
            }
        }
        return false
    }

    /** The same, called with the edit text as an argument */
    @JvmName("onTextChangedOf") fun onTextChanged(editText: EditText, function: (bean: EditTextBean) -> Unit) = editText.onTextChanged(function)

    /**
     * 监听输入内容
     */
    fun EditText.onTextChanged(function: (bean: EditTextBean) -> Unit) {
        // Each call adds another watcher. Calling it twice on the same field runs the callback
        // twice per change.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The callback gets the raw TextWatcher arguments packed into an EditTextBean,
                // before the Editable is updated.
                function(EditTextBean(s, start, before, count))
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard(view: View) {
        // Only an EditText loses focus; for other views only the keyboard request is made.
        if (view is EditText) {
            // 清除焦点（使输入框失去焦点）
            view.clearFocus()
        }

        // 获取InputMethodManager实例
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // 隐藏键盘的核心方法
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 显示键盘
     */
    @Suppress("DEPRECATION")
    fun showKeyboard(v: View) {
        // The view is made focusable first, because showSoftInput needs the view to hold focus.
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        v.requestFocus()
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // 显示键盘的核心方法
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED)
    }

    /**
     * 字符串高亮显示方法封装
     *
     * [originalStr] 原始字符串
     * [getStr] 需要高亮显示的值
     * [getColor] 需要高亮的颜色值
     * [isItemMatch] 是否需要逐个字符匹配
     *
     */
    fun stringToHighLight(
            originalStr: String?,
            getStr: String?,
            getColor: String? = "#aa2116",
            isItemMatch: Boolean = false,
    ): SpannableStringBuilder {
        //SpannableString的使用如SpannableStringBuilder
        val styleBuilder = SpannableStringBuilder(originalStr)
        // The builder is made before this check, so empty input still returns a builder with no
        // spans and never null.
        if (TextUtils.isEmpty(originalStr) || TextUtils.isEmpty(getStr)) return styleBuilder
        try {
            var keyList: ArrayList<String?> = arrayListOf()
            // In per-character mode each character of getStr is searched on its own. For example,
            // "Hello" with "lo" colours both 'l's and the 'o'. The whole-string mode colours only
            // "lo" at positions 3 to 5.
            if (isItemMatch) {
                for (index in 0 until getStr!!.length) {
                    val word = getStr.substring(index, index + 1)
                    keyList.add(word)
                }
            } else {
                keyList = arrayListOf(getStr)
            }
            val count = keyList.size
            for (i in 0 until count) {
                var matchStr = ""
                // Regex characters in the keyword are escaped, so it is matched as plain text. An
                // error ends the loop through the catch, and spans set so far stay.
                if (keyList[i]!!.any { it in "\\.[]{}()*+?^$|" }) {
                    for (c in keyList[i]!!.toCharArray()) {
                        if (c !in "\\.[]{}()*+?^$|") matchStr += c else matchStr += "\\" + c
                    }
                    keyList[i] = matchStr
                }
                //(?i)表示忽略大小写
                val p =
                        Pattern.compile(
                                "(?i)" + keyList[i]
                        )
                val m = p.matcher(originalStr)
                while (m.find()) {
                    // A new span is made for each match. An invalid colour string throws at the
                    // first match, and the catch then ends highlighting.
                    styleBuilder.setSpan(
                            ForegroundColorSpan(Color.parseColor(getColor ?: "#aa2116")),
                            m.start(),
                            m.end(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } catch (e: Exception) {
            ("stringToHighLight-Error-------->$e").wLogE()
        }
        return styleBuilder
    }

    /**
     * 截取html元素中的<img></img> 标签
     */
    fun clearHtmlImg(str: String): String {
        var str = str
        // Only a lower-case "<img" enables the removal. Input without it is returned unchanged.
        if (!TextUtils.isEmpty(str) && str.indexOf("<img") != -1) {
            // Only img tags that have a src attribute match. Each matched tag text is then removed
            // from the whole string wherever it occurs.
            val p: Pattern = Pattern.compile("<img[^>]*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE)
            val m: Matcher = p.matcher(str)
            while (m.find()) {
                val group: String = m.group()
                "html--->$group".wLogE()
                str = str.replace(group, "")
                "截取--->$str".wLogE()
            }
            "最终结果：$str".wLogE()

            return str
        }
        return str
    }

    /**
     * 获取应用程序 名称
     */
    fun getAppName(context: Context?): String? {
        // A null context gives null.
        if (context == null) return null
        try {
            val packageManager: PackageManager = context.getPackageManager()
            val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val labelRes: Int? = packageInfo.applicationInfo?.labelRes
            // An app whose label is a literal string and not a resource has labelRes 0. The lookup
            // then throws, and the catch below returns null.
            return context.getResources().getString(labelRes ?: return null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取当前sim运营商
     */
    fun getNetworkOperatorName(context: Context?): String? {
        try {
            if (context != null) {
                // networkOperator is the registered network's numeric operator code. Certain known
                // codes map to fixed display names, and any other code falls back to the name the
                // system reports.
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val networkOperator = telephonyManager.networkOperator
                if (!TextUtils.isEmpty(networkOperator)) {
                    when (networkOperator) {
                        "46000",
                        "46002",
                        "46007",
                        -> return "中国移动"
                        "46001", "46006" -> return "中国联通"
                        "46003", "46005", "46011" -> return "中国电信"
                    }
                    return telephonyManager.networkOperatorName
                } else {
                    // With no registered network code, the SIM's operator name is used, which can
                    // be "".
                    return telephonyManager.simOperatorName
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取网络类型
     */
    fun getNetWorkConnectionType(context: Context): String? {
        // Below API 23, networkCapabilities stays null, so null is returned.
        val versionSdk = Build.VERSION.SDK_INT
        try {
            val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities =
                    if (versionSdk >= Build.VERSION_CODES.M) connectivityManager.getNetworkCapabilities(
                            connectivityManager.activeNetwork
                    ) else null
            // The transports are checked in order and the first match wins. For example, a network
            // with both Wi-Fi and VPN transports reports "WIFI".
            return when {
                networkCapabilities == null -> null
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "移动网络"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "VPN"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "蓝牙网络"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "以太网"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB) -> "USB网"
                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 将json字符串转为 普通路径格式
     */
    fun jsonToGet(jsonStr: String?): String? {
        // This is plain character replacement, not JSON parsing. For example, {"a":1,"b":"x"}
        // becomes a=1&b=x. Colons and commas inside values are replaced too, and values are not
        // URL-encoded.
        return jsonStr?.replace("{", "")
                ?.replace("}", "")
                ?.replace("\"", "")
                ?.replace("'", "")
                ?.replace(":", "=")
                ?.replace(",", "&")
    }

    /**
     * 获取路径中的文件名+后缀名
     */
    fun getFileNameWithSuffix(path: String): String {
        // Empty input gives "".
        if (TextUtils.isEmpty(path)) return ""
        // 查找路径中最后一个"/"的位置
        val matcher = path.lastIndexOf("/")
        // A path with no '/' gives "", not the whole string. For example, "a/b/c.png" gives
        // "c.png", "c.png" gives "", and "a/b/" gives "".
        if (matcher != -1) {
            return path.substring(matcher + 1)  // 从"/"的下一个字符开始截取
        }
        return ""
    }

    /**
     * 获取文件名中的后缀
     */
    fun getFileSuffix(fileName: String?): String? {
        // Empty or null input gives null.
        if (TextUtils.isEmpty(fileName)) return null
        // 查找最后一个"."的位置
        val matcher = fileName!!.lastIndexOf(".")
        // The text after the last dot is returned. For example, "a.tar.gz" gives "gz" and "a."
        // gives "". A name with no dot gives null.
        if (matcher != -1) {
            return fileName.substring(matcher + 1)  // 从"."的下一个字符开始截取
        }
        return null
    }

    /**
     * 判断是否是当前年份
     */
    fun isSameYear(timestamp: Long): Boolean {
        // Both years come from Calendar instances in the default time zone and locale.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val targetCalendar = Calendar.getInstance().apply {
            // A value with exactly 10 digits is taken as seconds and turned into milliseconds; any
            // other length is taken as milliseconds.
            timeInMillis =
                    if (timestamp.toString().length == 10) timestamp * 1000 else timestamp
        }
        val targetYear = targetCalendar.get(Calendar.YEAR)

        return currentYear == targetYear
    }

    /**
     * 将UTC时间转换为本地时间
     */
    fun convertUtcToLocal(utcTimestamp: Long, format: String): String? {
        return try {
            // The same 10-digit seconds rule as isSameYear applies.
            val actTimestamp =
                    if (utcTimestamp.toString().length == 10) utcTimestamp * 1000 else utcTimestamp
            // The UTC formatter is configured but not used. The output comes from localSdf alone.
            val sdf = SimpleDateFormat(format).apply {
                timeZone = TimeZone.getTimeZone("UTC") // 设置输入时间为UTC时区
            }
            val date = Date(actTimestamp)
            val localSdf = SimpleDateFormat(format).apply {
                timeZone = TimeZone.getDefault() // 设置格式化后的时间为默认时区
            }
            // The epoch instant is formatted in the device's default zone and locale. An invalid
            // pattern throws IllegalArgumentException, which is caught, and the result is null.
            localSdf.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * 判断是否是正确的Web网站链接
     */
    fun getLegalWebUrl(webUrl: String?): String? {
        // Empty input and input with no dot give null before any pattern matching.
        if (TextUtils.isEmpty(webUrl)) return null
        if (webUrl?.contains(".") != true) return null
        return try {
            val newUrl = if (webUrl.startsWith("http") == true) webUrl else "https://$webUrl"
            // Patterns.WEB_URL has to match the whole string, not just a part of it.
            val isLegalUrl = Patterns.WEB_URL.matcher(newUrl).matches()
            "$webUrl 是否是合法的WebUrl：$isLegalUrl".wLog()
            if (isLegalUrl) {
                newUrl
            } else {
                null
            }
        } catch (e: Exception) {
            "$webUrl 不是合法的web地址e：$e".wLog()
            null
        }
    }

    /**
     * 检测是否匹配网址
     */
    private fun String?.containsDomainName(): Boolean {
        // Empty or null text, or text with no dot, gives false at once.
        if (TextUtils.isEmpty(this)) return false
        if (this?.contains(".")?.not() == true) return false
        // Matches dotted words that end in two or more letters, case-insensitively. For example,
        // "example.com" and "file.txt" match, and "v1.2" does not.
        val regex = "(?i)\\b((?:[a-z0-9][a-z0-9-]*\\.)+[a-z]{2,})\\b" // 正则表达式
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(this)
        return matcher.find() // 如果找到匹配项，则返回true
    }

    /**
     * 复制内容到剪切板
     */
    fun copyToClipboard(context: Context, text: String?, isShowToast: Boolean = true) {
        // Empty or null text does nothing, so no toast is shown either.
        if (!TextUtils.isEmpty(text)) {
            // The safe cast lets a missing clipboard service skip the copy; the toast is still
            // shown.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = ClipData.newPlainText(null, text)
            clipboard?.setPrimaryClip(clip)
            if (isShowToast == true) {
                val showTips = context.getString(R.string.star_copyTips)
                showTips.toast()
            }
        }
    }

    /**
     * 本地图片路径转二进制Base64字符串
     */
    fun imgTopBase64Str(pathUrl: String?): String? {
        // Empty or null path gives null, and so does a path to a missing file.
        if (TextUtils.isEmpty(pathUrl)) return null

        try {
            // The whole file is read into a single array sized by file.length(). The DEFAULT flag
            // adds line breaks to the Base64 output.
            val file = File(pathUrl)
            if (file.exists()) {
                val fis = FileInputStream(file)
                val buffer = ByteArray(file.length().toInt())
                fis.read(buffer)
                fis.close()

                return Base64.encodeToString(buffer, Base64.DEFAULT)
            }
        } catch (e: Exception) {
            "本地图片转为Base64字节码失败：${e.stackTraceToString()}".wLogE(isShowTrace = true)
        }
        return null
    }

    /**
     * 判断文件格式是否允许上传
     */
    fun isAllowFormat(context: Context?, mimeType: String, path: String?): Boolean {
        // An empty or null path is always allowed, before the MIME type is checked.
        if (TextUtils.isEmpty(path)) return true
        var isAllow = false
        // A video MIME type is allowed if it ends with any configured entry. For example,
        // "video/mp4" passes with an entry "mp4".
        if (mimeType.startsWith("video") && MConstant.appConfigBean?.allow_video_types != null) {
            // 获取允许上传的视频格式
            val allowTypes = MConstant.appConfigBean?.allow_video_types
            val suffix = allowTypes?.firstOrNull {
                mimeType.endsWith(it)
            }
            isAllow = (suffix != null)
            if (isAllow.not() && context != null) {
                // The rejection message is formatted with the whole allowed-types value. It is
                // only shown when a context is given.
                val content = context.getString(R.string.star_sendOnly_XX_formatFile, allowTypes)
                content?.toast()
            }
        } else if (mimeType.startsWith("image") && MConstant.appConfigBean?.allow_image_types != null) {
            // 获取允许上传的图片格式
            val allowTypes = MConstant.appConfigBean?.allow_image_types
            // Image types use the same suffix rule against allow_image_types.
            val suffix = allowTypes?.firstOrNull {
                mimeType.endsWith(it)
            }
            isAllow = (suffix != null)
            if (isAllow.not() && context != null) {
                val content = context.getString(R.string.star_sendOnly_XX_formatFile, allowTypes)
                content?.toast()
            }
        } else {
            // Other MIME types, or a missing config list, are allowed.
            isAllow = true
        }
        "mimeType:$mimeType path:$path 是否允许上传isAllow：$isAllow".wLog()
        return isAllow
    }

    /**
     * MD5加密
     */
    @Throws(NoSuchAlgorithmException::class)
    fun String.md5Encrypt(): String {
        // MD5 is a standard algorithm on Android, so the declared NoSuchAlgorithmException is not
        // expected there.
        val md = MessageDigest.getInstance("MD5")
        // toByteArray() uses UTF-8. The result is 16 bytes, which gives a 32-character lower-case
        // hex string.
        val byteArray = md.digest(this.toByteArray())
        // 每个字节转为两位十六进制字符
        return byteArray.joinToString("") { "%02x".format(it) }
    }

    /**
     * 读取配置文件中application节点 meta-data 信息
     */
    fun readMetaDataFromApplication(context: Context, metaKey: String): String? {
        var value: String? = null
        try {
            val info = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // Bundle.getString returns null when the value under the key is not a string, such as
            // an integer meta-data value.
            value = info.metaData
                    ?.getString(metaKey)
            if (TextUtils.isEmpty(value)) {
                "请在AndroidManifest.xml配置$metaKey，详情请参考接入文档".wLog()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            "读取application节点meta-data（$metaKey） 信息异常:${e.stackTraceToString()}".wLogE(isShowTrace = true)
        }
        return value
    }

    /**
     * 读取配置文件中application节点 meta-data 信息
     */
    fun readMetaData(context: Context, metaKey: String): Boolean? {
        try {
            val info = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val dataBundle = info.metaData
            // Returns null when the key is absent. A key whose value is not a boolean makes
            // getBoolean return false.
            if (dataBundle != null && dataBundle.containsKey(metaKey)) {
                return dataBundle.getBoolean(metaKey)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            "读取application节点meta-data（$metaKey） 信息异常:${e.stackTraceToString()}".wLogE(
                    isShowTrace = true
            )
        }
        return null
    }

    fun CharSequence?.findAllCharIndices(targetChar: Char): List<Int>? {
        // Empty or null input gives null. A sequence without the character gives an empty list.
        if (TextUtils.isEmpty(this)) return null
        val indices = mutableListOf<Int>()
        var startIndex = 0
        // Each search starts one past the last hit. For example, "a,b,c" with ',' gives [1, 3].
        while (startIndex < this!!.length) {
            val index = this.indexOf(targetChar, startIndex)
            if (index == -1) {
                break // 如果没有找到字符，则退出循环
            }
            indices.add(index)
            startIndex = index + 1 // 更新开始搜索的位置为当前找到的位置的下一个
        }

        return indices
    }


    /**
     * 检测当前是否是横屏
     */
    fun isLandscape(context: Context?): Boolean {
        // Only ORIENTATION_LANDSCAPE counts, so undefined orientation and a null context give
        // false.
        if (context != null && context.resources != null
                && context.resources.configuration != null
        ) {
            val configuration = context.resources.configuration
            return if (configuration != null
                    && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            ) {
                true
            } else {
                false
            }
        }
        return false
    }

    /**
     * 判断当前配置文件中是否配置了某个权限
     */
    fun hasPermissionDeclared(context: Context?, permissionName: String): Boolean? {
        // A null context gives null. A missing package gives false, as does an undeclared
        // permission.
        if (context == null) {
            return null
        }

        val pm = context.packageManager
        val packageName = context.packageName

        try {
            // 使用适当的Flags来获取PackageInfo
            val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 (API 33) 及以上版本使用新API
                val flags = PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
                pm.getPackageInfo(packageName, flags)
            } else {
                // Android 13以下版本使用已废弃但兼容的方法
                @Suppress("DEPRECATION")
                pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            }
            // requestedPermissions is null when the manifest declares none, and the loop then runs
            // over an empty array.
            val permissions = packageInfo.requestedPermissions
            // 遍历检查权限列表是否包含指定权限
            for (permission in permissions ?: emptyArray()) {
                // The comparison is exact and case-sensitive against the full permission name.
                if (permission == permissionName) {
                    return true
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // 包名未找到可能发生的异常处理
        }

        return false
    }

    /**
     * 判断字符串是否是json对象
     */
    fun isJsonStr(data: String?): Boolean? {
        // Empty or null input gives null. Only the first and last characters are checked, so "{x}"
        // gives true.
        if (TextUtils.isEmpty(data)) return null
        val isJson = data?.startsWith("{") == true && data.endsWith("}") == true
        return isJson
    }

    /**
     * 判断字符串是否是json数组
     */
    fun isJsonArray(data: String?): Boolean? {
        // The same edge-character check, using brackets.
        if (TextUtils.isEmpty(data)) return null
        val isJson = data?.startsWith("[") == true && data.endsWith("]") == true
        return isJson
    }

    /**
     * 获取指定语言编码值
     */
    fun Context.getStringInLocale(resId: Int, languageCode: String): String {
        // LanguageUtil.getLocale picks the locale. The configuration is copied, so the receiver's
        // resources keep their own locale.
        return LanguageUtil.getLocale(languageCode).let { locale ->
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)
            // createConfigurationContext returns a separate context, and only that context
            // resolves the string in the chosen locale.
            val localizedContext = createConfigurationContext(configuration)
            localizedContext.resources.getString(resId)
        }
    }

    /**
     * 获取指定语言编码值
     */
    fun Context.getStringInLocale(
            resId: Int,
            languageCode: String?,
            vararg formatArgs: Any,
    ): String {
        return try {
            // A nullable languageCode is passed straight to LanguageUtil.getLocale.
            LanguageUtil.getLocale(languageCode).let {
                val configuration = Configuration(resources.configuration).apply {
                    setLocale(it)
                }
                val localizedContext = createConfigurationContext(configuration)
                localizedContext.resources.getString(resId, *formatArgs)

            }
        } catch (e: Exception) {
            "获取指定语言内容异常：${e.stackTraceToString()}".wLogW()
            // On any failure the string is resolved with the receiver's own locale and the same
            // format arguments.
            return resources.getString(resId, *formatArgs)
        }
    }


    /** The same, called with the image view as an argument */
    @JvmName("setTintColorOf") fun setTintColor(view: ImageView, colorId: Int) = view.setTintColor(colorId)
    /**
     * 动态给ImageView设置图片着色
     */
    fun ImageView.setTintColor(colorId: Int) {
        // colorId is a colour resource ID, not a colour value.
        val color = ContextCompat.getColor(this.context, colorId)
        // SRC_IN keeps the image's alpha and replaces its colours, so every opaque pixel takes the
        // tint.
        this.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /**
     * 判断是否只有一个<img></img>图片标签或者<video></video>视频标签
     */
    fun containsOnlyImgTags(
            htmlStr: String?,
            isVideo: Boolean = false,
            isContainOtherTags: Boolean = false,
    ): Boolean {
        // The HTML must contain exactly one tag as counted by countHtmlTags. For example, "<img
        // src=a.png>hi" passes, while "<img ...></img>" counts two tags and fails.
        if (TextUtils.isEmpty(htmlStr) || htmlStr?.let { countHtmlTags(it) } != 1) return false
        val startStr = if (!isVideo) "<img" else "<video"
        // The string must start with the lower-case tag, although the pattern below ignores case.
        if (htmlStr.startsWith(startStr).not()) return false
        // 使用正则表达式匹配<img></img>标签
        val allImgPattern = "$startStr.*?>"
        val requiredImgContain =
                Pattern.compile(allImgPattern, Pattern.CASE_INSENSITIVE).matcher(htmlStr)
                        .find()
        if (isContainOtherTags && requiredImgContain) {
            val imgCount = countOccurrences(htmlStr, startStr)
            return imgCount == 1
        }
        return requiredImgContain
    }


    /**
     *  统计指定字符串出现的次数
     */
    fun countOccurrences(str: String?, substring: String, ignoreCase: Boolean = false): Int? {
        if (substring.isEmpty()) return 0
        // Windows overlap, so "aaa" contains "aa" twice. A null str gives null, and a str shorter
        // than the substring gives 0.
        return str?.windowed(substring.length, 1) {
            it.toString().equals(substring, ignoreCase)
        }?.count { it }
    }

    /**
     * 统计html字符串中HTML Tag的数量
     */
    fun countHtmlTags(str: String?): Int {
        var count = 0
        if (str == null || str.isEmpty()) return count
        // Each run from '<' to the next '>' counts, so "<p>a</p>" gives 2. Stray text such as "a <
        // b > c" also counts as one.
        val pattern = Pattern.compile("<[^>]+>")
        val matcher = pattern.matcher(str)
        while (matcher.find()) {
            count++
        }
        return count
    }

    /**
     * 获取指定包名的app是否安装了
     */
    fun Context.isAppInstalled(packageName: String): Boolean {
        return try {
            // On Android 11 and later, packages the app cannot see under package-visibility rules
            // also throw NameNotFoundException, so the result is false.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** The same, called with the context as an argument */
    @JvmName("isCameraSupportedOf") fun isCameraSupported(context: Context): Boolean = context.isCameraSupported()
    /**
     * 检测是否系统支持拍照
     */
    fun Context.isCameraSupported(): Boolean {
        try {
            // The device's supported ABIs are joined into one string. Any ABI list without "x86"
            // gives true at once.
            val cameraAbi = Build.SUPPORTED_ABIS.joinToString(",")
            // 如果CPU支持的不是x86架构直接返回true
            "是否是模拟器-cpus：$cameraAbi".wLog()
            if (!cameraAbi.contains("x86")) return true
            // x86架构下安装了系统相机应用时视为不支持拍照
            return !isAppInstalled("com.android.camera2")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 迭代解析html
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun unescapeHtmlRepeatedly(input: String?): String {
        // previous holds the output of the latest pass, and current holds its input.
        var previous: String
        var current = input ?: return ""
        // Each pass decodes one level of entities and drops tags, until a pass changes nothing.
        // Example: "&amp;lt;b&amp;gt;" -> "&lt;b&gt;" -> "<b>" -> "". On a parse error, the last
        // string that parsed is returned.
        while (true) {
            previous = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // toString() drops all spans, so each pass leaves only plain text.
                    Html.fromHtml(current, Html.FROM_HTML_MODE_LEGACY).toString()
                } else {
                    Html.fromHtml(current).toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return current
            }

            if (previous == current) {
                return previous
            } else {
                current = previous
            }
        }
    }

    /**
     * 反复反转义html后解析为富文本
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun unescapeHtmlAndRemoveTags(input: String?): Spanned? {
        if (TextUtils.isEmpty(input)) return null
        try {
            // The text is fully unescaped and stripped of tags first, then parsed once more into a
            // Spanned.
            val text = unescapeHtmlRepeatedly(input)
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(text)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Html编码解析
     */
    fun String.htmlDecodeV1(): Spanned {
        // LEGACY mode separates block elements with blank lines, unlike the COMPACT mode used by
        // htmlToString.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(this)
        }
    }

    /**
     * Html编码解析
     */
    fun String.htmlDecode(): String {
        // This is a single pass, so "&amp;lt;" ends as "&lt;". Numeric entities other than &#39;
        // are left as they are.
        return this
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&")
                .replace("&#39;", "'")
                .replace("&quot;", "\"")
    }

    /** The same, called with the time as an argument */
    @JvmName("formatTimeOf") fun formatTime(time: Long, format: String = "yyyy-MM-dd HH:mm:ss"): String = time.formatTime(format)
    /**
     * 时间戳格式化为指定格式的时间
     */
    fun Long.formatTime(format: String = "yyyy-MM-dd HH:mm:ss"): String {
        // Uses the default locale and time zone. An invalid pattern throws
        // IllegalArgumentException, which is not caught.
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        // As elsewhere in this object, a 10-digit value is taken as seconds.
        val time = this.let { if (it.toString().length == 10) it * 1000 else it }
        return sdf.format(Date(time))
    }

    /**
     * Html解析前预处理字符串
     */
    fun String.preProcessHtmlV1(): String {
        try {
            // 按body片段解析后重新输出html
            val document = Jsoup.parseBodyFragment(this)
            // Turning off pretty printing stops jsoup from adding indentation and newlines, which
            // Html.fromHtml would otherwise show.
            document.outputSettings().prettyPrint(false)
            return document.body().html()
        } catch (e: Exception) {
            e.printStackTrace()
            // When parsing fails, the input is returned unchanged.
            return this
        }
    }

    /** The same preprocessing, called with the string as an argument */
    @JvmName("preProcessHtmlOf") fun preProcessHtml(s: String): String = s.preProcessHtml()

    /**
     * Html解析前预处理字符串
     */
    fun String.preProcessHtml(): String {
        try {
            // 使用ParseSettings控制解析行为
            val parser = Parser.htmlParser()
            // 保留标签名和属性名的大小写
            parser.settings(ParseSettings(true, true))
            // A full-document parse is used here. Elements such as <title> go into head and are
            // missing from the returned body HTML.
            val document = Jsoup.parse(this, "", parser)
            document.outputSettings().prettyPrint(false)
            return document.body().html()
        } catch (e: Exception) {
            e.printStackTrace()
            // As in preProcessHtmlV1, a failure returns the input unchanged.
            return this
        }
    }

}
