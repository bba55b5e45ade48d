/*
 * Holds the gateway request paths, the success code expected in response bodies, and a mutable
 * list of base URLs from which the current one is picked by index.
 */
package com.elvator.sdk.web.network

/**
 * 接口地址随环境变化常量
 */
object ApiConstant {

    /**
     * 发布环境类型
     */
    var environmentType: Int = 1


    private var OPEN_GATEWAY_BASE_URL = ""

    /**
     * 可用的url列表
     */
    var OPEN_GATEWAY_BASE_URLS = arrayOf("")

    var defaultUrlIndex = 0

    /**
     * 返回当前索引对应的url
     */
    val baseUrl: String
        get() {
            // The array is read on every access, so a new index or array takes effect on the next
            // call; an index outside the array throws ArrayIndexOutOfBoundsException.
            OPEN_GATEWAY_BASE_URL = OPEN_GATEWAY_BASE_URLS[defaultUrlIndex]
            return OPEN_GATEWAY_BASE_URL
        }


    /**
     * Compared with the code field of the JSON body, not the HTTP status.
     */
    const val SUCCESS_CODE = 20000

    /**
     * 公共配置地址
     */
    const val COMMON_CONFIG = "sdk_manager/common/conf/value"

    /**
     * 营销活动打点
     */
    const val SDK_ACTIVITY_SUBMIT = "sdk_manager/sdk_activity/submit"

    /**
     * 设备等级定位
     */
    const val DEVICE_LEVEL = "sdk_manager/device_level/match"

}
