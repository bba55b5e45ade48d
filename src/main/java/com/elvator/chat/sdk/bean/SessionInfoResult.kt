/*
 * Session lookup result listing the users that own the session.
 */
package com.elvator.chat.sdk.bean

data class SessionInfoResult (
    var items:MutableList<User>? = mutableListOf(),//拥有当前会话的班长集合
    )
