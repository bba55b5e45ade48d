package com.star.sdk.picselection.pic.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.elvator.chat.sdk.R
import com.star.sdk.picselection.tools.PictureUtils
import java.io.File
import java.io.IOException

/**
 * 裁剪页面: crops the intent's image to the window the user places and answers with the file uri
 * of the JPEG it writes under cacheDir/starCrop.
 */
class CropImageActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.star_pic_crop)
        val cropView = findViewById<CropImageView>(R.id.star_pic_cropView)!!
        val bitmap = intent.data?.let { load(it) }
        if (bitmap == null) {
            fail(IOException("无法读取图片：${intent.data}"))
            return
        }
        cropView.multiTouchEnabled = intent.getBooleanExtra(CropImage.EXTRA_MULTI_TOUCH, false)
        cropView.setImage(bitmap, intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 1), intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1))
        findViewById<View>(R.id.star_pic_cropDone)!!.setOnClickListener {
            try {
                val cropped = cropView.getCroppedImage(intent.getIntExtra(CropImage.EXTRA_WIDTH, 0), intent.getIntExtra(CropImage.EXTRA_HEIGHT, 0))
                val file = File(cacheDir, "starCrop/IMG_${System.currentTimeMillis()}_CROP.jpg")
                file.parentFile?.mkdirs()
                file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
                finish()
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    /** Decodes at most about 2048 pixels a side. */
    private fun load(uri: Uri): Bitmap? = try {
        val (w, h) = PictureUtils.getImgWidthAndHeight(this, uri)
        var sample = 1
        while (maxOf(w, h) / sample > 2048) sample *= 2
        PictureUtils.decode(this, uri, sample)
    } catch (e: Exception) {
        null
    }

    private fun fail(e: Exception) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, Intent().putExtra(CropImage.EXTRA_ERROR, e))
        finish()
    }
}
