/*
 * Supplies a persistent device identifier and related device data. getOrGenerateDeviceId reads the
 * ID from this app's own content provider, then from the providers of the listed sibling packages.
 * Otherwise it builds an MD5 fingerprint from build, memory, ABI and screen values through
 * generateCustomId. Any found or generated ID is written back to this app's provider. Separately,
 * getCommentAppInfo reports first-install times of a fixed package set, oldest first.
 */
package com.star.sdk.data.utils.devices

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.RequiresApi

import com.star.sdk.data.bean.AppInfoBean
import com.star.sdk.data.utils.SystemUtils
import com.star.sdk.data.utils.WCommonUtil

import java.security.MessageDigest

object StarDeviceIdManager {

    /**
     * The same column name is used when reading the query result and when writing the inserted
     * ContentValues.
     */
    private const val DEVICE_ID_COLUMN_NAME = "device_id"

    /**
     * 可能保存过设备ID的应用包名列表
     */
    private val packageNameList = arrayListOf(
        "com.elvator.chat",
        "com.elvator.chat1",
        "com.elvator.chat2"
    )
    /**
     * Packages whose first-install time getCommentAppInfo looks up; their order here does not
     * matter because the result is sorted.
     */
    private val commentPackageNames = arrayOf(
        "com.ss.android.ugc.aweme",
        "com.facebook.katana",
        "com.vkontakte.android",
        "com.zhiliaoapp.musically",
        "jp.naver.line.android",
        "com.tencent.mm",
        "com.google.android.gms",
        "com.twitter.android",
        "com.tencent.mobileqq",
        "com.whatsapp",
        "com.snapchat.android",
        "org.telegram.messenger",
        "com.instagram.android",
        "com.google.android.youtube",
        "com.discord",
        "com.amazon.mShop.android.shopping",
        "com.facebook.orca",
        "com.zhiliaoapp.musically.go",
        "com.facebook.lite",
        "com.linkedin.android",
        "com.xingin.xhs",
        "com.netflix.mediaclient",
        "com.ss.android.ugc.trill",
        "com.lemon.lvoverseas",
    )

    /**
     * 获取或生成设备唯一识别码 <br/>
     *
     * 首先检查当前应用是否有生成过设备识别码，如果有，直接返回<br/>
     * 如果没有，那么检查packageNameList属性里面的应用是否有生成过设备识别码，如果有，直接返回<br/>
     * 如果通过所有手段都没有获取到识别码，那么调用generateCustomId生成识别码并保证持久性（存入本地），最后返回生成的识别码<br/>
     */
    fun getOrGenerateDeviceId(context: Context): String {
        var deviceId = getDeviceId(context)
        // An empty string from this app's provider counts as missing, like null, so the sibling
        // packages are tried next.
        if (TextUtils.isEmpty(deviceId)) {
            for (packageName in packageNameList) {
                deviceId = getDeviceId(context, packageName)
                if (!TextUtils.isEmpty(deviceId)) {
                    // An ID found in a sibling's provider is copied into this app's provider, so
                    // the next call finds it on the first lookup.
                    setDeviceId(context, deviceId!!)
                    return deviceId
                }
            }
            // Reached only when no provider held an ID; if generation fails this yields an empty
            // string, which is not saved, so the next call tries again.
            deviceId = generateAndSaveDeviceId(context)
        }
        return deviceId!!
    }

    /**
     * 通过ContentProvider获取设备ID
     * @param context 应用上下文
     * @param providerPackageName ContentProvider类所在的包名，即哪个app存的设备id。如果不传入，该参数为当前应用的packageName
     */
    private fun getDeviceId(context: Context, providerPackageName: String? = null): String? {
        var deviceId: String? = null
        val authority = providerPackageName ?: context.packageName
        val uri = Uri.parse("content://$authority.deviceidprovider/deviceid")

        val cursor = try {
            context.contentResolver.query(uri, null, null, null, null)
        } catch (e: SecurityException) {
            e.printStackTrace()
            null
        }

        if (cursor != null) {
            cursor.use {
                // Only the first row is read; an empty cursor leaves deviceId null.
                if (it.moveToFirst()) {
                    val index = it.getColumnIndexOrThrow(DEVICE_ID_COLUMN_NAME)
                    deviceId = it.getString(index)
                }
            }
        }
        WCommonUtil.wLogD("从（$providerPackageName）中获取设备ID：$deviceId")
        return deviceId
    }

    /**
     * 生成设备唯一识别码并保存到本地
     * @param context 应用上下文
     */
    private fun generateAndSaveDeviceId(context: Context): String {
        val ids = generateCustomId(context)
        // Only a two-element result is accepted; index 1 holds the MD5 hex and index 0 the raw
        // text it was hashed from.
        if (ids != null && ids.size == 2) {
            setDeviceId(context, ids[1])
            return ids[1]
        }
        return ""
    }

    /**
     * Always writes to this app's own provider, never to a sibling's; a SecurityException is
     * logged and the ID stays unsaved.
     */
    private fun setDeviceId(context: Context, id: String) {
        val value = ContentValues().apply {
            put(DEVICE_ID_COLUMN_NAME, id)
        }
        try {
            val uri = Uri.parse("content://${context.packageName}.deviceidprovider/deviceid")
            context.contentResolver.insert(uri, value)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * 生成设备唯一识别码<br/>
     */
    @SuppressLint("HardwareIds")
    fun generateCustomId(context: Context, serverCode:String? = null): Array<String>? {
        try {
            val osVersion = Build.VERSION.RELEASE // 系统版本
            // For example, with release 13, ":13/TQ3A/" becomes ":osVersion/TQ3A/", so the literal
            // release number is removed from the fingerprint text.
            val fingerPrint = Build.FINGERPRINT.replace(":$osVersion/", ":osVersion/") // fingerPrint是ROM版本号，其中包含系统版本,该项越详细越精准
            val ramAndRom = "${SystemUtils.getTotalMem(context)}+${SystemUtils.getTotalInternalMemorySize()}"
            val bAbi = Build.SUPPORTED_ABIS.joinToString(",")
            val brand = Build.BRAND // 品牌
            val model = Build.MODEL // 型号
            val manufacturer = Build.MANUFACTURER // 制造商
            // A null resolution is interpolated as the text null, so hashing still proceeds.
            val resolution = getDeviceResolution(context)?.let { "${it.first}*${it.second}" } // 屏幕分辨率

            // A null serverCode likewise ends the text with null; a change in any line changes the
            // MD5.
            val res = "model:$model\nbrand:$brand\nmanufacturer:$manufacturer\nfingerprint:$fingerPrint\nbAbi:$bAbi\nramAndRom:$ramAndRom\nscreenInfo:$resolution\n$serverCode"
            val md5Result = res.md5()
            WCommonUtil.wLogD("生成设备ID-原：\n$res\nmd5结果：$md5Result")
            return arrayOf(res, md5Result)
        } catch (e: Exception) {
            // Any exception here yields null, which generateAndSaveDeviceId turns into an empty
            // ID.
            WCommonUtil.wLogE("设备id生成异常：${e.stackTraceToString()}")
        }
        return null
    }

    /**
     * 获取其他应用的安装时间。<br/>
     * 返回排序好的、安装应用的安装时间列表（安装时间早的放到前面）
     */
    fun getCommentAppInfo(context: Context): ArrayList<AppInfoBean>? {
        try {
            val list = ArrayList<AppInfoBean>()
            for (p in commentPackageNames) {
                val time = WCommonUtil.getAppFirstInstallTime(context, p)
                // Packages that are not installed give null and are skipped.
                if (time != null) list.add(AppInfoBean(p, time))
            }
            if (list.size > 1) {
                // 如果安装应用超过一个，那么一定要做排序，不能保证包名列表是有安装时间顺序的
                list.sortBy {
                    it.firstInstallTime
                }
            }
            return list
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return null
    }


    private fun String.md5(): String {
        val messageDigest = MessageDigest.getInstance("MD5")
        val bytes = messageDigest.digest(toByteArray())
        // Each byte becomes two lowercase hex digits, negative ones included (-1 gives ff), so the
        // 16-byte digest yields 32 characters.
        return bytes.joinToString(separator = "") { byte ->
            "%02x".format(byte)
        }
    }

    // 获取设备屏幕分辨率的方法
    private fun getDeviceResolution(context: Context): Pair<Int, Int>? {
        try {
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            // Any failure here is logged and yields null instead of a resolution.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // For Android 11 (API level 30) and above:
                getDeviceResolutionForRAndAbove(windowManager)
            } else {
                // For Android versions below 11:
                getDeviceResolutionBelowR(windowManager)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Subtracts system-bar insets while ignoring their visibility, so hidden bars still count;
     * bounds 1080x2400 with 63 top and 126 bottom insets give 1080x2211.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun getDeviceResolutionForRAndAbove(windowManager: WindowManager): Pair<Int, Int> {
        val windowMetrics = windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.systemBars()
        )
        val width = windowMetrics.bounds.width() - insets.left - insets.right
        val height = windowMetrics.bounds.height() - insets.top - insets.bottom
        return Pair(width, height)
    }

    /**
     * Returns the display metrics' widthPixels and heightPixels as they are, with no inset
     * arithmetic.
     */
    private fun getDeviceResolutionBelowR(windowManager: WindowManager): Pair<Int, Int> {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }


}
