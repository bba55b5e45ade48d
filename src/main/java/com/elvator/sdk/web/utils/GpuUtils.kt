/*
 * Returns a GPU model name. It first reads the OpenGL renderer string and trims it to the first
 * known vendor token. If that string is null, it falls back to a system property chosen by
 * Build.HARDWARE and strips trailing digits from it. Any exception on either path makes the result
 * null.
 */
package com.elvator.sdk.web.utils

import android.annotation.SuppressLint
import android.opengl.GLES20
import android.os.Build

object GpuUtils {
    fun getGpuName(): String? {
        return try {
            // 方法1：通过 OpenGL 获取 GPU 型号
            val gpuInfo = GLES20.glGetString(GLES20.GL_RENDERER)
            gpuInfo?.let { parseGpuModel(it) } ?: getGpuNameByReflection()

        } catch (e: Exception) {
            null
        }
    }

    // 解析 GPU 型号
    private fun parseGpuModel(rendererInfo: String): String {
        val regex = Regex("(Mali|Adreno|PowerVR|NVIDIA|Vivante|Apple)\\S*")
        // \S* stops at the first space, so "Mali-G76 MC16" becomes "Mali-G76". A string with no
        // listed vendor is returned whole.
        return regex.find(rendererInfo)?.value ?: rendererInfo
    }

    // 反射获取 GPU 名称（针对特殊机型）
    private fun getGpuNameByReflection(): String? {
        return try {
            // The "qcom" check runs before the "mt" prefix check, and the first branch that
            // matches decides which property is read.
            when {
                Build.HARDWARE.contains("qcom") -> getSystemProp("ro.hardware.egl") // 高通
                Build.HARDWARE.startsWith("mt") -> getSystemProp("ro.board.platform") // 联发科
                else -> getSystemProp("ro.chipname") // 通用
            }?.replace(Regex("\\d+$"), "")
        } catch (e: Exception) {
            null
        }
    }

    @SuppressLint("PrivateApi")
    private fun getSystemProp(key: String): String? {
        return try {
            val c = Class.forName("android.os.SystemProperties")
            // SystemProperties.get is static, so null is passed as the receiver. A non-String
            // result becomes null.
            c.getMethod("get", String::class.java).invoke(null, key) as? String
        } catch (e: Exception) {
            null
        }
    }
}
