package com.star.sdk.network.listener

/** Told when the route interceptor has moved a working line to the front. */
interface MultilineMonitoringListener {
    /** @param lineType 0: BASE_URLS, other: OPEN_GATEWAY_BASE_URLS */
    fun onMultilineMonitoringBack(lineType: Int)
}
