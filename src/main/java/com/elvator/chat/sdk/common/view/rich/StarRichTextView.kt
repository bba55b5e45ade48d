/*
 * Shows rich content as a vertical list of rows held in a RichListAdapter, which the constructor
 * sets up from the StarRichTextView attributes. Each setContent call replaces the rows, either
 * with a prepared ImgListBean list or with rows that RichTextAnalyzeUtils extracts from a raw
 * string. Every bind also attaches tap and long-press handlers that forward the touched row to the
 * current listener. addChildViews instead empties the rows and shows one header view.
 */
package com.elvator.chat.sdk.common.view.rich

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.adapter.chat.RichListAdapter
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil

/**
 * 富文本ViewGroup
 */
class StarRichTextView : RecyclerView {

    private val TAG = "STAR_LOG_RICH"
    private var richClickListener: RichClickListener? = null
    /**
     * Created on first use, so the constructor can configure it before initView attaches it.
     */
    private val mAdapter: RichListAdapter by lazy { RichListAdapter() }
    /**
     * Read once when the view is created; setContent(String) subtracts the padding from it to get
     * the adapter's row width.
     */
    private var screenWidth = ScreenUtils.getScreenWidth(context)
    private var content: String? = null
    private val defaultTxtColor by lazy { ContextCompat.getColor(context, R.color.black) }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initTypefaceView(context, attrs)
        initView()
    }

    private fun initTypefaceView(context: Context, attrs: AttributeSet?) {
        val multiTypefaceTypedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.StarRichTextView)
        val txtDefaultColor = multiTypefaceTypedArray.getColor(
            R.styleable.StarRichTextView_w_rich_default_txt_color,
            defaultTxtColor
        )
        //获取配置文件via属性
        val txtStyle = multiTypefaceTypedArray.getInt(R.styleable.StarRichTextView_w_rich_textStyle,0)
        // Missing attributes fall back to text size 14, style 0 and no image rounding.
        val textSize = multiTypefaceTypedArray.getFloat(R.styleable.StarRichTextView_w_rich_textSize,14f)
        val imgRound = multiTypefaceTypedArray.getFloat(R.styleable.StarRichTextView_w_rich_round, 0f)
        mAdapter.apply {
            // A radius of 0 leaves the adapter's own image rounding untouched.
            if (imgRound != 0f) setImgRound(imgRound)
            setTxtDefaultColor(txtDefaultColor)
            setTxtStyle(txtStyle)
            setTextSize(textSize)
        }
    }

    private fun initView() {
        // a row measured while this view had no width yet is measured again once it has one
        layoutManager = LinearLayoutManager(context).apply { isMeasurementCacheEnabled = false }
        adapter = mAdapter
    }

    fun setRichClickBackListener(richClickListener: RichClickListener?) {
        this.richClickListener = richClickListener
    }

    /** The same with the two-event listener: a tap on an image (imgType below 2) and a long press. */
    fun setRichClickBackListener(listener: RichClickBackListener?) {
        // Passing null clears the listener; otherwise the two-event listener is wrapped so this
        // view keeps a single callback type.
        richClickListener = listener?.let { l ->
            object : RichClickListener {
                override fun onClickBackListener(isLong: Boolean, itemBean: ImgListBean) {
                    // Long presses are forwarded for any row, but taps only for image rows; taps
                    // on text rows are dropped.
                    if (isLong) l.onLongClick() else if (itemBean.imgType < 2) l.onImgClick(itemBean)
                }
            }
        }
    }

    /**
     * 设置内容
     * @param keepLastLine 非null时交给适配器的onConfigurationChanged处理
     */
    fun setContent(list: MutableList<ImgListBean>?, keepLastLine: Boolean? = null) {
        bindRichContent(list, keepLastLine)
    }

    fun setTxtDefaultColor(txtDefaultColor: Int) {
        mAdapter.setTxtDefaultColor(txtDefaultColor)
    }

    /**
     * 设置原始内容
     * @param richContent 富文本内容
     * @param leftRightPadding 左右间距
     */
    fun setContent(richContent: String?, leftRightPadding: Float = 0f) {
        content = richContent
        // A null string is stored, but the rows already shown stay in place.
        if (content!=null){
            // For example, a padding that converts to 48px on a 1080px-wide screen gives rows
            // 1032px.
            mAdapter.maxWidth = screenWidth - ScreenUtils.dp2px(context,leftRightPadding)
            bindRichContent(RichTextAnalyzeUtils.extractContent(content!!),null)
        }
    }

    /**
     * 添加自定义view
     */
    fun addChildViews(addFootView: View?) {
        mAdapter.apply {
            // Clearing the rows and any earlier header shows the custom view alone; passing null
            // leaves the list empty.
            removeAllHeaderView()
            // 重置
            setNewInstance(null)
            // 动态添加
            addFootView?.let {
                addHeaderView(it)
            }
        }
    }

    private fun bindRichContent(list: MutableList<ImgListBean>?, keepLastLine: Boolean? = null) {
        // Removes any header set by addChildViews, so the new content replaces the custom view.
        mAdapter.removeAllHeaderView()
        try {
            mAdapter.apply {
                // The handlers are set again on each bind and read richClickListener when the
                // event happens, so a listener set later still receives events.
                setNewInstance(list)
                // item点击事件
                setOnItemClickListener { _, _, position ->
                    getItem(position).let {
                        richClickListener?.onClickBackListener(false, it)
                    }
                }
                // item长按事件
                setOnItemLongClickListener { _, _, position ->
                    getItem(position).let {
                        richClickListener?.onClickBackListener(true, it)
                    }
                    true
                }
                // Runs after the new rows are set, and only when the caller passed a value.
                keepLastLine?.let { this.onConfigurationChanged(it) }
            }
        } catch (e: Throwable) {
            // Render errors are logged and not rethrown, so a bad list leaves the adapter in
            // whatever state it had reached.
            WCommonUtil.wLogE("富文本组件渲染异常：${e.message}", TAG)
        }
    }

    // 回调事件
    interface RichClickListener {
        /**
         * @param isLong true:表示长按事件
         */
        fun onClickBackListener(isLong: Boolean = false, itemBean: ImgListBean)
    }

    interface RichClickBackListener {
        fun onImgClick(imgBean: ImgListBean)
        fun onLongClick()
    }
}
