package com.star.sdk.data.bean

import android.content.Context

/**
 * App start, end and crash events.
 * @param resume true when the start is a return from the background
 * @param backgroundDuration seconds spent in the background before that return
 * @param onlineTime seconds from SDK start to quit
 */
class EventPropertiesBean(
    eventName: String,
    resume: Boolean? = null,
    startReason: String? = null,
    backgroundDuration: Long? = null,
    onlineTime: Long? = null,
    crashInfo: String? = null
) : EventBean(eventName) {
    val st_resume = resume
    val st_start_reason = startReason
    val st_background_duration = backgroundDuration
    val st_online_time = onlineTime
    val st_crash_info = crashInfo

    fun initData(context: Context): EventPropertiesBean {
        init(context)
        return this
    }
}
