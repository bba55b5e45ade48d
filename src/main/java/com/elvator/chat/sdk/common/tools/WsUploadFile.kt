/*
 * Uploads a picked image or video in two steps: ConnectionUtil first returns an upload target, a
 * resource key and a load url for the current session, then OkUploaderFile sends the local file to
 * that target. On success the callback gets code 0 with an UploadBean serialized as JSON that
 * carries the load url; on any failure it gets -1 with no data. The listener overload parses that
 * JSON back into just the url for callers that need a simple result.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Context

import com.google.gson.Gson
import com.star.sdk.picselection.bean.LocalMediaBean
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.bean.UploadBean
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.tools.upload.OkUploaderFile
import com.elvator.chat.sdk.http.ConnectionUtil

/**
 * @use 文件上传
 */
class WsUploadFile(val context: Context) {
    /**
     * Created on first use and then reused for serialization.
     */
    private val _gson: Gson by lazy {
        Gson()
    }
    /** Outcome of an upload for a web page: the public url on success. */
    interface UploadResultListener {
        fun onResult(isSuccess: Boolean, url: String?, desc: String?)
    }

    fun startUpload(localMedia: LocalMediaBean, listener: UploadResultListener) =
        startUpload(localMedia, object : PublicCallback {
            override fun back(type: Int, obj: Any?) {
                // A missing or non-string result gives a null url; only the url field of the
                // parsed bean is read.
                val url = (obj as? String)?.let { _gson.fromJson(it, UploadBean::class.java).url }
                // Any code other than 0 is reported as a failure with a fixed description.
                listener.onResult(type == 0, url, if (type == 0) null else "upload failed")
            }
        })

    fun startUpload(localMedia: LocalMediaBean, callback: PublicCallback?){
        // The mime type prefix alone decides the kind, e.g. video/mp4 counts as video and
        // image/png as image.
        val isVideo=localMedia.mimeType.startsWith("video")
        val uploadBean=UploadBean(localMedia.fileName,
            type = if (isVideo) "video" else "image")
        // File extension sent when requesting the upload target.
        val typeStr=if (isVideo) "mp4" else "jpg"
        val file=this
        ConnectionUtil.getInstance().uploadFileUrl(uploadBean.type,
            MConstant.cusResultBean?.session_id,typeStr){
           // A null response ends the upload with -1 before any file is sent.
           it?:run {
                callback?.back(-1)
               return@uploadFileUrl
           }
           // Non-null results are taken to be DownLoadUrl; any other type makes the cast throw.
           val downLoadUrl=it as DownLoadUrl
            uploadBean.resource_key=downLoadUrl.resource_key
            if (isVideo){
                // Videos are sent from their original video path.
                OkUploaderFile.uploadFile(downLoadUrl.url,localMedia.videoPath,isVideo,object :PublicCallback{
                    override fun back(code: Int, data: Any?) {
                        if(code==0){
                            uploadBean.url=downLoadUrl.load_url
                            callback?.back(0,file._gson.toJson(uploadBean))
                        }else{
                            callback?.back(-1)
                        }
                    }

                })
            }else{
                // Images prefer the compressed path and fall back to the original; on success the
                // load url also serves as the thumbnail.
                OkUploaderFile.uploadFile(downLoadUrl.url,
                    localMedia.compressImgPath?:localMedia.originalImgPath,isVideo,object :PublicCallback{
                        override fun back(code: Int, data: Any?) {
                            if(code==0){
                                uploadBean.url=downLoadUrl.load_url
                                uploadBean.thumb=downLoadUrl.load_url
                                val resultStr=Gson().toJson(uploadBean)
                                callback?.back(0,resultStr)
                            }else {
                                callback?.back(-1)
                            }
                        }

                    })
            }
        }
    }
}
