/*
 * Reports total RAM and storage in decimal gigabytes, where 1 GB is 10^9 bytes. Results are either
 * rounded up to whole numbers or formatted with two decimals. The rounded storage total reads the
 * data directory, while the formatted one reads the external storage directory, so the two can
 * differ. The formatted methods return "N/A" on any exception; the rounded ones let exceptions
 * propagate.
 */
package com.elvator.sdk.web.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs

object StorageUtils {

    // 获取 RAM 总量（单位：GB）
    fun getTotalRamGB(context: Context): Long {
        val manager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(mi)
        val totalMem = mi.totalMem / 1_000_000_000.0 // 转换为 GB
        // For example, 7,800,000,000 bytes gives 7.8, which rounds up to 8.
        return Math.ceil(totalMem).toLong() // 向上取整（例如 7.8 → 8）
    }

    // 获取 ROM 总量（单位：GB）
    fun getTotalRomGB(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        // Block size times block count gives the total bytes. For example, 4096 × 31,250,000 gives
        // 128,000,000,000 bytes, which becomes 128.
        val totalBytes = stat.blockSizeLong * stat.blockCountLong
        val totalGB = totalBytes / 1_000_000_000.0 // 转换为 GB
        return Math.ceil(totalGB).toLong() // 向上取整
    }


    // 获取格式化后的 RAM 总量（单位：GB）
    fun getFormattedRamSize(context: Context): String {
        return try {
            val manager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(mi)
            val totalBytes = mi.totalMem
            val totalGB = totalBytes / 1_000_000_000.0
            // The default locale sets the decimal separator. For example, 5,900,000,000 bytes
            // becomes "5.90 GB" with a dot separator.
            String.format("%.2f GB", totalGB)
        } catch (e: Exception) {
            "N/A"
        }
    }

    // 获取格式化后的 ROM 总量（单位：GB）
    fun getFormattedRomSize(): String {
        return try {

            val path = Environment.getExternalStorageDirectory()


            // totalSpace is the size of the whole volume, not the free space.
            val size = path.totalSpace

            val totalSizeGB = size / 1_000_000_000.0
            String.format("%.2f GB", totalSizeGB)
        } catch (e: Exception) {
            "N/A"
        }
    }
}
