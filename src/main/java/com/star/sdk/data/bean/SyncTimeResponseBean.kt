package com.star.sdk.data.bean

/**
 * Server time (epoch ms) and the client's address, read from the root of the answer.
 */
data class SyncTimeResponseBean(val milli: Long? = null, val ip_info: IpInfoBean? = null)
