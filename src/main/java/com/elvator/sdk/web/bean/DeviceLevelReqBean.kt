package com.elvator.sdk.web.bean

import android.content.Context
import android.os.Build
import com.elvator.sdk.web.utils.DisplayMetricsCompat
import com.elvator.sdk.web.utils.GpuUtils
import com.elvator.sdk.web.utils.MConstant
import com.elvator.sdk.web.utils.StorageUtils
import com.elvator.sdk.web.utils.SystemUtils
import com.elvator.sdk.web.utils.TextureFormatDetector

/**
 * What the server matches a device level against: the device's hardware figures.
 */
data class DeviceLevelReqBean(
    var game_id: Int? = null,
    var brand: String? = null,
    var model: String? = null,
    var os_version: Int? = null,
    var cpu: String? = null,
    var gpu: String? = null,
    /** Total RAM in whole gigabytes, rounded up. */
    var ram: Long? = null,
    /** Size of the data partition in whole gigabytes, rounded up. */
    var rom: Long? = null,
    /** Physical screen size, "width*height" in pixels. */
    var resolution: String? = null,
    var texture_formats: List<String>? = null
) {
    fun init(context: Context): DeviceLevelReqBean {
        game_id = MConstant.GAME_ID
        brand = Build.BRAND
        model = Build.MODEL
        os_version = Build.VERSION.SDK_INT
        cpu = SystemUtils.getCpuName()
        gpu = GpuUtils.getGpuName()
        ram = StorageUtils.getTotalRamGB(context)
        rom = StorageUtils.getTotalRomGB()
        resolution = DisplayMetricsCompat.getScreenResolution(context).let { "${it.x}*${it.y}" }
        texture_formats = TextureFormatDetector.getInstance().getSupportedTextureFormats(context)
        return this
    }
}
