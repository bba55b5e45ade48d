/*
 * Builds outgoing chat messages for files, images and videos, stores them locally, then uploads
 * the media in two steps. First ConnectionUtil.uploadFileUrl returns a DownLoadUrl for the
 * session, then OkUploaderFile sends the local file to url.url. Picked images and videos go
 * through uploadMediaFile, then uploadFileVideo for video, then buildMediaMessage, which fills in
 * the sender, status and id, saves the message and calls startUpload. Each path saves the message
 * to IMDataBase and hands it to the caller's callback before the network upload begins. Shared
 * state is the singleton and the Context captured by the first getInstance call; the session id
 * comes from MConstant.cusResultBean.
 */
package com.elvator.chat.sdk.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.star.sdk.picselection.bean.FileDetails
import com.star.sdk.picselection.bean.LocalMediaBean
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.upload.OkUploaderFile
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.ConnectionUtil
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.socket.SocketUtil
import java.io.File
import java.util.UUID

class MediaUtils {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: MediaUtils? = null

        @SuppressLint("StaticFieldLeak")
        var mContext: Context? = null

        /**
         * Only the first call stores its context; later calls return the existing instance and
         * ignore the context they pass, so mContext stays null if the first caller passed null.
         */
        @Synchronized
        fun getInstance(context: Context?): MediaUtils {
            if (instance == null) {
                mContext = context
                instance = MediaUtils()
            }
            return instance!!
        }
    }

    /**
     * Image and video content is stored as these raw templates with their tokens unreplaced here,
     * while paths, sizes and duration go into separate message fields.
     */
    internal val imageStyle = "<img src=\"img_url\" data-src=\"data_2\" width=\"num_1\" height=\"num_2\" resource-key=\"resource_url\" data-resource-key=\"resource_url_2\">"
    internal val videoStyle = "<video src=\"url_1\" data-image=\"url_2\" width=\"num_1\" height=\"num_2\" duration=\"num_3\" resource-key=\"resource_url\" data-resource-key=\"resource_url_2\">"
    private val fileStyle = "<file src=\"filePath\" name=\"fileName\" size=\"fileSize\" type=\"fileType\" ext=\"fileSuffix\" icon=\"fileIcon\">"

    fun uploadFile(m: Message, info: FileDetails, callback: Callback?) {
        m.setFileInfo(info)
        // String.replace swaps every occurrence of each token, so a file report.pdf of 2048 bytes
        // gives name="report.pdf" size="2048"; the filePath token in src is not replaced here.
        m.setContent(
            fileStyle
                .replace("fileName", info.fileName ?: "")
                .replace("fileSize", "${info.size ?: 0}")
                .replace("fileType", info.mimeType ?: "file")
                .replace("fileSuffix", info.fileSuffix ?: "")
                .replace("fileIcon", "")
        )

        // The message is saved and returned through the callback before the upload starts, so the
        // caller can show it while uploadFileCallback handles the upload result.
        IMDataBase.getInstance(mContext).saveMessage(m, false)

        callback?.back(m)

        ConnectionUtil.getInstance().uploadFileUrl(
            "file",
            MConstant.cusResultBean?.session_id,
            info.fileSuffix,
            m,
            uploadFileCallback(m, info)
        )
    }

    fun uploadMediaFile(m: Message, localMedia: LocalMediaBean, callback: Callback?) {
        // A fresh Message copies only the chat, receiver, type and preset sequence fields from m,
        // so each picked item gets its own object and message id.
        val message = Message().apply {
            setChatId(m.chatId)
            setChat_type(m.chat_type)
            setReceive(m.receive)
            setMsg_type(m.msg_type)
            setPresetSeq(m.presetSeq)
        }

        // Video needs both a video mime type and a path; otherwise the image branch is tried, and
        // when there is no original image path either, nothing is saved and the callback is never
        // called.
        if (localMedia.mimeType.startsWith("video") && !TextUtils.isEmpty(localMedia.videoPath)) {
            uploadFileVideo(message, localMedia, callback)
            return
        }

        if (!TextUtils.isEmpty(localMedia.originalImgPath)) {
            message.setSendTime(System.currentTimeMillis() / 1000)
            message.setContent(imageStyle)
            message.setImage_path(localMedia.originalImgPath)
            // startUpload sends this compressed path for images; the original path is only stored
            // on the message.
            message.setImage_thumb_path(localMedia.compressImgPath)
            message.setImage_height(localMedia.height)
            message.setImage_width(localMedia.width)

            buildMediaMessage(message, callback, false)
        }
    }

    private fun uploadFileVideo(message: Message, bean: LocalMediaBean, callback: Callback?) {
        message.setSendTime(System.currentTimeMillis() / 1000)
        message.setContent(videoStyle)

        // The thumbnail is saved under a millisecond timestamp name; if saving fails the message
        // has no thumbnail path, and the width and height are set only when a bitmap exists.
        val bitmap = Util.getVideoThumbnail(bean.videoPath, 1, mContext)
        if (bitmap != null) {
            val tmpFile = Util.saveBitmap("${System.currentTimeMillis()}.jpg", bitmap, mContext)
            if (tmpFile != null) {
                message.setVideo_thumb_path(tmpFile.path)
            }
            message.setVideo_thumb_width(bitmap.width)
            message.setVideo_thumb_height(bitmap.height)
        }

        message.setVideo_path(bean.videoPath)
        // Integer division turns milliseconds into whole seconds, so 65432 becomes 65.
        message.setDuration(bean.duration.toInt() / 1000)

        buildMediaMessage(message, callback, true)
    }

    private fun buildMediaMessage(message: Message, callback: Callback?, isVideo: Boolean) {
        message.setItem_type(0)
        message.setSelf(true)
        message.setContentType(2)
        message.setCreateTime(System.currentTimeMillis() / 1000)
        message.setSender(MConstant.cusResultBean?.session_id)
        message.setMsg_status(Constants.SEND_MESSAGE_LOADING)
        // The id hashes the session id plus a random UUID, so two messages from the same session
        // still get distinct ids.
        message.setMessage_id(Util.hashKeyForDisk("${MConstant.cusResultBean?.session_id}${UUID.randomUUID()}"))

        IMDataBase.getInstance(mContext).saveMessage(message, false)

        startUpload(message, callback, isVideo)
    }

    fun startUpload(msgBean: Message, callback: Callback?, isVideo: Boolean) {
        // The callback fires before any network work, as it does in uploadFile.
        callback?.back(msgBean)
        // For images this holds image_thumb_path; its suffix, for example png from /x/a.png, sets
        // the upload extension, falling back to mp4 or jpg when none is found.
        val video_path = if (isVideo) msgBean.video_path else msgBean.image_thumb_path
        var fileSuffix = WCommonUtil.getFileSuffix(video_path)

        if (TextUtils.isEmpty(fileSuffix)) {
            fileSuffix = if (isVideo) "mp4" else "jpg"
        }

        val type = if (isVideo) "video" else "image"

        ConnectionUtil.getInstance().uploadFileUrl(
            type,
            MConstant.cusResultBean?.session_id,
            fileSuffix,
            msgBean,
            object : UploadCallback {
                // This runs once the upload URL arrives; video reads its path from the returned
                // msg, while images use the path captured above.
                override fun back(any: Any, msg: Message) {
                    val url = any as DownLoadUrl
                    if (isVideo) {
                        OkUploaderFile.uploadFile(url.url, msg.video_path, msg, isVideo,
                            startUploadVideoCallback(url, this@MediaUtils))
                    } else {
                        OkUploaderFile.uploadFile(url.url, video_path, msg, isVideo,
                            startUploadImageCallback(url, this@MediaUtils))
                    }
                }
            })
    }

    internal fun sendMedia(path: String, isVideo: Boolean, message: Message) {
        // An empty path marks the message failed through SocketUtil and skips the upload entirely.
        if (TextUtils.isEmpty(path)) {
            SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(message)
            return
        }

        val suffix = WCommonUtil.getFileSuffix(path)
        val finalSuffix = if (TextUtils.isEmpty(suffix)) {
            val fileName = File(path).name
            // The fallback takes the text after the last dot of the file name; with no dot,
            // lastIndexOf gives -1, so the whole name is used and clip stays clip.
            fileName.substring(fileName.lastIndexOf(".") + 1)
        } else suffix

        com.star.sdk.picselection.tools.WCommonUtil.wLog("media_path:$path--suffix:$suffix")

        ConnectionUtil.getInstance().uploadFileUrl(
            "image",
            MConstant.cusResultBean?.session_id,
            finalSuffix,
            message,
            object : UploadCallback {
                // The file at path goes to the returned URL, and sendMediaResultCallback receives
                // that same path and URL to handle the outcome.
                override fun back(any: Any, msg: Message) {
                    val url = any as DownLoadUrl
                    OkUploaderFile.uploadFile(url.url, path, msg, isVideo,
                        sendMediaResultCallback(isVideo, url, path, this@MediaUtils))
                }
            })
    }
}
