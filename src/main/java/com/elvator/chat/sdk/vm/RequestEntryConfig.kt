/*
 * Runs fetchEntryConfig through fetchRequest, passes the entry config item to the callback on
 * success or null on failure, and still returns the full response for the caller to inspect.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.bean.EntryCodeResponseBean
import com.elvator.chat.sdk.bean.EntryConfigBean

suspend fun ChatViewModel.requestEntryConfig(entryCode: String,callBack: (EntryConfigBean?) -> Unit): BaseResponse<EntryCodeResponseBean> {
    val responseBean= fetchRequest {
        fetchEntryConfig(it, entryCode)
    }.onSuccess {
        callBack(it?.item)
    }.onFailure {
        callBack(null)
    }

    return responseBean
}
