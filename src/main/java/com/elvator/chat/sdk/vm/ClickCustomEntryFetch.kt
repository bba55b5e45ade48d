/*
 * Reports a click on a custom entry by wrapping the entry code in a UseEntryRequest and sending it
 * through fetchRequest.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.elvator.chat.sdk.bean.UseEntryRequest

/**
 * 点击自定义入口回调
 */

internal suspend fun ChatViewModel.clickCustomEntryFetch(entryCode: String) =
    fetchRequest {
        netWorkApiOpenGateway.clickCustomEntry(UseEntryRequest(entryCode).body(true))
    }
