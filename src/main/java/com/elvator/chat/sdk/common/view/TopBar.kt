/*
 * Header bar view that inflates its layout and reads the TopBar XML attributes for the background,
 * the back and right icons, and the title and right text with their colors. It also sends clicks
 * on the back icon, right icon and right text to optional listeners. initAttributes must run
 * before initView because it looks up the child views that initView attaches listeners to. A back
 * click goes to the back listener when one is set, otherwise it finishes the activity given
 * through setActivity, and it does nothing when neither exists.
 */
package com.elvator.chat.sdk.common.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.WViewUtils

class TopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {

    private lateinit var layoutHeader: ConstraintLayout
    private lateinit var imgBack: ImageView
    private lateinit var tvTitle: WTextView
    private lateinit var tvLeftTitle: WTextView
    private lateinit var imgRight: ImageView
    private lateinit var rightTV: WTextView

    private fun initView() {
        WViewUtils.setOnApplyWindowInsetsListener(layoutHeader, 0)
        imgBack.setOnClickListener(this)
        imgRight.setOnClickListener(this)
        rightTV.setOnClickListener(this)
    }

    @SuppressLint("CustomViewStyleable", "Recycle")
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // For attributes that are not set, the default passed to each getter below applies.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar)
        // 从TypeArray中取出对应的值来为要设置的属性赋值
        val bgColorRes = typeArray.getResourceId(R.styleable.TopBar_bg_color, R.color.transparent)
        val backIconRes = typeArray.getResourceId(R.styleable.TopBar_back_icon, R.mipmap.star_ic_black_back)
        val rightIconRes = typeArray.getResourceId(R.styleable.TopBar_right_icon, 0)
        val titleText = typeArray.getString(R.styleable.TopBar_title_text)
        val titleColorRes = typeArray.getResourceId(R.styleable.TopBar_title_color, R.color.star_33)
        val rightText = typeArray.getString(R.styleable.TopBar_right_text)
        val rightTextColorRes = typeArray.getResourceId(R.styleable.TopBar_right_text_color, R.color.star_33)

        // 获取root
        layoutHeader = findViewById(R.id.layout_topbar)
        imgBack = findViewById(R.id.img_back)
        tvTitle = findViewById(R.id.tv_title)
        tvLeftTitle = findViewById(R.id.tv_leftTitle)
        imgRight = findViewById(R.id.img_right)
        rightTV = findViewById(R.id.tv_right)

        // Only above API 34 does the header get top padding equal to the status bar height, plus
        // 10 dp of bottom padding.
        if (Build.VERSION.SDK_INT > 34) {
            layoutHeader.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, ScreenUtils.dp2px(context, 10f))// 手机状态栏高度
        }
        layoutHeader.setBackgroundResource(bgColorRes)

        imgBack.setImageResource(backIconRes)
        imgRight.setImageResource(rightIconRes)
        // A right icon of 0 means none was set, so the ImageView is hidden.
        imgRight.visibility = if (rightIconRes > 0) View.VISIBLE else View.GONE

        tvTitle.text = titleText
        tvTitle.setTextColor(ContextCompat.getColor(context, titleColorRes))
        // Title and right text are hidden when they are null or empty; their colors are still
        // applied.
        tvTitle.visibility = if (TextUtils.isEmpty(titleText)) View.GONE else View.VISIBLE

        rightTV.text = rightText
        rightTV.setTextColor(ContextCompat.getColor(context, rightTextColorRes))
        rightTV.visibility = if (TextUtils.isEmpty(rightText)) View.GONE else View.VISIBLE

        // 释放资源
        typeArray.recycle()
    }

    init {
        // Inflating into this view first makes the child ids findable in initAttributes.
        LayoutInflater.from(context).inflate(R.layout.star_view_topbar, this)
        initAttributes(context, attrs)
        initView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> {
                // apply returns the non-null listener, so the run fallback executes only when
                // backListener is null.
                backListener?.apply {
                    onBackClick()
                } ?: run { activity?.run { WCommonUtil.finishTransition(this) } }
            }
            R.id.img_right -> {
                rightListener?.onRightClick()
            }
            R.id.tv_right -> {
                rightTvListener?.onRightTvClick()
            }
        }
    }

    /**
     * When left is true the title goes to tvTitle, otherwise to tvLeftTitle, and the other view is
     * hidden; a null title becomes empty text.
     */
    fun setTitle(title: String?, left: Boolean = true) {
        if (left) {
            tvTitle.text = title ?: ""
            tvTitle.visibility = VISIBLE
            tvLeftTitle.visibility =  GONE
        } else {
            tvLeftTitle.text = title ?: ""
            tvLeftTitle.visibility = VISIBLE
            tvTitle.visibility = GONE
        }
    }

    /**
     * Used only for the default back action when no back listener is set.
     */
    private var activity: Activity? = null
    fun setActivity(activity: Activity){
        this.activity = activity
    }

    /**
     * These getters expose the child views so callers can style them directly.
     */
    val titleTv: WTextView
        get() = tvTitle

    val rightTv: WTextView
        get() = rightTV

    val rightImg: ImageView
        get() = imgRight

    private var backListener: OnBackClickListener? = null
    private var rightListener: OnRightClickListener? = null

    private var rightTvListener: OnRightTvClickListener? = null

    interface OnBackClickListener {
        fun onBackClick()
    }

    interface OnRightClickListener {
        fun onRightClick()
    }

    interface OnRightTvClickListener {
        fun onRightTvClick()
    }

    fun setOnBackClickListener(onBackClickListener: OnBackClickListener?) {
        backListener = onBackClickListener
    }

    fun setOnRightClickListener(onRightClickListener: OnRightClickListener?) {
        rightListener = onRightClickListener
    }

    fun setOnRightTvClickListener(rightTvClickListener: OnRightTvClickListener?) {
        rightTvListener = rightTvClickListener
    }
}
