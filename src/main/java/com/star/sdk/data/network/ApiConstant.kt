/*
 * Holds the changeable base URL, the paths NetWorkApi appends to it, and the response-code success
 * check.
 */
package com.star.sdk.data.network

object ApiConstant {
    var BASE_URL = "https://api.example"
    const val BASE_URL_DEFAULT = "https://api.example"

    const val BASE_URL_TY = "http://172.16.49.184:3523"

    // 事件配置接口
   const val EVENT_CONFIG = "/system/config"

    //     同步服务器时间
    const val SYNC_TIME = "/system/sync_time"

    /**
     * Null gives false; SUCCESS_CODE or the four listed codes give true, e.g. 150047 is true,
     * 150049 false.
     */
    fun isSuccess(integer: Int?)=
        integer != null && SUCCESS_CODE == integer
                || integer != null && 150046 == integer
                || integer != null && 150047 == integer
                || integer != null && 150048 == integer
                || integer != null && 150050 == integer

    //    成功返回码
   const val SUCCESS_CODE = 20000

    //数据采集
   const val COLLECTOR_USER = "/sdk/collector/user"

    //数据采集
   const val EVENT_BATCH = "/sdk/collector/event"
}
