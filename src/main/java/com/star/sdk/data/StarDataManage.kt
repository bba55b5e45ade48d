/*
 * Serves as the one entry point of a logging SDK. The host app gets the shared instance, calls
 * init once (from a config file or with explicit keys), and then forwards lifecycle, touch,
 * account and custom events to it. Init stores the keys and identity in shared MConstant fields,
 * trims the base URL, starts StarDataApplication and only then builds DataControls. Every
 * forwarding method calls DataControls through a safe call, so those calls are silently dropped
 * before init succeeds. Background and foreground timing is kept in backgroundTime and reported
 * later on the main thread.
 */
package com.star.sdk.data

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import com.star.sdk.data.base.StarDataApplication
import com.star.sdk.data.controls.DataControls
import com.star.sdk.data.network.ApiConstant
import com.star.sdk.data.utils.ClientConfigUtils
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.WCommonUtil
import org.json.JSONObject

/**
 * SDK管理类
 */
class StarDataManage {

    /**
     * 是否完成初始化
     */
    private var isInit: Boolean = false

    /**
     * Stays null until the key-based init runs, which is why every delegating method uses ?. here.
     */
    private var controls: DataControls? = null
    private var mContext: Context? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null until the first background report, so a foreground report before any background one
     * sends no start event.
     */
    private var backgroundTime: Long? = null //进入后台的时间

    companion object {
        @SuppressLint("StaticFieldLeak")
        internal var instance: StarDataManage? = null

        /**
         * Synchronized so two threads calling at the same time get one instance; the field is
         * internal, so same-module code can still replace it directly.
         */
        @Synchronized
        fun getInstance(): StarDataManage {
            if (instance == null) {
                instance = StarDataManage()
            }
            return instance!!
        }
    }

    /**
     * 初始化SDK
     * application
     * configFileName 配置文件名称 ->  示例 “xxx.json”
     */
    @JvmOverloads
    fun init(
        application: Application,
        distinctId: String,
        configFileName: String? = null // 配置文件名称
    ) {
        WCommonUtil.wLogD(
            "（$isInit）日志-SDK-init———application:" + application + "\ndistinctId:" +
                    distinctId + "\nconfigFileName:" + configFileName, isPrint = true
        )
        // Checked again in the overload below; returning here also skips reading the config file a
        // second time.
        if (isInit) {
            WCommonUtil.wLogD("已完成日志SDK初始化", isPrint = true)
            return
        }

        val clientConfig = ClientConfigUtils.getClientConfig(application, configFileName)
        if (clientConfig != null) {
            // If the config is null or any of the four values is empty, nothing is set and isInit
            // stays false, so a later init call can still succeed.
            if (!TextUtils.isEmpty(clientConfig.agent_uri) && !TextUtils.isEmpty(clientConfig.aes_id)
                && !TextUtils.isEmpty(clientConfig.aes_secret) && !TextUtils.isEmpty(clientConfig.aes_key)
            ) {
                // These ?: "" fallbacks cannot apply after the isEmpty checks; they only turn the
                // nullable fields into String.
                val baseUrl = clientConfig.agent_uri ?: ""
                val secretId = clientConfig.aes_id ?: ""
                // aes_key is passed as appSecret and aes_secret as aesSecret, in that crossed
                // order.
                val appSecret = clientConfig.aes_key ?: ""
                val aesSecret = clientConfig.aes_secret ?: ""
                init(application, baseUrl, secretId, appSecret, aesSecret, distinctId)
            }
        }
    }

    /**
     * 初始化SDK
     * baseUrl ->  请求路径
     * secretId ->  缓存key
     * appSecret ->  注册接口使用
     * aesSecret ->  上传数据使用
     */
    fun init(
        application: Application,
        baseUrl: String,
        secretId: String,
        appSecret: String,
        aesSecret: String,
        distinctId: String,
    ) {
        if (isInit) {
            WCommonUtil.wLogD("重复初始化日志SDK", isPrint = true)
            return
        }
        isInit = true
        mContext = application
        MConstant.SECRET_ID = secretId
        MConstant.APP_SECRET = appSecret
        MConstant.AES_SECRET = aesSecret
        MConstant.DISTINCT_ID = distinctId
        // Removes only one trailing slash: "a/b/" becomes "a/b", while "a//" becomes "a/".
        ApiConstant.BASE_URL = baseUrl.run {
            if (endsWith("/")) {
                return@run substring(0, length - 1)
            }
            return@run this
        }
        StarDataApplication.init(application) // 需在 引用所有地方之前开启
        // Runs after StarDataApplication.init, so DataControls is built once the shared
        // application setup exists.
        initControls()
    }

    /**
     * 更新账号信息
     */
    fun setAccountInfo(accountId: String? = null, roleId: String? = null, serverId: String? = null) {
        WCommonUtil.wLogD(
            "（$isInit）更新账号信息accountId：$accountId     " +
                    "roleId:$roleId", isPrint = false
        )
        // A null argument overwrites the stored value, so calling with no arguments clears all
        // three ids.
        MConstant.ACCOUNT_ID = accountId
        MConstant.ROLE_ID = roleId
        MConstant.SERVER_ID = serverId
        controls?.screenTouchEvent?.updateAccountInfo() // 更新完账号id上传设备信息
    }

    /**
     * 设置设备绑定信息
     */
    fun setBindInfo(bindType: String? = null, authorization: String? = null, ipAddress: String? = null) {
        controls?.deviceMsgEvent(bindType, authorization, ipAddress)
    }

    /**
     * 上传某事件数据
     */
    fun reportEventData(eventName: String, eventValue: String? = null) {
        controls?.customEvent(eventName, eventValue)
    }

    /**
     * 用户行为埋点
     */
    fun reportUserEvent(event: String? = null) {
        controls?.userEvent(event)
    }

    /**
     * 设置本地数据库最大条数
     * maxNum
     */
    fun setMaxNum(maxNum: Int) {
        // Dropped if called before init, because controls is still null then.
        controls?.maxNum = maxNum
    }

    /*----------------------------------Activity生命周期调用------------------------------------------------*/

    private fun initControls() {
        controls = mContext?.let { DataControls(it) }
    }

    /**
     * application生命周期 - 前后台状态
     * state : 0 进入后台   1 进入前台
     */
    fun applicationState(state: Int) {
        // Any state other than 1 is treated as entering the background.
        if (state == 1) {
            backgroundTime?.let {
                try {
                    // 前台状态
                    val currentTime = System.currentTimeMillis()
                    // Integer division truncates to whole seconds: 2,900 ms in the background
                    // gives 2.
                    val backgroundDuration = (currentTime - it) / 1000
                    WCommonUtil.wLogD(
                        "进入前台 --后台停留时长 backgroundDuration：$backgroundDuration",
                        isPrint = false
                    )
                    // Posted 500 ms later on the main looper; controls is read when the runnable
                    // runs, not now.
                    handler.postDelayed(
                        {
                            // backgroundTime is never cleared, so a second foreground report
                            // without a new background report measures from the same earlier time.
                            controls?.appStartEvent(backgroundDuration)
                        }, 500
                    )
                } catch (e: Exception) {
                    WCommonUtil.wLogE(
                        "applicationState执行异常：$e",
                        isPrint = true
                    )
                }
            }
        } else {
            //后台状态
            backgroundTime = System.currentTimeMillis()
            WCommonUtil.wLogD("进入后台 backgroundTime：$backgroundTime", isPrint = false)
        }
    }

    /**
     * 新Intent
     */
    fun onNewIntent(intent: Intent?) {
        WCommonUtil.wLogD("日志-SDK-onNewIntent———$intent", isPrint = false)
        // The type value only appears in the log; handling does not depend on it.
        onActivityCreated(1, intent) // 外部应用跳转进入时调用
    }

    /**
     * 所有Activity入口调用
     * type 0 : 第一个入口创建  1 外部应用进入应用获取参数
     */
    fun onActivityCreated(type: Int, intent: Intent?) {
        WCommonUtil.wLogD("应用被创建(${type})：" + intent?.action + ">>>>" + intent?.data, isPrint = false)
        // Launcher intents return early, leaving any earlier startReason unchanged.
        if (Intent.ACTION_MAIN == intent?.action) {
            return
        }
        try {
            val uri = intent?.data
            // With no intent or no data, uri is null and the JSON gets "url":"null" with empty
            // data. On an opaque URI, queryParameterNames throws and the catch below logs it.
            val attrNames = uri?.queryParameterNames
            val dataJson = JSONObject()
            attrNames?.let {
                if (it.isNotEmpty()) {
                    val iterator = it.iterator()
                    while (iterator.hasNext()) {
                        val attrName = iterator.next()
                        // Each distinct name is read once, and getQueryParameter returns the first
                        // decoded value of a repeated parameter.
                        dataJson.put(attrName, uri.getQueryParameter(attrName))
                    }
                }
            }
            // Only the URL is escaped with quote; dataJson is inserted as its own JSON text. For
            // example, a query id=7 gives {"url":"<uri>","data":{"id":"7"}}.
            val optionsJson = "{\"url\":${JSONObject.quote(uri.toString())},\"data\":$dataJson}"
            controls?.startReason = optionsJson
            WCommonUtil.wLogD(
                "外部应用打开并获取到对应的参数：" + controls?.startReason, isPrint = false
            )
        } catch (e: Exception) {
            WCommonUtil.wLogE(
                "外部应用打开事件异常：$e", isPrint = true
            )
        }
    }

    /**
     * 退出应用
     * 最后一个Activity销毁的时候调用
     */
    fun onActivityDestroyed() {
        // Meant to be called when the last Activity is destroyed; dropped before init.
        controls?.appQuit()
    }

    /**
     * 应用崩溃
     */
    fun appCollapse(errMsg: String?) {
        controls?.appCollapse(errMsg)
    }

    /**
     * 触摸事件
     */
    fun dispatchTouchEvent(it: MotionEvent?) {
        // Passes the raw event on to the touch handler in controls; it does nothing before init or
        // when that handler is null.
        controls?.screenTouchEvent?.dispatchTouchEvent(it)
    }

    /**
     * 是否显示日志
     */
    fun isShowLog(showLog: Boolean = false) {
        WCommonUtil.wLogD("日志-SDK-isShowLog———$showLog", isPrint = true)
        // A shared flag in MConstant, so it takes effect whether or not init has run.
        MConstant.isDeBug = showLog
    }
}
