package com.star.sdk.data.bean

/**
 * The client's address as the server sees it.
 */
data class IpInfoBean(val ip: String? = null)
