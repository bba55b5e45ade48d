package com.elvator.chat.sdk.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.elvator.chat.sdk.common.tools.ScreenUtils
import java.io.File
import java.security.MessageDigest

/** Small helpers of the chat screens: message ids, the soft keyboard, dp. */
object Util {
    /** Hex MD5 of [key]: a stable id made of any text, e.g. a session id plus a random UUID. */
    @JvmStatic
    fun hashKeyForDisk(key: String): String =
        MessageDigest.getInstance("MD5").digest(key.toByteArray()).joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = ScreenUtils.dp2px(context, dp)

    /** [seconds] as m:ss, or h:mm:ss from an hour on (a video's length). */
    @JvmStatic
    fun second2Time(seconds: Int): String {
        val s = maxOf(seconds, 0)
        return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s % 3600 / 60, s % 60)
        else "%d:%02d".format(s / 60, s % 60)
    }

    /** A frame of the video at [path] (a file path or a content uri); [kind] is a MediaStore thumbnail kind. Null when it can't be read. */
    @JvmStatic
    fun getVideoThumbnail(path: String?, kind: Int, context: Context?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        return try {
            if (path.startsWith("content://") && context != null) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(context, Uri.parse(path))
                    retriever.frameAtTime
                } finally {
                    retriever.release()
                }
            } else {
                @Suppress("DEPRECATION")
                ThumbnailUtils.createVideoThumbnail(path, kind)
            }
        } catch (e: Exception) {
            null
        }
    }

    /** Writes [bitmap] as a JPEG named [name] into the cache folder; the file, or null when it fails. */
    @JvmStatic
    fun saveBitmap(name: String, bitmap: Bitmap, context: Context?): File? {
        val dir = context?.cacheDir ?: return null
        return try {
            File(dir, name).also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        } catch (e: Exception) {
            null
        }
    }
}
