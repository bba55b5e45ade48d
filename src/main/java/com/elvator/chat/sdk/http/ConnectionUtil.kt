package com.elvator.chat.sdk.http

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.vm.ChatViewModel
import com.elvator.chat.sdk.vm.loadMessageRecordsPage
import kotlinx.coroutines.launch

/**
 * The chat calls made outside a screen (history lookups, session info, upload addresses), run on
 * one view model of their own; results reach the callbacks as the view model gives them.
 */
class ConnectionUtil private constructor() {

    companion object {
        private val connectionUtil by lazy { ConnectionUtil() }

        @JvmStatic
        fun getInstance() = connectionUtil
    }

    private val viewModel by lazy { ChatViewModel() }
    private val mainHandler = Handler(Looper.getMainLooper())

    /** [count] messages of a chat up to [seq] (0 = the newest), newest first when [isRefresh]; null on failure. */
    fun loadOldMessages(chatId: String?, isRefresh: Boolean, start: Int, seq: Long, count: Int, callback: Callback) {
        val id = chatId ?: return callback.back(null)
        viewModel.viewModelScope.launch { loadMessageRecordsPage(viewModel, id, seq, count, isRefresh, callback) }
    }

    fun getSessionsInfo(ids: List<String>?, callback: Callback) = viewModel.getSessionsInfo(ids, callback)

    /** An upload address for a file of [type] (image, video, file) with [suffix]; null on failure. */
    fun uploadFileUrl(type: String?, sessionId: String?, suffix: String?, callback: Callback) =
        viewModel.upLoadAwsUrl(type ?: "", sessionId ?: "", suffix ?: "", callback)

    fun uploadFileUrl(type: String?, sessionId: String?, suffix: String?, msg: Message, callback: UploadCallback) =
        viewModel.upLoadAwsUrl(type ?: "", sessionId ?: "", suffix ?: "", msg, callback)

    fun runOnUIThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }
}
