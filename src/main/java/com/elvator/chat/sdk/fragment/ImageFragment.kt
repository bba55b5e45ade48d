/*
 * Shows one chat image in a zoomable, pannable viewer. The image's path comes from JSON stored
 * under the "imgListBean" argument, is loaded through Glide as a bitmap, and is then passed to a
 * SubsamplingScaleImageView. Glide's RequestListener does the main work: it copies the decoded
 * bitmap, scales it down to fit within 5000x5000, then in the view lifecycle scope works out an
 * initial scale off the main thread and configures the viewer. The SimpleTarget only shows and
 * hides the progress bar. The binding must exist from onCreateView onward, because the callbacks
 * and onDestroyView all read the viewer through it.
 */
package com.elvator.chat.sdk.fragment

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.view.bigImg.ImageSource
import com.elvator.chat.sdk.common.view.bigImg.ImageViewState
import com.elvator.chat.sdk.common.view.bigImg.SubsamplingScaleImageView
import com.elvator.chat.sdk.databinding.FragmentPreviewImageBinding
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance shows a single image, read from its arguments in onViewCreated.
 */
class ImageFragment : Fragment() {
    /**
     * Assigned in onCreateView; later read from Glide callbacks and from onDestroyView.
     */
    private lateinit var bind: FragmentPreviewImageBinding
    private val gson: Gson by lazy { Gson() }
    /**
     * Read from bind each time, so it is always the viewer of the current view. It must not be
     * touched before onCreateView has assigned the binding.
     */
    internal val scaleImageView: SubsamplingScaleImageView
            get() = bind.sbsamplingScaleImageView
    /**
     * Together with MAX_IMAGE_HEIGHT, this caps the bitmap handed to the viewer. For example, an
     * 8000x4000 image gives ratios 0.625 and 1.25, so it is scaled by 0.625 to 5000x2500.
     */
    private val MAX_IMAGE_WIDTH = 5000  // 设置一个适当的最大宽度
    private val MAX_IMAGE_HEIGHT = 5000 // 设置一个适当的最大高度

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with no parent and without attaching; the returned root becomes the fragment's
        // view.
        bind = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.fragment_preview_image, null, false
        )
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument gives a null string, which Gson turns into a null bean, so that case
        // is handled by the check below.
        val bean = gson.fromJson(arguments?.getString("imgListBean"), ImgListBean::class.java)

        if (bean == null) {
            bind.progressBar.visibility = View.GONE
            return
        }

        // The activity, not the fragment, is passed to Glide, so the request follows the
        // activity's lifecycle.
        val mContext = activity ?: run {
            bind.progressBar.visibility = View.GONE
            return
        }

        // With a null or empty path, no request is started.
        if (!TextUtils.isEmpty(bean.imgPath)) {
            // The rewritten path replaces the original before the gif check and the load.
            bean.imgPath = GlideUtils.dealWithHttps(bean.imgPath)

            // Any path that contains ".gif" anywhere, such as "a.gif?x=1", ends here and nothing
            // is loaded.
            if(bean.imgPath!!.contains(".gif")){
                return
            }

            // Decodes as RGB_565 and caches every form on disk. Because the memory cache is
            // skipped, reopening the image decodes it again from disk.
            Glide.with(mContext)
                .asBitmap()
                .load(bean.imgPath)
                .placeholder(R.mipmap.star_ic_img_placeholder)
                .format(DecodeFormat.PREFER_RGB_565)
                .error(R.mipmap.star_ic_img_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .listener(object : RequestListener<Bitmap> {
                    // Returning false lets Glide go on to the target's onLoadFailed and the error
                    // drawable.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        bind.progressBar.visibility = View.GONE
                        return false
                    }

                    // Returning true on every path consumes the bitmap, so the SimpleTarget never
                    // receives it.
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        bind.progressBar.visibility = View.GONE
                        // The copy is mutable and owned by this fragment, so it can be recycled
                        // here. Glide's own resource is never recycled. If the source has no
                        // config, ARGB_8888 is used.
                        var processedBitmap = resource.copy(
                            resource.config ?: Bitmap.Config.ARGB_8888, true
                        )

                        // 检查复制是否成功以及原始 Bitmap 是否回收
                        if (processedBitmap == null || resource.isRecycled) {
                            WCommonUtil.wLogE("Glide传入的原始Bitmap在复制前已被回收")
                            return true // 返回true，阻止视图填充
                        }

                        // 确保 Fragment Context 仍然有效
                        if (!this@ImageFragment.isAdded || this@ImageFragment.activity == null || this@ImageFragment.view == null) {
                            // This check matters because viewLifecycleOwner, used below, throws
                            // when the fragment has no view.
                            WCommonUtil.wLogE("Fragment 视图不可用或未添加片段。不能处理图像.")
                            return true // 返回true，阻止视图填充
                        }

                        val imageWidth = processedBitmap.width
                        val imageHeight = processedBitmap.height

                        if (imageWidth > MAX_IMAGE_WIDTH || imageHeight > MAX_IMAGE_HEIGHT) {
                            WCommonUtil.wLog("Image is too large (${imageWidth} x ${imageHeight}), scaling down.")
                            val widthRatio = MAX_IMAGE_WIDTH.toFloat() / imageWidth.toFloat()
                            val heightRatio = MAX_IMAGE_HEIGHT.toFloat() / imageHeight.toFloat()
                            // Taking the smaller ratio keeps the aspect ratio while both sides fit
                            // within the limits.
                            val scaleFactor = widthRatio.coerceAtMost(heightRatio)
                            val scaledWidth = (imageWidth * scaleFactor).toInt()
                            val scaledHeight = (imageHeight * scaleFactor).toInt()

                            val scaledBitmap = try {
                                Bitmap.createScaledBitmap(
                                    processedBitmap,
                                    scaledWidth,
                                    scaledHeight,
                                    true
                                )
                            } catch (e: OutOfMemoryError) {
                                WCommonUtil.wLogE("OutOfMemoryError while scaling bitmap.")
                                null
                            }
                            // createScaledBitmap can return its input unchanged. That case is
                            // excluded so the bitmap in use is not recycled.
                            if (scaledBitmap != null && scaledBitmap != processedBitmap) {
                                processedBitmap.recycle()
                                processedBitmap = scaledBitmap
                                WCommonUtil.wLog("Image scaled to ($scaledWidth x $scaledHeight)")
                            } else if (scaledBitmap == null) {
                                // After an OutOfMemoryError, the oversized copy is shown as it is.
                                WCommonUtil.wLogE("Bitmap scaling failed, using original.")
                            }
                        }

                        // 使用 Fragment 的协程作用域异步执行加载逻辑
                        if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            // The launch only happens if the view is at least STARTED; otherwise
                            // the bitmap is dropped without being shown. The coroutine is
                            // cancelled once the view is destroyed.
                            viewLifecycleOwner.lifecycleScope.launch {
                                try {
                                    // 获取并使用 Activity Context 在协程内
                                    val activityContext =
                                        this@ImageFragment.activity ?: run {
                                            // The activity is read again because the coroutine may
                                            // run after the fragment has been detached.
                                            WCommonUtil.wLogE("Activity is null when trying to process image")
                                            return@launch
                                        }

                                    // 计算初始缩放因子可能涉及 Context，在 IO 线程执行
                                    val initImageScale =
                                        withContext(Dispatchers.IO) {
                                            // The result sets both the interim maxScale and the
                                            // starting scale passed to setImage.
                                            WCommonUtil.getInitImageScale(
                                                activityContext,
                                                processedBitmap
                                            )
                                        }
                                    // 设置最大缩放级别
                                    scaleImageView.maxScale = (initImageScale + 2.0f)
                                    // The logged value is initImageScale + 2; maxScale is later
                                    // replaced by 3f before setImage.
                                    WCommonUtil.wLog("设置最大缩放级别-initImageScale:" + scaleImageView.maxScale)
                                    scaleImageView.setMinimumTileDpi(160)
                                    // Each successful load gives the viewer a new single-thread
                                    // executor.
                                    scaleImageView.setExecutor(Executors.newSingleThreadExecutor())
                                    scaleImageView.setDoubleTapZoomStyle(2)
                                    // Called on the class rather than on this viewer instance.
                                    SubsamplingScaleImageView.setPreferredBitmapConfig(Bitmap.Config.RGB_565)
                                    scaleImageView.setDoubleTapZoomDuration(200)
                                    scaleImageView.setMaxTileSize(256) // 瓦片大小
                                    // 检查视图大小以调整参数
                                    val bitmapWidth = scaleImageView.width
                                    val bitmapHeight = scaleImageView.height
                                    // Despite the variable names, these are the view's size in
                                    // pixels. For example, 1440x3200 = 4,608,000 keeps 160 dpi and
                                    // 256 tiles, while 2160x3840 = 8,294,400 switches to 120 dpi
                                    // and 512 tiles. An unmeasured view reads as 0x0.
                                    if (bitmapWidth * bitmapHeight > 5000000) {
                                        scaleImageView.setMinimumTileDpi(120)
                                        scaleImageView.setMaxTileSize(512)
                                    }


                                    // 设置最小放缩级别
                                    scaleImageView.minScale = 0.5f
                                    // 设置最大放缩级别
                                    scaleImageView.maxScale = 3f
                                    // Enables zooming by double tap and drag, alongside the
                                    // double-tap zoom style set above.
                                    scaleImageView.setQuickScaleEnabled(true)
                                    // Keeps the image from being panned beyond the view's edges.
                                    scaleImageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE)

                                    // The viewer starts at initImageScale rather than at a scale
                                    // it picks itself.
                                    scaleImageView.setImage(
                                        ImageSource.bitmap(processedBitmap),
                                        ImageViewState(initImageScale.toFloat(), PointF(0f, 0f), 0)
                                    )
                                } catch (e: Exception) {
                                    // On any exception here, the image is left unshown and only
                                    // the message is logged.
                                    WCommonUtil.wLogE("加载异常：" + e.message)
                                }
                            }
                        }
                        // Returned even when the lifecycle check failed, so Glide never places the
                        // bitmap anywhere.
                        return true
                    }
                })
                .into(object : SimpleTarget<Bitmap>() {
                    // Reached because the listener's onLoadFailed returns false.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        bind.progressBar.visibility = View.GONE
                    }

                    // The progress bar stays visible until one of the listener or target callbacks
                    // hides it.
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                        bind.progressBar.visibility = View.VISIBLE
                    }

                    // Left empty because the listener has already consumed the bitmap.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the viewer's bitmap and tiles while the binding still refers to the view being
        // destroyed.
        scaleImageView.recycle()
    }
}
