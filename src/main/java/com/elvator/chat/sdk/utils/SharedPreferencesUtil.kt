package com.elvator.chat.sdk.utils

import android.content.Context
import com.star.sdk.data.utils.SPUtil

/** The chat's key/value store (emoji cache, guest session, bound sessions, reported FCM tokens). */
object SharedPreferencesUtil {

    /** Key of the last guest session id, the one a later player login is bound to. */
    const val GUEST_SESSION_KEY = "star_chat_guest_session_id"

    fun saveDataToSharedPreferences(context: Context, key: String, value: String?) =
        SPUtil.saveStrToSp(context, key, value)

    fun getDataFromSharedPreferences(context: Context, key: String?): String? = SPUtil.getSpStr(context, key)

    fun getSharedPreferences(context: Context, key: String?): String? = getDataFromSharedPreferences(context, key)

    fun getGuestSessionInfo(context: Context): String? = getDataFromSharedPreferences(context, GUEST_SESSION_KEY)
}
