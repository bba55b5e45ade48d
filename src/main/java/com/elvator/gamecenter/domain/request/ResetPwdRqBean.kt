/*
 * Password reset payload whose game_id and device_info come from the SDK when left out.
 */
package com.elvator.gamecenter.domain.request

import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.utils.DeviceUtils

data class ResetPwdRqBean(
    val account_id: Long? = null,
    val device_info: DeviceInfo? = DeviceUtils.getDevice(),
    var email: String?=null,
    val credential: String? = null,
    val game_id: Int? = GameCenterSDK.getInstance().sdkParams.gameName,
    val new_password: String? = null,
    val verify_type: Int = 2
)
