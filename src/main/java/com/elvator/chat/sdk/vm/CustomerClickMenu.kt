/*
 * Reports a menu click for a chat to the gateway as an encrypted MenuClickRequest, filled from the
 * shared MConstant.PLAYER_ID and the given chat, menu and session ids, and hands a successful
 * result to customerClickMenuOnSuccess built for this view model and chat.
 */
package com.elvator.chat.sdk.vm

import android.text.TextUtils
import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.bean.MenuClickRequest
import com.elvator.chat.sdk.common.tools.MConstant

// A missing player id is sent as "0"
suspend fun ChatViewModel.customerClickMenuRequest(chatId: String, menuId: Int?, sessionId: String) =
    fetchRequest {
        // TextUtils.isEmpty treats a null PLAYER_ID the same as an empty one.
        netWorkApiOpenGateway.customerClickMenu(MenuClickRequest(player_id = if (TextUtils.isEmpty(MConstant.PLAYER_ID)) "0" else MConstant.PLAYER_ID, chat_id = chatId, menu_id = menuId, session_id = sessionId).body(isEncrypt = true))
    }.onSuccess(customerClickMenuOnSuccess(this, chatId))
