/*
 * Holds the shared helpers for picture-selection subclasses: device checks (a gallery app that
 * answers ACTION_PICK on external images, and any camera), a runtime-permission request, and
 * mapping of the PictureBuild MIMETYPE codes to MIME strings. The protected activity and context
 * start null and must be set by a subclass before these run. hasAlbumApp turns any exception,
 * including a null context, into false, while hasCamera reads context!! directly.
 * requestPermission returns false when activity is null.
 */
package com.star.sdk.picselection.pic

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore

import androidx.core.content.ContextCompat

/**
 * 图片选择模块基类
 */
abstract class BasePictureSelect {

    protected var activity: Activity? = null
    protected var context: Context? = null

    /**
     * 系统是否有图库应用
     */
    fun hasAlbumApp(): Boolean {
        return try {
            // Flag 0 applies no filter. An empty list means no activity can handle picking from
            // external image storage.
            val list = context!!.packageManager.queryIntentActivities(
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ), 0
            )
            list.isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 是否有相机
     */
    fun hasCamera(): Boolean {
        val pm = context!!.packageManager
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }

    /**
     * 申请权限
     */
    @SuppressLint("WrongConstant")
    fun requestPermission(permission: Array<String>, requestCode: Int): Boolean {
        // Below API 23 permissions are granted at install time and Activity.requestPermissions
        // does not exist, so nothing is asked.
        if (Build.VERSION.SDK_INT < 23) return false
        if (activity == null) return false
        // Collects only permissions not yet granted, so granted ones are not asked again. A true
        // result means a request was sent, and the answer arrives later in the activity's
        // onRequestPermissionsResult with requestCode.
        val resultList = ArrayList<String>()
        for (item in permission) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                    activity!!,
                    item
                )
            ) {
                resultList.add(item)
            }
        }

        if (resultList.isNotEmpty()) {
            activity?.requestPermissions(resultList.toTypedArray(), requestCode)
            return true
        }
        return false
    }

    fun getMimetypes(type: Int): Array<String> {
        return when (type) {
            PictureBuild.MIMETYPE_IMAGE -> arrayOf("image/*")
            PictureBuild.MIMETYPE_VIDEO -> arrayOf("video/*")
            PictureBuild.MIMETYPE_AUDIO -> arrayOf("audio/*")
            PictureBuild.MIMETYPE_IMAGE_AND_VIDEO -> arrayOf("image/*", "video/*")
            else -> arrayOf("*/*")
        }
    }

    fun getMimetype(type: Int): String {
        return when (type) {
            PictureBuild.MIMETYPE_IMAGE -> "image/*"
            PictureBuild.MIMETYPE_VIDEO -> "video/*"
            PictureBuild.MIMETYPE_AUDIO -> "audio/*"
            else -> "*/*"
        }
    }

}
