/*
 * Server response carrying the event rule list and a merge cap.
 */
package com.star.sdk.data.bean

data class EventConfigResponseBean(
    /**
     * 埋点配置
     */
    val rules: List<EventConfigBean>? = null,
    /**
     * 同时触键事件合并上限
     */
    var maxNum: Int? = null
)
