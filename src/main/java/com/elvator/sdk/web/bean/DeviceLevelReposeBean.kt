package com.elvator.sdk.web.bean

/**
 * Data of the device-level match reply: the level the server assigns to this device.
 */
data class DeviceLevelReposeBean(val level_code: String? = null)
