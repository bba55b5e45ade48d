/*
 * Request body binding an email, password and verify code to an account. Device info and game id
 * are filled in from the SDK when the instance is built. Two optional tourist login requests can
 * be attached through the mutable fields.
 */
package com.elvator.gamecenter.domain.request

import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.utils.DeviceUtils

data class EmailBindRqBean(
    val account_id: Long? = null,
    val device_info: DeviceInfo? = DeviceUtils.getDevice(),
    var email: String? = null,
    val game_id: Int? = GameCenterSDK.getInstance().sdkParams.gameName,
    val password: String? = null,
    val verify_code: String? = null,
    var login_v1_req: TouristLoginRequest? = null,
    var login_v2_req: TouristLoginRequest? =null
)
