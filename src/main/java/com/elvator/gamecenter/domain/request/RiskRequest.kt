/*
 * Gathers risk-check data from the SDK's current state: create fills the device id, role and
 * account, then sets device_os to emulator or android. The SDK's activity feeds both the device id
 * lookup and the emulator check.
 */
package com.elvator.gamecenter.domain.request

import com.star.sdk.data.utils.EmulatorChecker
import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.utils.DeviceUtils
import com.elvator.gamecenter.utils.ElvaTorUtil

data class RiskRequest(
    var account_id: String? = null,
    var device_id: String? = null,
    var role_id: String? = null,
    var device_os: String? = null
) {
    fun create(): RiskRequest {
        device_id = DeviceUtils.getDeviceId(GameCenterSDK.getInstance().activity)
        // When params or account info are null, the matching field keeps its previous value.
        if (GameCenterSDK.getInstance().sdkParams != null) {
            role_id = GameCenterSDK.getInstance().sdkParams.role_id
        }
        if (GameCenterSDK.getInstance().accountInfo != null) {
            account_id = GameCenterSDK.getInstance().accountInfo.account_id.toString() + ""
        }
        //模拟器为空
        if (!ElvaTorUtil.isPresent("com.star.sdk.data.utils.EmulatorChecker")) {
            device_os = "android"
            return this
        }
        val context = GameCenterSDK.getInstance().activity
        if (EmulatorChecker.isEmulatorV3(context, true)) {
            device_os = "emulator"
        } else {
            device_os = "android"
        }
        return this
    }
}
