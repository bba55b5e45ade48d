package com.star.sdk.data.bean

import android.content.Context
import android.view.MotionEvent
import com.star.sdk.data.utils.MConstant

/**
 * One press or release; a press and its release share st_uuid and st_click_id.
 */
class EventScreenTouchBean(
    val st_interval: Int? = null,
    val st_collection_limit: Long? = null,
    val st_click_id: Long? = null,
    var st_action: Int? = null,
    var st_x: Float? = null,
    var st_y: Float? = null,
    var st_pressure: Float? = null,
    var st_touch_size: Float? = null,
    val uuid: String? = null
) : EventBean("st_app_screen_touch") {
    fun init(context: Context, event: MotionEvent?): EventScreenTouchBean {
        init(context)
        event?.let {
            st_action = it.actionMasked
            st_x = it.rawX
            st_y = it.rawY
            st_touch_size = it.size
            if (MConstant.IS_SENSOR_PRESSURE) st_pressure = it.pressure
        }
        return this
    }
}
