package com.elvator.gamecenter.domain

import android.app.Application
import com.elvator.gamecenter.utils.DeviceUtils

/**
 * What requestInit gave (game, channel, app key, language) plus what is learnt later: the star
 * device id, the advertising id and the player that updateUserInfo names.
 */
class SDKParams(
    var gameName: Int = 0,
    var channel: Int = 0,
    var appKey: String? = null,
    var device_language: String? = null
) {
    var star_device_id: String? = null
    var adID: String? = ""
    var server_id: String? = null
    var role_id: String? = null
    var cp_account_id: String? = null

    companion object {
        @JvmStatic
        fun create(application: Application, gameNo: Int, channelNo: Int, appKey: String?, language: String?) =
            SDKParams(gameNo, channelNo, appKey, if (language.isNullOrEmpty()) DeviceUtils.getDeviceLanguage(application) else language)
    }
}
