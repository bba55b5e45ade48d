/*
 * Request body for a role-switch login: account_id and role_id default to null, while device,
 * game, version and language defaults are read from GameCenterSDK and DeviceUtils on each
 * construction that omits them.
 */
package com.elvator.gamecenter.domain.request

import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.utils.DeviceUtils

data class SwitchRoleLogin(
    val account_id: Long? = null,
    val device_info: DeviceInfo? = DeviceUtils.getDevice(),
    val game_id: Int? = GameCenterSDK.getInstance().sdkParams.gameName,
    val app_version:String? = DeviceUtils.getVersionName(GameCenterSDK.getInstance().application),
    val language:String? =  GameCenterSDK.getInstance().sdkParams.device_language,
    val role_id:String? = null,
    val sdk_version:String? = "4.6.2",
    val os:String? = "ANDROID"
)
