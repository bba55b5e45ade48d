/*
 * Pairs a node id with a key; both stay null unless supplied.
 */
package com.elvator.chat.sdk.bean

data class AutoFlowSubmitDataBean(val node_id: String? = null, val key: String? = null)
