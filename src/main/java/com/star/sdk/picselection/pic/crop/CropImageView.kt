package com.star.sdk.picselection.pic.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shows an image fitted to the view with a crop window of a fixed aspect ratio, which is dragged
 * and, with multi-touch on, pinched to size.
 */
class CropImageView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    enum class CropShape { RECTANGLE }

    class CropResult(val uri: Uri?, val error: Exception?)

    var multiTouchEnabled = false
    private var bitmap: Bitmap? = null
    private var aspectX = 1
    private var aspectY = 1
    private val imageRect = RectF()
    private val frame = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; strokeWidth = 4f }
    private var lastX = 0f
    private var lastY = 0f
    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            resizeFrame(detector.scaleFactor)
            return true
        }
    })

    fun setImage(bitmap: Bitmap, aspectX: Int, aspectY: Int) {
        this.bitmap = bitmap
        this.aspectX = maxOf(aspectX, 1)
        this.aspectY = maxOf(aspectY, 1)
        layoutFrame()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = layoutFrame()

    /** Fits the image into the view and opens the largest window of the aspect ratio over it. */
    private fun layoutFrame() {
        val b = bitmap ?: return
        val s = min(width / b.width.toFloat(), height / b.height.toFloat())
        imageRect.set(0f, 0f, b.width * s, b.height * s)
        imageRect.offset((width - imageRect.width()) / 2, (height - imageRect.height()) / 2)
        frame.set(imageRect)
        resizeFrame(Float.MAX_VALUE)
    }

    private fun resizeFrame(factor: Float) {
        val max = min(imageRect.width() / aspectX, imageRect.height() / aspectY)
        val unit = (frame.width() / aspectX * factor).coerceIn(min(max, 48f / min(aspectX, aspectY)), max)
        val cx = frame.centerX()
        val cy = frame.centerY()
        frame.set(cx - unit * aspectX / 2, cy - unit * aspectY / 2, cx + unit * aspectX / 2, cy + unit * aspectY / 2)
        moveFrame(0f, 0f)
    }

    /** Moves the window, keeping it on the image. */
    private fun moveFrame(dx: Float, dy: Float) {
        frame.offset(dx, dy)
        frame.offset(maxOf(0f, imageRect.left - frame.left) + min(0f, imageRect.right - frame.right),
            maxOf(0f, imageRect.top - frame.top) + min(0f, imageRect.bottom - frame.bottom))
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (multiTouchEnabled) scaler.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_MOVE && event.pointerCount == 1) {
            moveFrame(event.x - lastX, event.y - lastY)
        }
        lastX = event.x
        lastY = event.y
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val b = bitmap ?: return
        canvas.drawBitmap(b, null, imageRect, null)
        canvas.save()
        @Suppress("DEPRECATION")
        canvas.clipRect(frame, Region.Op.DIFFERENCE)
        canvas.drawColor(0x99000000.toInt())
        canvas.restore()
        paint.style = Paint.Style.STROKE
        canvas.drawRect(frame, paint)
    }

    /** The image under the window, scaled down to fit within maxWidth x maxHeight when both are > 0. */
    fun getCroppedImage(maxWidth: Int, maxHeight: Int): Bitmap {
        val b = bitmap!!
        val s = b.width / imageRect.width()
        val x = ((frame.left - imageRect.left) * s).roundToInt().coerceIn(0, b.width - 1)
        val y = ((frame.top - imageRect.top) * s).roundToInt().coerceIn(0, b.height - 1)
        val w = (frame.width() * s).roundToInt().coerceIn(1, b.width - x)
        val h = (frame.height() * s).roundToInt().coerceIn(1, b.height - y)
        val cropped = Bitmap.createBitmap(b, x, y, w, h)
        val k = if (maxWidth > 0 && maxHeight > 0) min(1f, min(maxWidth / w.toFloat(), maxHeight / h.toFloat())) else 1f
        return if (k < 1f) Bitmap.createScaledBitmap(cropped, maxOf(1, (w * k).roundToInt()), maxOf(1, (h * k).roundToInt()), true) else cropped
    }
}
