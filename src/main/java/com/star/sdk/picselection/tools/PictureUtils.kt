package com.star.sdk.picselection.tools

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import com.star.sdk.picselection.tools.WCommonUtil.wLog
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLConnection
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 图片/视频文件工具
 */
object PictureUtils {

    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video") == true

    /** The file path behind uri: a file uri's own path, or MediaStore's data column; null if neither. */
    fun getImgPath(context: Context?, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        return try {
            context?.contentResolver?.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && it.moveToFirst()) it.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /** Width and height read from the image header; (0, 0) when it can't be read. */
    fun getImgWidthAndHeight(context: Context?, uri: Uri): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            context?.contentResolver?.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            ("读取图片宽高失败：$e").wLog()
        }
        return Pair(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }

    /** Video length in milliseconds, 0 when unknown. */
    fun getVideoDuration(path: String?): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retriever.release()
        }
    }

    fun getVideoDimensions(context: Context, uri: Uri): Pair<Int, Int>? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
            if (width == null || height == null) null else Pair(width, height)
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }

    /** The MIME type sniffed from the file's first bytes, null when not recognised. */
    fun getMimeType(file: File): String? = try {
        file.inputStream().buffered().use { URLConnection.guessContentTypeFromStream(it) }
    } catch (e: Exception) {
        null
    }

    /** Copies uri's content into the cache directory under fileName; null on failure. */
    fun createTempFileFromUri(uri: Uri, context: Context, fileName: String?): File? = try {
        val file = File(context.cacheDir, fileName ?: "${System.currentTimeMillis()}")
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
            file
        }
    } catch (e: Exception) {
        ("创建临时文件失败：$e").wLog()
        null
    }

    /** Saves the image as a JPEG of the given quality (0..100) in the cache directory; returns its path. */
    fun compressAndSaveImage(context: Context?, uri: Uri, quality: Int): String? = try {
        val bitmap = decode(context!!, uri, 1)!!
        val file = File(context.cacheDir, "compress/IMG_${System.currentTimeMillis()}.jpg")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        file.absolutePath
    } catch (e: Exception) {
        ("图片压缩失败：$e").wLog()
        null
    }

    /** The whole file behind uri as Base64. */
    fun imageToBase64(context: Context, uri: Uri?): String? = try {
        context.contentResolver.openInputStream(uri!!)?.use { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
    } catch (e: Exception) {
        ("图片转Base64失败：$e").wLog()
        null
    }

    /**
     * The image scaled down (never up) to fit within maxWidth x maxHeight, keeping its aspect, as
     * a Base64 JPEG.
     */
    fun compressBitmapByResolutionBase64(context: Context, uri: Uri?, maxWidth: Int, maxHeight: Int): String? = try {
        val (width, height) = getImgWidthAndHeight(context, uri!!)
        require(width > 0 && height > 0) { "not an image: $uri" }
        val scale = min(1f, min(maxWidth.toFloat() / width, maxHeight.toFloat() / height))
        // Decode at the largest power-of-two step that still stays above the target size.
        var sample = 1
        while (width / (sample * 2) >= width * scale && height / (sample * 2) >= height * scale) sample *= 2
        val decoded = decode(context, uri, sample)!!
        val bitmap = Bitmap.createScaledBitmap(decoded, maxOf(1, (width * scale).roundToInt()), maxOf(1, (height * scale).roundToInt()), true)
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    } catch (e: Exception) {
        ("图片按分辨率压缩失败：$e").wLog()
        null
    }

    internal fun decode(context: Context, uri: Uri, sample: Int): Bitmap? =
        context.contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        }
}
