/*
 * Compound view that inflates an image-plus-progress-bar layout and configures its
 * ShapeableImageView from XML attributes. Corner shape comes either from a shape appearance style
 * resource or from a radius in dp, and the radius wins when both are set because it is applied
 * second. The scale type is picked by its index in a fixed array. Image sizes passed to setImgInfo
 * are stored and forwarded to an optional listener.
 */
package com.elvator.chat.sdk.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil

class ImageLoadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * w_scaleType indexes this array by position; the default 6 selects CENTER_CROP, and values
     * outside 0..7 leave the scale type unchanged.
     */
    private val sScaleTypeArray = arrayOf(
        ScaleType.MATRIX,
        ScaleType.FIT_XY,
        ScaleType.FIT_START,
        ScaleType.FIT_CENTER,
        ScaleType.FIT_END,
        ScaleType.CENTER,
        ScaleType.CENTER_CROP,
        ScaleType.CENTER_INSIDE
    )
    private lateinit var imageView: ShapeableImageView
    lateinit var progressBar: ProgressBar
    private set

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.star_view_imageload, this)
        imageView = view.findViewById(R.id.imgView)
        progressBar = view.findViewById(R.id.progressBar)
        initAttributes(context, attrs)
    }

    fun getImageView(): ImageView {
        return imageView
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        try {
            // Without attrs, as when the view is created in code, typeArray is null and every step
            // below is skipped, so the layout's defaults remain.
            val typeArray = attrs?.run {
                context.obtainStyledAttributes(attrs, R.styleable.WImageLoadView)
            }
            // radius stays null only when the attribute is absent, so an explicit 0 still applies
            // a shape with square corners.
            val radius = typeArray?.takeIf { it.hasValue(R.styleable.WImageLoadView_w_imgLoad_round) }
                ?.getFloat(R.styleable.WImageLoadView_w_imgLoad_round, 0f)
            val scaleType =
                typeArray?.getInt(R.styleable.WImageLoadView_w_scaleType, 6)
            val shapeAppearanceOverlay =
                typeArray?.getResourceId(R.styleable.WImageLoadView_w_shapeAppearanceOverlay, 0)
            shapeAppearanceOverlay?.run {
                // 0 means no style resource was given.
                if (shapeAppearanceOverlay != 0) {
                    setShapeAppearanceOverlay(shapeAppearanceOverlay)
                }
            }
            // Runs after the overlay step and replaces its shape model when w_imgLoad_round is set.
            radius?.run { setShapeAppearanceOverlay(radius) }
            scaleType?.run {
                if (scaleType in sScaleTypeArray.indices) {
                    imageView.scaleType = sScaleTypeArray[scaleType]
                }
            }
            typeArray?.recycle()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun setImageResource(resId: Int) {
        // A local resource is shown at once, so the progress bar is hidden first.
        progressBar.visibility = View.GONE
        imageView.setImageResource(resId)
    }

    /**
     * The dp radius is converted to pixels and applied to all four corners as rounded corners.
     */
    fun setShapeAppearanceOverlay(radius: Float) {
        imageView.shapeAppearanceModel = ShapeAppearanceModel
            .builder()
            .setAllCorners(CornerFamily.ROUNDED, ScreenUtils.dp2px(context, radius).toFloat())
            .build()
    }

    /**
     * Kotlin picks this overload for Int arguments and the other one for Float, so 8 reads a style
     * resource id while 8f is a radius. An id of 0 is ignored and leaves the current shape in
     * place.
     */
    fun setShapeAppearanceOverlay(defStyleRes: Int) {
        WCommonUtil.wLog("img_loading-defStyleRes:$defStyleRes")
        if (defStyleRes == 0) return
        imageView.shapeAppearanceModel = ShapeAppearanceModel
            .builder(context, null, 0, defStyleRes)
            .build()
    }

    private var enableLoading = false//是否开启图片加载进度条显示，默认关闭
    fun setDisableLoading() {
        enableLoading = false
    }

    fun setProgressBarVisibility(progressBarVisibility: Int) {
        // The visibility change is applied only when enableLoading is true.
        if (enableLoading) {
            progressBar.visibility = progressBarVisibility
        }
    }

    private var width: Int = 0
    private var height: Int = 0
    /**
     * Stores the size and notifies the listener synchronously if one is set; only the most
     * recently set listener is kept.
     */
    fun setImgInfo(url: String?, width: Int, height: Int) {
        this.width = width
        this.height = height
        listener?.onImgInfo(width, height)
    }

    fun setScaleType(scaleType: ScaleType) {
        imageView.scaleType = scaleType
    }

    private var listener: ImgInfoListener? = null
    fun setImgInfoListener(listener: ImgInfoListener) {
        this.listener = listener
    }

    interface ImgInfoListener {
        fun onImgInfo(width: Int, height: Int)
    }
}
