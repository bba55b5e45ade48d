package com.elvator.chat.sdk.bean

import android.os.Build
import com.elvator.chat.sdk.common.tools.MConstant

/** The device described to customer/hook/device; init() reads it. */
class ClientDeviceInfoBean {
    var device_id: String? = null
    var ad_id: String? = null
    var brand: String? = null
    var model: String? = null
    var os_version: String? = null
    var sim_operator: String? = null
    var network_type: String? = null

    fun init() {
        device_id = MConstant.DEVICE_ID
        ad_id = MConstant.AD_ID
        brand = Build.BRAND
        model = Build.MODEL
        os_version = Build.VERSION.RELEASE
        sim_operator = MConstant.simOperator
        network_type = MConstant.networkType
    }
}

/** Body of customer/hook/device: the chat, the logged-in player and account, the device. */
data class UploadDeviceInfoRequestBean(
    val chat_id: String?,
    val device_info: ClientDeviceInfoBean?,
    var player_id: String? = MConstant.PLAYER_ID,
    var account_id: String? = MConstant.rqLoginBean?.account_id,
)
