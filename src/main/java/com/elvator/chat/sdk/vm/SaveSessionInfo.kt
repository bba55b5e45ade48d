/*
 * Fetches info for one session and writes the matching user to the local database. It inserts the
 * user when no stored row has that session id and updates the row otherwise.
 */
package com.elvator.chat.sdk.vm

import android.content.Context
import android.text.TextUtils
import com.elvator.chat.sdk.bean.SessionInfoResult
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.http.ConnectionUtil

/**
 * 保存会话ID与用户信息
 */
internal fun saveSessionInfo(sessionId: String, context: Context) {
    ConnectionUtil.getInstance()
        .getSessionsInfo(arrayListOf(sessionId)) {
            (it as SessionInfoResult).items?.let {
                // Only the item whose session_id equals the requested id is used, so if none
                // matches nothing is written.
                val user = it.firstOrNull {
                    it.session_id == sessionId
                }
                user?.let {
                    // An empty session_id on the stored lookup result is treated as meaning no row
                    // exists yet.
                    if (TextUtils.isEmpty(
                            IMDataBase.getInstance(context)
                                .queryByUserId(sessionId).session_id
                        )
                    ) {
                        IMDataBase.getInstance(context)
                            .saveUser(user)
                    } else {
                        IMDataBase.getInstance(context)
                            .updateUser(user)
                    }
                }
            }

        }
}
