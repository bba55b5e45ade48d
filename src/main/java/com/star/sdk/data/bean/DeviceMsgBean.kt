/*
 * Builds the device-profile event "st_app_device_msg". Build-time and hardware fields are filled
 * from Build constants when the object is constructed, while initInfo fills the fields that need a
 * context from helper utilities and returns the same object. The trace IDs are derived from the
 * serialized sensor list plus up to five apps distinct by first install time, so
 * st_device_sensor_list must be set before that call.
 */
package com.star.sdk.data.bean

import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.star.sdk.data.utils.DeviceUtils
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.NetWorkUtil
import com.star.sdk.data.utils.ScreenUtils
import com.star.sdk.data.utils.SystemUtils
import com.star.sdk.data.utils.devices.StarDeviceIdManager

data class DeviceMsgBean(
    //ID体系
    var st_trace_id : String? = null, //string TraceID
    var st_original_trace_id: String? = null,//string 原始 TraceID
    var st_app_list : String? = null,//JSONArray 应用列表，
    val st_adid: String? = MConstant.ADID,//string ADID
    var st_mac_address: String? = null,//string mac_address
    var st_cpu_name: String? = null,//string CPU名称
    var st_android_id: String? = null,//string android id
    val st_board: String = android.os.Build.BOARD,//string board info
    var st_proxy: Boolean? = null,//布尔 是否设置了 proxy
    var st_cpu_abi: String? = android.os.Build.SUPPORTED_ABIS.joinToString(","),//string CPU架构
    var st_device_display: String? = null,//string 分辨率，宽*高
    val st_device_manufacturer: String = android.os.Build.MANUFACTURER,//string 手机制造商
    var st_device_language: String? = null,//string 设备语言
    val st_compile_time: Long = Build.TIME,//long 编译时间戳
    val st_compile_uuid: String? = android.os.Build.FINGERPRINT,//string 编译指纹
    var st_device_sensor_list: String? = null,//JSONArray 传感器列表，
    var st_lan_ip: String? = null,//string 内网 IP
    var st_imei: String? = null,//string 手机 IMEI 号
    var st_open_id : String? = null,
    var st_open_id_type : String? = null,
    var st_email : String? = null
) : EventBean("st_app_device_msg") {
    /**
     * Returns this unchanged when context is null. Any exception stops filling at the failing
     * step, so earlier fields stay set and later ones keep their defaults.
     */
    fun initInfo(context: Context?): DeviceMsgBean {
        context ?: return this
        try {
            init(context)
            st_proxy = NetWorkUtil.isWifiProxy(context)
            st_mac_address = DeviceUtils.getMac()
            st_lan_ip = NetWorkUtil.getHostIp()
            st_android_id = DeviceUtils.getAndroidId(context)
            st_device_language =  DeviceUtils.getDeviceLanguage(context)
            st_device_sensor_list = MConstant.gson.toJson(SystemUtils.getSensorList(context))
            // Example: a width of 1080 and a height of 2340 give "1080*2340".
            st_device_display = ScreenUtils.getScreenWidth(context).toString() + "*" + ScreenUtils.getScreenHeight(context).toString()
            val commentAppInfo = StarDeviceIdManager.getCommentAppInfo(context)
            st_app_list = MConstant.gson.toJson(commentAppInfo)
            // 按首次安装时间去重，取前 5 个
            val appInstallTimeList = commentAppInfo?.distinctBy { it.firstInstallTime }?.take(5)?.let {
                // An empty list yields null, as does a null app list, so the ID input then
                // contains the text "null".
                if (it.isNotEmpty()) {
                    MConstant.gson.toJson(it)
                } else {
                    null
                }
            }
            // Both trace fields are set only when at least two IDs come back, with index 0 going
            // to st_original_trace_id and index 1 to st_trace_id. Otherwise they stay as they
            // were.
            val arrId: Array<String>? = StarDeviceIdManager.generateCustomId(context, "st_device_sensor_list:${st_device_sensor_list}\nappInstallTimeList:${appInstallTimeList}")
            if (arrId != null && arrId.size > 1) {
                st_original_trace_id = arrId[0]
                st_trace_id = arrId[1]
            }
            val cpuName = SystemUtils.getCpuName()
            // A null or empty CPU name leaves st_cpu_name unchanged.
            if (!TextUtils.isEmpty(cpuName)) {
                st_cpu_name = cpuName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }
}
