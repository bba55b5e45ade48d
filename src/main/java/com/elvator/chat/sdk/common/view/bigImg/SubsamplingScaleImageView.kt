package com.elvator.chat.sdk.common.view.bigImg

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import java.util.concurrent.Executor

/**
 * Shows one bitmap that can be zoomed (pinch, double tap) between minScale and maxScale and
 * moved by dragging. With pan limit 1 (inside) the image never leaves a gap at an edge it
 * overflows, and is centred along an axis where it is smaller than the view. The whole bitmap is
 * drawn, so the tile settings (tile dpi, tile size, executor) have nothing to act on here.
 */
class SubsamplingScaleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    var minScale = 0.5f
    var maxScale = 3f
    private var bitmap: Bitmap? = null
    private var pending: ImageViewState? = null
    private var scale = 1f
    private var tx = 0f
    private var ty = 0f
    private var panLimit = PAN_LIMIT_INSIDE
    private var zoomDuration = 500L
    private var zoomStyle = 0
    private val drawMatrix = Matrix()
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(d: ScaleGestureDetector): Boolean {
            zoomTo(scale * d.scaleFactor, d.focusX, d.focusY)
            return true
        }
    })

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            tx -= dx
            ty -= dy
            settle()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val fit = fitScale()
            val target = if (scale > fit * 1.05f) fit else minOf(maxScale, maxOf(fit * 2, 1f))
            // Style 2 zooms on the view centre, any other on the tapped point.
            val fx = if (zoomStyle == 2) width / 2f else e.x
            val fy = if (zoomStyle == 2) height / 2f else e.y
            ValueAnimator.ofFloat(scale, target).apply {
                duration = zoomDuration
                addUpdateListener { zoomTo(it.animatedValue as Float, fx, fy) }
            }.start()
            return true
        }
    })

    fun setImage(source: ImageSource, state: ImageViewState?) {
        val config = preferredConfig
        bitmap = if (config != null && config != source.bitmap.config) source.bitmap.copy(config, false) ?: source.bitmap else source.bitmap
        pending = state ?: ImageViewState(0f, android.graphics.PointF(source.bitmap.width / 2f, source.bitmap.height / 2f), 0)
        applyPending()
    }

    fun setPanLimit(limit: Int) { panLimit = limit; settle() }

    fun setDoubleTapZoomStyle(style: Int) { zoomStyle = style }

    fun setDoubleTapZoomDuration(millis: Int) { zoomDuration = millis.toLong() }

    fun setQuickScaleEnabled(enabled: Boolean) { scaleDetector.isQuickScaleEnabled = enabled }

    fun setMinimumTileDpi(dpi: Int) {}

    fun setMaxTileSize(size: Int) {}

    fun setExecutor(executor: Executor) {}

    fun recycle() {
        bitmap = null
        pending = null
        invalidate()
    }

    private fun fitScale(): Float {
        val b = bitmap ?: return 1f
        return minOf(width.toFloat() / b.width, height.toFloat() / b.height)
    }

    private fun applyPending() {
        val state = pending ?: return
        if (bitmap == null || width == 0 || height == 0) return
        pending = null
        scale = (if (state.scale > 0) state.scale else fitScale()).coerceIn(minScale, maxOf(minScale, maxScale))
        tx = width / 2f - state.center.x * scale
        ty = height / 2f - state.center.y * scale
        settle()
    }

    private fun zoomTo(newScale: Float, fx: Float, fy: Float) {
        val s = newScale.coerceIn(minScale, maxOf(minScale, maxScale))
        tx = fx - (fx - tx) * s / scale
        ty = fy - (fy - ty) * s / scale
        scale = s
        settle()
    }

    private fun settle() {
        val b = bitmap
        if (b != null && panLimit == PAN_LIMIT_INSIDE) {
            tx = limit(tx, b.width * scale, width.toFloat())
            ty = limit(ty, b.height * scale, height.toFloat())
        }
        invalidate()
    }

    private fun limit(offset: Float, size: Float, view: Float) =
        if (size <= view) (view - size) / 2 else offset.coerceIn(view - size, 0f)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (pending != null) applyPending() else settle()
    }

    override fun onDraw(canvas: Canvas) {
        val b = bitmap ?: return
        if (b.isRecycled) return
        drawMatrix.setScale(scale, scale)
        drawMatrix.postTranslate(tx, ty)
        canvas.drawBitmap(b, drawMatrix, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) gestures.onTouchEvent(event)
        if (scale > fitScale() * 1.01f) parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }

    companion object {
        const val PAN_LIMIT_INSIDE = 1
        private var preferredConfig: Bitmap.Config? = null

        /** Bitmaps given to any instance afterwards are drawn from a copy in this config. */
        @JvmStatic
        fun setPreferredBitmapConfig(config: Bitmap.Config) { preferredConfig = config }
    }
}
