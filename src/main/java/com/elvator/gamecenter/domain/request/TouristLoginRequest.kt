package com.elvator.gamecenter.domain.request

import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.utils.DeviceUtils

/**
 * Guest login (gc/login): the device is the account; user_name and password are empty for a
 * plain guest. The V2 call also carries the language.
 */
data class TouristLoginRequest(
    val user_name: String? = null,
    val password: String? = null,
    val game_id: Int? = GameCenterSDK.getInstance().sdkParams?.gameName,
    val channel: Int? = GameCenterSDK.getInstance().sdkParams?.channel,
    val device_info: DeviceInfo? = DeviceUtils.getDevice(),
    var language: String? = null
) {
    companion object {
        @JvmStatic
        fun create(userName: String?, password: String?) = TouristLoginRequest(userName, password)
    }
}
