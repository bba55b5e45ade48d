/*
 * Models one analytics event: the constructor defaults take the identity fields and the current
 * UTC time from MConstant and take the OS, model and locale from the platform. init(context) then
 * fills in the device and app fields that need a Context. It returns the same instance, so it can
 * be chained after construction. The event time stays null until MConstant.timeDifference is set.
 */
package com.star.sdk.data.bean

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.star.sdk.data.utils.DeviceUtils
import com.star.sdk.data.utils.EmulatorChecker
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.ScreenUtils
import com.star.sdk.data.utils.SystemUtils
import com.star.sdk.data.utils.WCommonUtil

/**
 * 首次使用时获取系统时区
 */
private val zone: String by lazy { WCommonUtil.getTimeZone() }

/**
 * Default arguments are evaluated at each construction, so the MConstant ids and time are captured
 * when the bean is created; later changes to MConstant do not reach it.
 */
open class EventBean(

    // ==================== 事件基础信息 ====================
    /**
     * 事件名称
     */
    val st_event_name: String,

    /**
     * 事件时间 - 统一使用UTC时间戳
     */
    var st_event_time: Long? = if (MConstant.timeDifference != null) MConstant.getCurrentUtcTime() else null,

    // ==================== 用户标识 ====================
    /**
     * 业务系统账号 ID
     */
    var st_account_id: String? = MConstant.ACCOUNT_ID,

    /**
     * 业务系统角色 ID
     */
    var st_role_id: String? = MConstant.ROLE_ID,

    /**
     * SDK唯一标识
     */
    var st_distinct_id: String? = MConstant.DISTINCT_ID,

    // ==================== 设备基础属性 ====================
    /**
     * 操作系统版本号，例如：1.1.2
     */
    val st_os_version: String = Build.VERSION.RELEASE,

    /**
     * 操作系统
     */
    val st_os: String = "Android",

    /**
     * 设备ID
     */
    var st_device_id: String? = MConstant.DEVICE_ID,

    /**
     * 屏幕宽度，单位 px
     */
    var st_screen_width: Int? = null,

    /**
     * 屏幕高度，单位 px
     */
    var st_screen_height: Int? = null,

    /**
     * 设备型号/品牌，英文，例如 iPhone12,1、V2219A
     */
    val st_device_model: String? = Build.MODEL,

    /**
     * 设备类型，枚举值：Phone、Tablet（iPad）
     */
    var st_device_type: String? = "Phone",

    /**
     * 应用版本号
     */
    var st_app_version: String? = null,

    /**
     * 应用包名
     */
    var st_bundle_id: String? = null,


    /**
     * SDK版本号
     */
    val st_lib_version: String? = "4.12.1",

    /**
     * APP 安装/最近更新时间
     */
    var st_install_time: Long? = null,

    /**
     * 是否是模拟器
     */
    var st_simulator: Boolean? = null,

    /**
     * 设备剩余内存与总内存，比如：500MB/4096M
     */
    var st_ram: String? = null,

    /**
     * 设备剩余磁盘与总磁盘，比如：2GB/16GB
     */
    var st_disk: String? = null,

    /**
     * 系统语言
     */
    val st_system_language: String? = WCommonUtil.getSystemLocale(),


    /**
     * 事件类型，默认为 'track'
     */
    var st_type: String = "track",

    /**
     * 事件属性
     */
    var properties: Any? = null
) {


    /**
     * Mutates this bean in place. All steps share one try, so an exception in any helper skips the
     * remaining assignments and keeps the earlier ones. The error is only logged, and the bean is
     * still returned.
     */
    fun init(context: Context): EventBean {
        try {

            // TextUtils.isEmpty is true for both null and "", so the device id is looked up only
            // when the MConstant default gave nothing usable.
            if (TextUtils.isEmpty(st_device_id)) {
                st_device_id = DeviceUtils.getDeviceId(context)
            }

            st_bundle_id = context.packageName
            st_app_version = SystemUtils.getVersion(context)
            st_screen_width = ScreenUtils.getScreenWidth(context)
            st_screen_height = ScreenUtils.getScreenHeight(context)
            st_install_time = WCommonUtil.getAppLastUpdateTime(context)
            // Both values go through a string template, so a null from a helper appears as the
            // text "null" on that side of the slash.
            st_ram = "${SystemUtils.getAvailMem(context)}/${SystemUtils.getTotalMem(context)}"
            st_disk = "${SystemUtils.getAvailableInternalMemorySize()}/${SystemUtils.getTotalInternalMemorySize()}"

            /**
             * 只有当事件名称以st_开头的事件才会检查是否是模拟器
             */
            if (st_event_name.startsWith("st_")){
                // For events without the st_ prefix, st_simulator keeps its null default.
                st_simulator = EmulatorChecker.isEmulatorV3(context, true)
            }

            // Replaces the "Phone" constructor default on every successful init.
            st_device_type = if (WCommonUtil.isTablet(context)) {
                "Tablet"
            } else {
                "Phone"
            }
        } catch (e: Exception) {
            // Reaching this log means the fields after the failing step keep their constructor
            // defaults.
            WCommonUtil.wLogE("初始基础事件属性异常：${e}")
        }
        return this
    }
}
