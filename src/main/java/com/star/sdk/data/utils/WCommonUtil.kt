/*
 * Collects stateless helpers the SDK uses for device and app facts, MD5 hashing, JSON parsing and
 * merging, and logging. Package lookups resolve a null or empty package name to the calling app's
 * own package. Most failures become null, false or the unchanged input rather than an exception.
 * The logging helpers have empty bodies, so the log strings built throughout these files produce
 * no output.
 */
package com.star.sdk.data.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.star.sdk.data.bean.BaseResponseBean
import org.json.JSONObject
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

object WCommonUtil {
    /**
     * The three synchronized extensions take the receiver string as the message, with a per-level
     * default title and MConstant.isDeBug as the local-log switch; their bodies are empty.
     */
    @Synchronized
    fun String.wLogE(
        title: String? = "STAR_LOG_E",
        isLocalLog: Boolean = MConstant.isDeBug
    ) {
    }

    @Synchronized
    fun String.wLogD(
        title: String? = "STAR_LOG_D",
        isLocalLog: Boolean = MConstant.isDeBug
    ) {
    }

    @Synchronized
    fun String.wLogW(
        title: String? = "STAR_LOG_W",
        isLocalLog: Boolean = MConstant.isDeBug
    ) {
    }

    fun String.wLogE(throwable: Boolean) {
    }

    /**
     * The plain-call forms the SDK's files use; like the extensions, they log nothing.
     */
    fun wLogD(msg: String, isPrint: Boolean = false) {
    }

    fun wLogW(msg: String, isShow: Boolean = false) {
    }

    fun wLogE(msg: String, isPrint: Boolean = false, isShow: Boolean = false) {
    }

    /**
     * 获取传感器信息
     */
    fun getSensor(context: Context?, type: Int = Sensor.TYPE_PRESSURE): Sensor? {
        // The result is the default sensor of the requested `type`.
        return (context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager?)?.getDefaultSensor(
            type
        )
    }

    /**
     * md5加密
     */
    @Throws(NoSuchAlgorithmException::class)
    fun md5(string: String?): String {
        if (TextUtils.isEmpty(string)) return ""  //加密字符串为空或空串 结果也返回""

        val instance = MessageDigest.getInstance("MD5")//获取md5加密对象
        // Kotlin's toByteArray encodes as UTF-8, so equal text hashes equally whatever the device
        // charset.
        val digest = instance.digest(string!!.toByteArray()) //对字符串加密，返回字节数组
        val sb = StringBuilder(32)
        for (b in digest) {
            val i: Int = b.toInt() and 0xff        //获取低八位有效值
            var hexString: String = Integer.toHexString(i)        //将整数转化为16进制
            // Masking maps a signed byte such as -1 to 255, giving 'ff', and 10 to 'a', which
            // becomes '0a' here, so the 16 digest bytes always give 32 lowercase hex characters.
            if (hexString.length < 2) {
                //如果是一位的话，补0
                hexString = "0$hexString"
            }
            hexString = hexString.substring(hexString.length - 2)
            sb.append(hexString)
        }

        return sb.toString()
    }


    /**
     * 获取系统语言
     */
    fun getSystemLocale(): String {
        // N and later read the first entry of the system locale list; older releases have only the
        // single locale field. Resources.getSystem() gives the device setting, and the result is
        // the bare language code such as 'en'.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0].language
        } else {
            Resources.getSystem().configuration.locale.language
        }
        return locale
    }

    /**
     *获取应用安装时间
     */
    fun getAppFirstInstallTime(context: Context?, packageName: String? = null): Long? {
        var currentTime: Long? = null
        // Any lookup failure, such as an unknown package name, is caught and leaves the result
        // null, as does a null context.
        try {
            context?.run {
                val appName = if (TextUtils.isEmpty(packageName)) {
                    context.packageName
                } else {
                    packageName!!
                }
                val packageInfo = context.packageManager.getPackageInfo(appName, 0)
                currentTime = packageInfo.firstInstallTime
                "应用安装时间：$currentTime---更新时间：${packageInfo.lastUpdateTime}".wLogD()
            }
        } catch (e: Exception) {
            "获取应用安装时间异常：${e.stackTraceToString()}".wLogW()
        }
        return currentTime
    }

    /**
     *获取应用更新时间
     */
    fun getAppLastUpdateTime(context: Context?): Long? {
        var currentTime: Long? = null
        // A null context returns null; only the calling app's own package is queried.
        context?.run {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            currentTime = packageInfo.lastUpdateTime
            "应用安装时间：${packageInfo.firstInstallTime}---更新时间：${currentTime}".wLogD()
        }
        return currentTime
    }

    /**
     * 检测是否安装
     * @param context Context
     * @param packageName String?
     * @return Boolean
     */
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        // Null or empty names count as not installed without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        return try {
            context.packageManager.getPackageInfo(packageName!!, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Long转日期
     * @param value Long
     * @return String
     */
    private fun toFormattedDate(value: Long): String {
        // Uses the device's default time zone, so 0 in a UTC zone gives 1970-01-01 00:00:00.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = Date(value)
        return formatter.format(date)
    }

    /**
     * 获取安装时间
     * @param context Context?
     * @return String?
     */
    fun getAppInfo(context: Context?, packageName: String? = null): String? {
        // The inner return formats the first-install time; the trailing null is reached only for a
        // null context, and any lookup failure also yields null.
        return try {
            if (context != null) {
                val pkManager: PackageManager = context.packageManager
                val packageInfo =
                    pkManager.getPackageInfo(
                        if (TextUtils.isEmpty(packageName)) context.packageName else packageName!!,
                        0
                    )
                val firstInstallTime = packageInfo.firstInstallTime
                return toFormattedDate(firstInstallTime)
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun isTablet(context: Context): Boolean {
        val displayMetrics = context.resources.displayMetrics
        // Pixels divided by physical dpi give inches: 1080x1920 at 480 dpi is 2.25 by 4.0, about
        // 4.59 diagonal, not a tablet; 1536x2048 at 264 dpi is about 9.7. Only the diagonal
        // decides the result; isTabletDevice feeds just the log line.
        val widthInches = (displayMetrics.widthPixels / displayMetrics.xdpi).toDouble()
        val heightInches = (displayMetrics.heightPixels / displayMetrics.ydpi).toDouble()
        val diagonalInches = sqrt(widthInches.pow(2.0) + heightInches.pow(2.0))
        "是否是平板size：$diagonalInches>>isTabletDevice:${isTabletDevice(context)}".wLogD()
        return diagonalInches >= 7.0
    }

    private fun isTabletDevice(context: Context): Boolean {
        // True for the LARGE screen-size bucket and anything above it, such as XLARGE.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Expects the JSON wrapped in BaseResponseBean and returns only its data field; reified T lets
     * the anonymous TypeToken capture the full generic type. Malformed JSON or a null parse result
     * both end as null.
     */
    inline fun <reified T> String.parseDataFromJson(): T? {
        return try {
            val gson = Gson()
            val result =
                gson.fromJson<BaseResponseBean<T>>(this, object : TypeToken<BaseResponseBean<T>>() {}.type)
            // 直接返回 T 类型的数据
            result.data
        } catch (e: Exception) {
            null
        }
    }

    fun getTimeZone() :String{
        try {
            val timeZone = TimeZone.getDefault()
            // rawOffset ignores daylight saving, and integer division truncates toward zero, so
            // UTC+5:30 (19800000 ms) yields '+5' and UTC-3:30 yields '-3'.
            val offsetMillis = timeZone.rawOffset
            val offsetHours = offsetMillis / (60 * 60 * 1000)
            // 构建时区字符串
            val timezoneBuilder = StringBuilder()
            timezoneBuilder.append(if (offsetHours >= 0) "+" else "-")
            timezoneBuilder.append(abs(offsetHours))
            return timezoneBuilder.toString()
        } catch (e: Exception) {
            "获取当前时区异常：${e.message}".wLogE(isLocalLog = true)
        }
        return "0"
    }
    /**
     * Adds keys from otherJsonStr only where the receiver lacks them, so the receiver's values
     * win: '{"a":1}' merged with '{"a":2,"b":3}' gives '{"a":1,"b":3}'.
     */
    fun String.mergeJsonStr(otherJsonStr:String? = null) :String{
        var resultJsonStr = this
        try {
            if (!TextUtils.isEmpty(otherJsonStr)){
                // The brace check skips text that cannot be a JSON object; a receiver or argument
                // that still fails to parse returns the receiver unchanged.
                if (otherJsonStr!!.startsWith("{") && otherJsonStr.endsWith("}")){
                    val jsonObject = JSONObject(this)
                    val otherJsonObject = JSONObject(otherJsonStr)
                    val iterator: MutableIterator<String> = otherJsonObject.keys()
                    while (iterator.hasNext()){
                        val key = iterator.next()
                        if (!jsonObject.has(key)){
                            jsonObject.put(key, otherJsonObject.get(key))
                        }
                    }
                    resultJsonStr = jsonObject.toString()
                }
            }
        } catch (_: Exception) {
        }
        return resultJsonStr
    }

}
