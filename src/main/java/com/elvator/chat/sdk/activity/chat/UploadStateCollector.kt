package com.elvator.chat.sdk.activity.chat

import com.elvator.chat.sdk.adapter.chat.NewChatAdapter
import com.elvator.chat.sdk.common.tools.upload.UploadState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every change of the upload states to the chat list, which refreshes the file messages
 * whose message_id they are kept under.
 */
internal class UploadStateCollector(private val activity: NewChatActivity) : FlowCollector<Map<String, UploadState>> {
    override suspend fun emit(value: Map<String, UploadState>) {
        (activity.binding.recyclerView.adapter as? NewChatAdapter)?.updateUploadStates(value)
    }
}
