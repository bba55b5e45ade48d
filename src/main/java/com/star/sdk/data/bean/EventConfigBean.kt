/*
 * Holds one event's collection rule: whether collection is enabled, a time window (interval), and
 * a cap on collections within it (collection_limit). The counter (clickRnk) and window start
 * (starDate) are compared against these. configId ties the rule to the current role id or, without
 * one, the device id. isCanCollect reads the counter and window but never increments clickRnk or
 * sets starDate; it only clears them once the window has passed.
 */
package com.star.sdk.data.bean

import android.text.TextUtils
import com.star.sdk.data.utils.MConstant

/**
 * 事件埋点控制
 */
data class EventConfigBean(
    /**
     * 事件名称
     */
    val event: String,
    /**
     * 是否启用配置
     */
    var status: Boolean? = null,
    /**
     * 在该时间内属性check
     */
    var interval: Int? = null,
    /**
     * 采集上限次数--属性check
     */
    var collection_limit: Long? = null,
    /**
     * 开始时间,时间戳
     */
    var starDate: Long? = null,
    /**
     * 频率-check
     */
    var clickRnk: Long? = null,
    /**
     * 频率-记录点击次数
     */
    var totalClickRnk: Long? = null,
    /**
     * 角色id 或者 设备id
     */
    var uid: String? = null,
    /**
     * 事件配置id：event + "_" + uid
     */
    var eventConfigId: String? = null
) {
    /**
     * Prefers the role id; an empty or null role id falls back to the device id.
     */
    private fun updateUid() {
        uid = if (TextUtils.isEmpty(MConstant.ROLE_ID))  MConstant.DEVICE_ID else MConstant.ROLE_ID
    }

    /**
     * Each read refreshes uid and eventConfigId, so the id follows the current MConstant values.
     * For example, event "login" with no role id and device id "d1" gives "login_d1".
     */
    val configId: String get() {
        updateUid()
        this.eventConfigId = "${event}_${uid}"
        return eventConfigId!!
    }

    /**
     * 判断事件是否可以采集，统一封装所有检查逻辑
     * @param currentTimestamp 当前时间戳
     * @param collectData 为 true 时，在时间间隔内且未达采集上限也可采集
     * @return true: 可以采集, false: 不能采集
     */
    fun isCanCollect(currentTimestamp: Long, collectData: Boolean = true): Boolean {
        // A null or zero starDate is treated as now, which makes timeDiff 0.
        val startTime: Long = starDate ?: currentTimestamp
        // 开始时间为0时按当前时间处理
        val startTimeVal = if (startTime == 0L) currentTimestamp else startTime
        val limitVal = collection_limit ?: 0L
        val intervalVal = interval ?: 0

        // Compared directly with interval, so both must use the same time unit. Example: starDate
        // 1000, now 1500, interval 600 gives timeDiff 500.
        val timeDiff = currentTimestamp - startTimeVal

        // With limit 3 and clickRnk 2, 2 < 3 and 500 <= 600, so the event is collected. A null or
        // zero limit never passes this check.
        if (collectData) {
            // 未达采集上限且未超过时间间隔
            if ((clickRnk ?: 0L) < limitVal && timeDiff <= intervalVal) {
                return true
            }
        }
        // 如果已超过时间间隔,重置计数并清空开始时间
        if (timeDiff > intervalVal) {
            clickRnk = 0L
            starDate = null
            return true
        }

        return false
    }
}
