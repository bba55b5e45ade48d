package com.elvator.chat.sdk.utils

import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.common.tools.upload.UploadManager
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.socket.SocketUtil
import com.star.sdk.picselection.bean.FileDetails

// The steps of MediaUtils' uploads. Each answers one UploadCallback: the first gets the upload
// address (a DownLoadUrl) of a file, the others hear that a file went up to an address. The
// message's content (the media tag) gets each address as it is known; a finished one is saved
// and sent.

/** A file message: puts the public address in the tag, then uploads the file with progress (the chat list sends it when done). */
internal fun uploadFileCallback(m: Message, info: FileDetails) = object : UploadCallback {
    override fun back(any: Any, msg: Message) {
        val url = any as DownLoadUrl
        info.preLoadUrl = url.load_url
        msg.setContent(msg.content.replace("filePath", url.load_url ?: ""))
        IMDataBase.getInstance(ChatApplication.INSTANT).updateMsgContent(msg)
        UploadManager.uploadFile(ChatApplication.INSTANT, url.url ?: "", m.message_id, info)
    }
}

/** A video went up to [url]: its address goes into the tag, then its thumbnail is uploaded. */
internal fun startUploadVideoCallback(url: DownLoadUrl, utils: MediaUtils) = object : UploadCallback {
    override fun back(any: Any, msg: Message) {
        msg.setContent(msg.content.replace("url_1", url.load_url ?: "").replace("\"resource_url\"", "\"${url.resource_key ?: ""}\""))
        utils.sendMedia(msg.video_thumb_path ?: "", true, msg)
    }
}

/** The compressed image went up to [url]: its address goes into the tag, then the original is uploaded. */
internal fun startUploadImageCallback(url: DownLoadUrl, utils: MediaUtils) = object : UploadCallback {
    override fun back(any: Any, msg: Message) {
        msg.setContent(msg.content.replace("img_url", url.load_url ?: "").replace("\"resource_url\"", "\"${url.resource_key ?: ""}\""))
        utils.sendMedia(msg.image_path ?: msg.image_thumb_path ?: "", false, msg)
    }
}

/** The last file ([path]: a video's thumbnail or an image's original) went up to [url]: the tag is completed, saved and sent. */
@Suppress("UNUSED_PARAMETER")
internal fun sendMediaResultCallback(isVideo: Boolean, url: DownLoadUrl, path: String, utils: MediaUtils) = object : UploadCallback {
    override fun back(any: Any, msg: Message) {
        var content = msg.content.replace("resource_url_2", url.resource_key ?: "")
        content = if (isVideo) {
            content.replace("url_2", url.load_url ?: "").replace("num_1", "${msg.video_thumb_width}")
                .replace("num_2", "${msg.video_thumb_height}").replace("num_3", "${msg.duration}")
        } else {
            content.replace("data_2", url.load_url ?: "").replace("num_1", "${msg.image_width}")
                .replace("num_2", "${msg.image_height}")
        }
        msg.setContent(content)
        IMDataBase.getInstance(ChatApplication.INSTANT).updateMsgContent(msg)
        SocketUtil.getInstance(ChatApplication.INSTANT).sendMsg(msg)
    }
}
