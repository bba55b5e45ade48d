/*
 * Wraps a nullable list of message views, null when none given.
 */
package com.elvator.chat.sdk.bean

data class AutoFlowMsgResponseBean(val msg_view: List<MsgViewBean>? = null)
