package com.star.sdk.data.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build

object EmulatorChecker {

    /**
     * Build properties of the common emulators; with checkSensor a device without a light sensor
     * also counts as one.
     */
    fun isEmulatorV3(context: Context?, checkSensor: Boolean = false): Boolean {
        val build = "${Build.FINGERPRINT}|${Build.MODEL}|${Build.MANUFACTURER}|${Build.BRAND}|${Build.DEVICE}|${Build.PRODUCT}|${Build.HARDWARE}".lowercase()
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
            || listOf("goldfish", "ranchu", "vbox86", "genymotion", "emulator", "android sdk built for", "google_sdk", "sdk_gphone", "nox", "ttvm")
                .any { build.contains(it) }
        ) return true
        if (checkSensor && context != null) {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            return sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT) == null
        }
        return false
    }
}
