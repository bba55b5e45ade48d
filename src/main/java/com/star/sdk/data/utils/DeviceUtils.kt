package com.star.sdk.data.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.star.sdk.data.utils.WCommonUtil.wLogE
import com.star.sdk.data.utils.devices.StarDeviceIdManager
import java.net.NetworkInterface

object DeviceUtils {

    /**
     * The shared device id; when it cannot be stored (no id provider), the generated id itself.
     */
    fun getDeviceId(context: Context): String? = try {
        StarDeviceIdManager.getOrGenerateDeviceId(context)
    } catch (e: Exception) {
        "设备ID获取异常：$e".wLogE()
        StarDeviceIdManager.generateCustomId(context)?.get(1)
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * For example "en-US".
     */
    fun getDeviceLanguage(context: Context): String = context.resources.configuration.locales[0].toLanguageTag()

    /**
     * The wlan0 hardware address as aa:bb:…, or null.
     */
    fun getMac(): String? = NetworkInterface.getByName("wlan0")?.hardwareAddress
        ?.joinToString(":") { "%02x".format(it) }
}
