package com.elvator.chat.sdk.vm

import android.content.Context
import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.bean.UnreadMessageNumberResponseBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.utils.SharedPreferencesUtil

/** 上报 FireBase Token：the token and the player it belongs to (customer/device/token). */
internal fun ChatViewModel.reportFireBaseRequest(): suspend (ApiClient) -> BaseResponse<*> = {
    rqMap.clear()
    rqMap["firebase_token"] = MConstant.FIREBASE_TOKEN ?: ""
    rqMap["player_id"] = MConstant.PLAYER_ID ?: ""
    netWorkApiOpenGateway.reportFireBaseInfo(rqMap.body(true))
}

/** Remembers the reported token under the player, so the same token isn't reported twice. */
internal fun reportFireBaseCallback(context: Context, playerId: String?, token: String?): (Any?) -> Unit = {
    if (playerId != null) SharedPreferencesUtil.saveDataToSharedPreferences(context, playerId, token)
}

/** 客户上线：opens (or reopens) the customer's chat in the player's language (api/chat/customer). */
internal fun ChatViewModel.loginCustomerRequest(token: String?): suspend (ApiClient) -> BaseResponse<LoginCustomerResult> = {
    rqMap.clear()
    MConstant.LANGUAGE_CODE?.let { rqMap["language_code"] = it }
    netWorkApi.loginCustomer(rqMap.body(true), token)
}

/** 未读消息数 of the session whose IM token is given (api/chat/customer/unread). */
internal fun ChatViewModel.queryUnreadMessageNumberRequest(token: String): suspend (ApiClient) -> BaseResponse<UnreadMessageNumberResponseBean> = {
    rqMap.clear()
    netWorkApi.queryUnreadMessageNumber(token, rqMap.body(true))
}
