package com.star.sdk.picselection

import android.app.Activity
import com.star.sdk.picselection.help.StarPictureHelp
import com.star.sdk.picselection.listener.PicOnSelectCallbackListener

/**
 * 图片选择 SDK 入口. Reached by reflection: a no-arg instance, getSdk(), then the select methods
 * looked up by their exact signatures.
 */
class StarPictureSdk {

    fun getSdk(): StarPictureSdk = sdk

    /** type 1 opens the camera, anything else the album; the picture is cropped to coverX x coverY. */
    fun selectAvatarPic(act: Activity, type: Int, coverX: Int, coverY: Int, listener: PicOnSelectCallbackListener) {
        StarPictureHelp.selectAvatarPic(act, type, coverX, coverY, listener)
    }

    /** type "1" opens the camera, "2" the album; the picture is scaled into maxWidth x maxHeight. */
    fun selectImage(act: Activity, type: String, maxWidth: Int, maxHeight: Int, listener: PicOnSelectCallbackListener) {
        StarPictureHelp.selectImage(act, type, maxWidth, maxHeight, listener)
    }

    companion object {
        private val sdk by lazy { StarPictureSdk() }
    }
}
