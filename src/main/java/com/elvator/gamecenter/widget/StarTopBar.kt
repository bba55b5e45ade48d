/*
 * A header bar built from star_topbar, whose StarTopBar attributes pick the background, the back
 * and right icons, the title and the right text; text that is not set hides its view. Construction
 * runs in order: it inflates the layout, reads the attributes and binds the views, then sets up
 * insets and click handlers, so every lateinit view field is assigned before initView uses it. A
 * single onClick routes taps: the back icon calls the back listener if one is set, or else
 * finishes the stored activity. The right icon and the right text each call their own optional
 * listener.
 */
package com.elvator.gamecenter.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.elvator.gamecenter.sdk.R
import com.elvator.gamecenter.utils.ScreenUtils
import com.elvator.gamecenter.utils.WCommonUtils
import com.elvator.gamecenter.utils.WViewUtils

class StarTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {

    private lateinit var layoutHeader: ConstraintLayout
    private lateinit var imgBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var imgRight: ImageView
    private lateinit var rightTV: TextView
    private var activity: Activity? = null

    private var backListener: OnBackClickListener? = null
    private var rightListener: OnRightClickListener? = null
    private var rightTvListener: OnRightTvClickListener? = null

    init {
        // Inflating with this as the parent attaches the children directly, which is what lets
        // initAttributes find them by id.
        LayoutInflater.from(context).inflate(R.layout.star_topbar, this)
        initAttributes(context, attrs)
        initView()
    }

    @SuppressLint("CustomViewStyleable", "Recycle")
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // When attrs is null, every read below falls back to its default value.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarTopBar)
        val bgColor = typedArray.getResourceId(
            R.styleable.StarTopBar_bg_color,
            R.color.star_color_transparent
        )
        val backIcon = typedArray.getResourceId(R.styleable.StarTopBar_back_icon, R.mipmap.star_ic_back)
        // A default of 0 means there is no right icon, and the visibility check further down hides
        // the image for any id that is not positive.
        val rightIcon = typedArray.getResourceId(R.styleable.StarTopBar_right_icon, 0)
        val title = typedArray.getString(R.styleable.StarTopBar_title_text)
        val titleColor =
            typedArray.getResourceId(R.styleable.StarTopBar_title_color, R.color.star_color_303133)
        val rightText = typedArray.getString(R.styleable.StarTopBar_right_text)
        val rightTextColor =
            typedArray.getResourceId(R.styleable.StarTopBar_right_text_color, R.color.star_color_303133)

        layoutHeader = findViewById(R.id.layout_topbar)
        imgBack = findViewById(R.id.img_back)
        tvTitle = findViewById(R.id.tv_title)
        imgRight = findViewById(R.id.img_right)
        rightTV = findViewById(R.id.tv_right)

        // Set initial values
        layoutHeader.setPadding(0, 20, 0, ScreenUtils.dp2px(context, 10f))
        layoutHeader.setBackgroundResource(bgColor)
        imgBack.setImageResource(backIcon)
        imgRight.setImageResource(rightIcon)
        imgRight.visibility = if (rightIcon > 0) VISIBLE else GONE
        tvTitle.text = title
        tvTitle.setTextColor(ContextCompat.getColor(context, titleColor))
        // TextUtils.isEmpty treats null and "" the same, so a bar without title_text keeps its
        // title GONE until setTitle is called.
        tvTitle.visibility = if (TextUtils.isEmpty(title)) GONE else VISIBLE
        rightTV.text = rightText
        rightTV.setTextColor(ContextCompat.getColor(context, rightTextColor))
        rightTV.visibility = if (TextUtils.isEmpty(rightText)) GONE else VISIBLE

        // Recycle runs only after every attribute has been read, because the TypedArray cannot be
        // used afterwards.
        typedArray.recycle()
    }

    private fun initView() {
        WViewUtils.setOnApplyWindowInsetsListener(layoutHeader,0)
        imgBack.setOnClickListener(this)
        imgRight.setOnClickListener(this)
        rightTV.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The back listener takes priority. With no listener and no activity set, a back tap
            // does nothing.
            R.id.img_back -> {
                // 优先使用OnBackClickListener
                if (backListener == null) {
                    // backListener为null时才检查activity是否为null
                    activity?.let {
                        WCommonUtils.finishTransition(it)
                    }
                } else {
                    // 当backListener不为null时，直接调用onBackClick，不判断activity
                    backListener?.onBackClick()
                }
            }

            R.id.img_right -> {
                rightListener?.onRightClick()
            }

            R.id.tv_right -> {
                rightTvListener?.onRightTvClick()
            }
        }
    }

    fun setTitle(title: String?) {
        tvTitle.text = title ?: ""
        // The title is made visible even when title is null, in which case it shows as an empty
        // string.
        tvTitle.visibility = VISIBLE
    }

    /**
     * These getters expose the right-side views so callers can change them beyond what the
     * attributes set.
     */
    fun getRightTv() = rightTV
    fun getRightImg() = imgRight

    /**
     * The activity is only used for a back tap when no OnBackClickListener is set.
     */
    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setOnBackClickListener(listener: OnBackClickListener?) {
        this.backListener = listener
    }

    fun setOnRightClickListener(listener: OnRightClickListener?) {
        this.rightListener = listener
    }

    fun setOnRightTvClickListener(listener: OnRightTvClickListener?) {
        this.rightTvListener = listener
    }

    // 接口定义
    interface OnBackClickListener {
        fun onBackClick()
    }

    interface OnRightClickListener {
        fun onRightClick()
    }

    interface OnRightTvClickListener {
        fun onRightTvClick()
    }
}
