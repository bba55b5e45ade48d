/*
 * Lets a caller take a photo or pick an album image and receive it as a Base64 string through
 * PicOnSelectCallbackListener. Each public method builds a PicOnResultCallbackListener that turns
 * the returned LocalMediaBean into Base64. It then configures a PictureSelection through
 * PictureSelection.pictureBuild and opens the camera or the album with it. selectImage scales the
 * picked file down to the given bounds before encoding, while selectAvatarPic asks the picker to
 * crop to a ratio and encodes the cropped file as it is.
 */
package com.star.sdk.picselection.help

import android.app.Activity
import android.text.TextUtils
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.star.sdk.picselection.listener.PicOnSelectCallbackListener
import com.star.sdk.picselection.pic.PictureBuild
import com.star.sdk.picselection.pic.PictureSelection
import com.star.sdk.picselection.tools.PictureUtils
import com.star.sdk.picselection.tools.WCommonUtil

object StarPictureHelp {

    /**
     * 选择图片处理，拍照或从相册获取
     * act 调用的Activity
     * type 拍照 or 从相册获取
     */
    fun selectImage(act: Activity, type: String, maxWidth: Int, maxHeight: Int, listener: PicOnSelectCallbackListener) {
        // Adapts picker results to the caller's code scheme: -2 with a message for a null bean, -1
        // when encoding yields an empty or null string, and 20000 with the Base64 text otherwise.
        val pictureSelectListener : PicOnResultCallbackListener = object : PicOnResultCallbackListener{
            override fun onResult(result: LocalMediaBean?) {
                if (result == null) {
                    listener.onResult(-2, "结果为空", null)
                }else{
                    var base64 = PictureUtils.compressBitmapByResolutionBase64(act, result.getUri(), maxWidth, maxHeight)
                    listener.onResult(if (TextUtils.isEmpty(base64)) -1 else 20000, "", base64)
                }
            }

            // The failure message is only logged; the caller receives the picker's code with an
            // empty message and no data.
            override fun onFailure(code: Int, msg: String?) {
                WCommonUtil.wLog("从相机拍照失败code："+code + ">>>msg:"+msg)
                listener.onResult(code, "", null)
            }
        }
        // Only "1" (camera) and "2" (album) are acted on; for any other type nothing opens and the
        // caller's listener is never called.
        if ("1".equals(type)) {
            openCamera(act, pictureSelectListener)
        } else if ("2".equals(type)) {
            openPhoto(act, pictureSelectListener)
        }
    }

    /**
     * 打开相机
     */
    private fun openCamera(activity: Activity, listener: PicOnResultCallbackListener) {
        PictureSelection.pictureBuild(activity)
                .build()
                .openCamera(listener)
    }

    /**
     * 打开相册
     */
    private fun openPhoto(activity: Activity, listener: PicOnResultCallbackListener) {
        // The album is limited to images; the camera path above sets no MIME type.
        PictureSelection.pictureBuild(activity)
                .setMimeType(PictureBuild.MIMETYPE_IMAGE)
                .build()
                .openPhoto(null, listener)
    }

    /**
     * 打开相机拍照或从相册选择图片后上传头像
     */
    fun selectAvatarPic(act: Activity, type: Int, coverX: Int, coverY: Int, listener: PicOnSelectCallbackListener) {
        val pictureSelectListener : PicOnResultCallbackListener = object : PicOnResultCallbackListener{
            override fun onResult(result: LocalMediaBean?) {
                if (result == null) {
                    listener.onResult(-2, "结果为空", null)
                }else{
                    // Reads the cropped file's URI rather than the original, and encodes it
                    // without the resolution limit that selectImage applies.
                    var base64 = PictureUtils.imageToBase64(act, result.getCorpUri())
                    WCommonUtil.wLog("图片裁剪压缩后："+base64)
                    listener.onResult(if (TextUtils.isEmpty(base64)) -1 else 20000, "", base64)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                WCommonUtil.wLog("从相机拍照失败code："+code + ">>>msg:"+msg)
                listener.onResult(code, "", null)
            }
        }

        // The same crop configuration, with the coverX:coverY ratio, is built once for both
        // sources; type 1 opens the camera and every other value opens the album.
        var tpSelection = PictureSelection.pictureBuild(act)
                .setCropXY(coverX, coverY)//按照这个比例裁剪
                .isCrop(true)
                .setMimeType(PictureBuild.MIMETYPE_IMAGE)
                .build()
        if (type == 1) {
            tpSelection.openCamera(pictureSelectListener)
        }else{
            tpSelection.openPhoto(null, pictureSelectListener)
        }
    }


}
