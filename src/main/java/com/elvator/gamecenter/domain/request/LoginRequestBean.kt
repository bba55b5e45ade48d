/*
 * Login payload whose game_id and device_info are read from the SDK and DeviceUtils when left out.
 */
package com.elvator.gamecenter.domain.request

import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.utils.DeviceUtils

data class LoginRequestBean(
    val credential: String? = null,
    val email: String? = null,
    val game_id: Int? = GameCenterSDK.getInstance().sdkParams.gameName,
    val verify_type: Int?=null,
    val device_info: DeviceInfo? = DeviceUtils.getDevice(),
)
