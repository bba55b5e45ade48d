package com.star.sdk.data.bean

import com.star.sdk.data.utils.MConstant

/**
 * Defaults are read from MConstant each time an instance is built; st_event_time stays null while
 * MConstant.timeDifference is null.
 */
data class UserEventBean(
        var st_event_time: Long? = if (MConstant.timeDifference != null) MConstant.getCurrentUtcTime() else null,
        var st_role_id: String? = MConstant.ROLE_ID,
        var st_distinct_id: String? = MConstant.DISTINCT_ID,
        var st_account_id: String? = MConstant.ACCOUNT_ID,
        var properties: Any? = null) {
}
