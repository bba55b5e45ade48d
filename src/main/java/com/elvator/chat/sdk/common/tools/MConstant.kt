/*
 * Holds process-wide SDK state in one singleton: device and push identifiers, login results,
 * configuration beans, the language and the clock offset to the server, all plain mutable fields
 * with no synchronization. The upload directory is resolved lazily from the application's external
 * files directory, so ChatApplication.INSTANT must be ready before ftFilesDir is first read. Each
 * property that also has a hand-written getX or setX function gets a renamed JVM accessor so that
 * both can exist side by side.
 */
package com.elvator.chat.sdk.common.tools

import com.google.gson.Gson
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.MediaConfigBean
import com.elvator.chat.sdk.bean.ProjectConfigItem
import java.io.File

object MConstant {
    /**
     * 是否打印日志
     */
    var isShowLog = false

    /**
     * 撤回时间
     */
    const val msgMaxOperationTime = 3 * 60

    /**
     * 设备 ID
     */
    var DEVICE_ID: String? = null
    var simOperator: String? = null
    var networkType: String? = null
    var FIREBASE_TOKEN: String? = null
    var PLAYER_ID: String? = null
    var AD_ID: String? = null

    @get:JvmName("gsonValue")
    val gson: Gson by lazy {
        Gson()
    }

    /**
     * 根目录
     */
    private val rootPath: String? by lazy {
        // Evaluated once, on first use; it is null when external storage is unavailable.
        ChatApplication.INSTANT.getExternalFilesDir("")?.absolutePath
    }

    /**
     * ftfilesdir 通用 文件上穿 目录
     */
    val ftFilesDir: String by lazy {
        // Fixed after first access and always ends with a separator, so a file name can be
        // appended directly.
        rootPath + File.separator + "android" + File.separator + "ftfilesdir" + File.separator
    }

    /**
     * 默认聊天文件最大
     */
    val defaultMaxFileSize = 200

    /**
     * 默认聊天文件类型
     */
    val defaultAllowFileTypes = arrayListOf(
        "docx",
        "doc",
        "pdf",
        "txt",
        "xlsx",
        "xls",
        "csv",
        "pptx",
        "ppt",
        "rtf"
    )

    /**
     * 时间戳的差值（毫秒） = 服务器时间戳 - 手机时间戳
     */
    var timeDifference: Long? = null
    var APP_KEY : String = ""
    var SOCKET_BASE_URLS : Array<String> = arrayOf("")

    var IDENTITY_TYPE : Int? = 0

    /**
     * 登录返回结果
     */
    @get:JvmName("cusResultBeanValue") @set:JvmName("cusResultBeanValue")
    var cusResultBean: CusResult? = null

    /**
     * 是否绑定游客号
     */
    var IS_BIND_GUEST_TO_PLAYER: Boolean? = null

    /**
     * 撤回款是否显示
     */
    var showRecallMessage: Boolean? = null

    /**
     * 应用语言
     */
    var LANGUAGE_CODE: String? = null

    /**
     * 获取当前 UTC 时间戳（毫秒）
     * @return 当前 UTC 时间戳（毫秒）
     */
    fun getCurrentUtcTime(): Long {
        val currentTimeMillis = System.currentTimeMillis()
        val diff = timeDifference ?: 0L
        // Logs on every call, including each read of currentUtcTime.
        WCommonUtil.wLog("获取到当前时间为：${currentTimeMillis + diff}")
        // With no offset stored the device clock is used as is; a device time of 1,700,000 ms and
        // an offset of -300 give 1,699,700.
        return currentTimeMillis + diff
    }

    fun isRTL(): Boolean {
        // Exact, case-sensitive match on two codes; null or any other code reads as left-to-right.
        return LANGUAGE_CODE == "ar" || LANGUAGE_CODE == "fa"
    }

    /**
     * 项目配置
     */
    var projectConfig: ProjectConfigItem? = null

    /**
     * 媒体配置
     */
    @get:JvmName("appConfigBeanValue")
    var appConfigBean: MediaConfigBean? = null
    /**
     * Setter renamed because setTokenPair below has the same JVM signature.
     */
    @set:JvmName("tokenPairValue")
    var tokenPair: Pair<String, String>? = null
    @get:JvmName("rqLoginBeanValue")
    var rqLoginBean: CusRequestBean? = null

    /** The same values for the callers that use accessor calls (getX()/setX()) or a property */
    fun getGson(): Gson = gson
    fun getCusResultBean(): CusResult? = cusResultBean
    fun setCusResultBean(bean: CusResult?) { cusResultBean = bean }
    fun getAppConfigBean(): MediaConfigBean? = appConfigBean
    fun getRqLoginBean(): CusRequestBean? = rqLoginBean
    fun setTokenPair(pair: Pair<String, String>?) { tokenPair = pair }
    /**
     * Computed on each read, so every access reads the clock again.
     */
    @get:JvmName("currentUtcTimeValue")
    val currentUtcTime: Long get() = getCurrentUtcTime()
}
