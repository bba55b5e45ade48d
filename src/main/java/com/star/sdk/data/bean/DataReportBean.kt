package com.star.sdk.data.bean

import com.star.sdk.data.utils.UniqueIdGenerator

/**
 * One stored or uploaded record: data is the event JSON, uid its row key; clickRnk orders screen
 * touch rows.
 */
data class DataReportBean(
    val data: String?,
    val uid: String = UniqueIdGenerator.getUUID(),
    val clickRnk: Long? = null
)
