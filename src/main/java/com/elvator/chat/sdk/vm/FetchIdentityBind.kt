/*
 * Binds a guest session to a player session through the open gateway. When the success block runs,
 * it saves the guest session in shared preferences, keyed by the player session id.
 */
package com.elvator.chat.sdk.vm

import android.app.Application
import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.bean.IdentityBindRequest
import com.elvator.chat.sdk.utils.SharedPreferencesUtil

/**
 * 绑定游客身份
 */
internal suspend fun ChatViewModel.fetchIdentityBind(
    guestSession: String,
    playerSessionId: String,
    context: Application,
) = onSuccess(
    fetchRequest {
        // Both ids go into one IdentityBindRequest, with guestSession first to match the
        // constructor's argument order.
        netWorkApiOpenGateway.identityBind(
            body(
                IdentityBindRequest(guestSession, playerSessionId),
                true
            )
        )
    },
    success = {
        SharedPreferencesUtil.saveDataToSharedPreferences(
            context,
            playerSessionId,
            guestSession
        )
    }
)
