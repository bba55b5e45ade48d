/*
 * Builds and sends the device-info upload for a chat: a ClientDeviceInfoBean is filled by init(),
 * paired with the chat id, and posted as the body through netWorkApiOpenGateway.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.ClientDeviceInfoBean
import com.elvator.chat.sdk.bean.UploadDeviceInfoRequestBean
import com.elvator.chat.sdk.common.tools.MConstant

internal suspend inline fun ChatViewModel.uploadDeviceInfoCall(
    chatId: String,
    client: ApiClient
): BaseResponse<*> {
    val clientDeviceInfoBean = ClientDeviceInfoBean()
    clientDeviceInfoBean.init()
    val uploadDeviceInfoRequestBean = UploadDeviceInfoRequestBean(chatId, clientDeviceInfoBean)

    // A guest login has player_id and account_id cleared before sending; when rqLoginBean is null
    // the ids are left as built.
    if ("guest" == MConstant.rqLoginBean?.type) {
        //游客
        uploadDeviceInfoRequestBean.apply {
            player_id = null
            account_id = null
        }
    }
    return netWorkApiOpenGateway.uploadDeviceInfo(uploadDeviceInfoRequestBean.body(true))
}
