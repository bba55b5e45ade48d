/*
 * Loads the bottom "more" menu for a chat and publishes its items to liveDataBtnMenuList.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.bean.RobotRequest

/**
 * 获取底部更多菜单
 */
internal suspend fun ChatViewModel.customerBottomBtnCall(chatId: String)=
    fetchRequest {
        /*请求参数*/
        netWorkApiOpenGateway.customerBottomMenu(RobotRequest(chatId).body(true))
    }.onSuccess {
        // postValue can be called off the main thread. A null response posts null.
        liveDataBtnMenuList.postValue(it?.items)
    }.onFailure {
        // On failure, null is posted so observers drop the earlier menu instead of keeping stale
        // items.
        liveDataBtnMenuList.postValue(null)
    }
