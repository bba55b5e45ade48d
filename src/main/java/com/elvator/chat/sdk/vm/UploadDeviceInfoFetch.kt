/*
 * Runs uploadDeviceInfoCall inside fetchRequest, which supplies the ApiClient, and returns its
 * response.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.fetchRequest

internal suspend inline fun ChatViewModel.uploadDeviceInfoFetch(chatId: String): BaseResponse<*> {
    return fetchRequest { uploadDeviceInfoCall(chatId, it) }
}
