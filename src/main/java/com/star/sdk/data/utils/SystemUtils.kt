package com.star.sdk.data.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.elvator.sdk.web.utils.SystemUtils as DeviceInfo

/**
 * Memory, disk and CPU figures come from the web SDK's SystemUtils.
 */
object SystemUtils {
    fun getAvailMem(context: Context): String = DeviceInfo.getAvailMem(context)

    fun getTotalMem(context: Context): String = DeviceInfo.getTotalMem(context)

    fun getAvailableInternalMemorySize(): String = DeviceInfo.getAvailableInternalMemorySize()

    fun getTotalInternalMemorySize(): String = DeviceInfo.getTotalInternalMemorySize()

    fun getCpuName(): String = DeviceInfo.getCpuName()

    /**
     * Names of all sensors.
     */
    fun getSensorList(context: Context): List<String>? =
        (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?)?.getSensorList(Sensor.TYPE_ALL)?.map { it.name }

    /**
     * The app's versionName.
     */
    fun getVersion(context: Context): String? = context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
