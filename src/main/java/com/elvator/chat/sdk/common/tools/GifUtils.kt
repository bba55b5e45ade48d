package com.elvator.chat.sdk.common.tools

import android.content.ContentValues
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

object GifUtils {

    /** Loads the GIF at [path] through Glide, keeps a copy at [filePath] and adds it to the gallery. */
    fun saveGif(path: String, activity: FragmentActivity, filePath: String) {
        Glide.with(activity).asFile().load(path).into(object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                val copy = resource.copyTo(File(filePath), true)
                val resolver = activity.applicationContext.contentResolver
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, copy.name)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif")
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
                resolver.openOutputStream(uri)?.use { out -> copy.inputStream().use { it.copyTo(out) } }
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
