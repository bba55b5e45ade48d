package com.elvator.gamecenter.domain.request

/**
 * The device as every account request describes it (DeviceUtils.getDevice()).
 */
data class DeviceInfo(
    val device_id: String? = null,
    val star_device_id: String? = null,
    val advertising_id: String? = null,
    val device_model: String? = null,
    val device_manuf: String? = null,
    val os: String? = "android",
    val os_version: String? = null,
    val device_language: String? = null,
    val app_version: String? = null,
    val push_token: String? = null
)
