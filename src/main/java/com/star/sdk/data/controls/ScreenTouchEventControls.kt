package com.star.sdk.data.controls

import android.content.Context
import android.hardware.Sensor
import android.view.MotionEvent
import com.google.gson.Gson
import com.star.sdk.data.bean.DataReportBean
import com.star.sdk.data.bean.EventConfigBean
import com.star.sdk.data.bean.EventScreenTouchBean
import com.star.sdk.data.network.ApiConstant
import com.star.sdk.data.network.NetWorkApi
import com.star.sdk.data.network.ThreadPoolManager
import com.star.sdk.data.sqlite.SQLiteDB
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.UniqueIdGenerator
import com.star.sdk.data.utils.WCommonUtil
import java.text.SimpleDateFormat
import java.util.Timer
import java.util.TimerTask

class ScreenTouchEventControls(private val context: Context,
                               private var config: EventConfigBean) {
    private val _gson by lazy { Gson() }
    private var isOpen = false
    private var randomUUID: String? = null
    private var totalClickRnk: Long = 0L//当前点击事件id
    private var clickRnk: Long = 0L//当前点击序列ID

    private var timerTask: TimerTask? = null
    private var timer: Timer? = null
    private val postDelayed: Long = 10 * 1000L

    init {
        MConstant.IS_SENSOR_PRESSURE = WCommonUtil.getSensor(context, Sensor.TYPE_PRESSURE) != null
        initConfig()
    }

    private fun initConfig() {
        val sqliteConfig = SQLiteDB.getInstance(context)?.queryEventConfig(config.configId)
        WCommonUtil.wLogD("查询到的配置信息：${_gson.toJson(sqliteConfig)}")
        if (sqliteConfig == null) {//初始化配置
            config.starDate = null
            config.clickRnk = 0L
            config.totalClickRnk = 0L
            SQLiteDB.getInstance(context)?.saveEventConfig(config)
        } else if (sqliteConfig.interval == config.interval && sqliteConfig.collection_limit == config.collection_limit) {
            //配置信息相同则判断日期
            if (!sqliteConfig.isCanCollect(currentDate)) {
                // Once the stored config has reached its limit, collection stays off and no upload
                // timer starts until initConfig runs again.
                isOpen = false
                return
            }
            config = sqliteConfig
        } else {//配置信息不相同更新配置
            config.starDate = null
            config.clickRnk = 0L
            // Changed interval or limit keeps the lifetime click total but restarts the per-window
            // count and start date.
            config.totalClickRnk = sqliteConfig.totalClickRnk
            SQLiteDB.getInstance(context)?.updateEventConfig(config)
        }
        totalClickRnk = config.totalClickRnk ?: 0L
        // Each click stores a down row and an up row, so the sequence ID starts at twice the click
        // count, e.g. 5 clicks resumes at 10.
        clickRnk = totalClickRnk * 2
        isOpen = true

        startTimer()
    }

    fun updateAccountInfo() {
        initConfig()
    }

    private fun queryAllScreenEventData() {//查询所有的数据
        ThreadPoolManager.executeIO {
            // Uploading stops the timer; it is restarted only by the next ACTION_UP while
            // collection is open.
            stopTimer()
            val eventConfigId = config.eventConfigId ?: config.configId
            SQLiteDB.getInstance(context)?.queryAllWithPaging(eventConfigId) {
                try {
                    if (it.isNotEmpty()) {
                        val reportList = _gson.toJson(it)
                        NetWorkApi.eventReport(reportList, false) { code, msg ->
                            WCommonUtil.wLogD("收到多事件响应(屏幕行为收集) code:$code----msg:$msg")
                            if (ApiConstant.isSuccess(code)) {
                                val size = it.size
                                val min = it[0].clickRnk ?: 0L
                                // Rows from the first row's clickRnk to the last row's clickRnk of
                                // this page are deleted, inclusive; a single-row page deletes just
                                // that one.
                                val max = if (size > 1) (it[size - 1].clickRnk ?: 0L) else min
                                val deleteNum = SQLiteDB.getInstance(context)?.deleteEventScreenTouch(min, max, eventConfigId)
                                WCommonUtil.wLogD("清除本地数据eventConfigId:$eventConfigId>>>min（$min）>>max（$max）>>> deleteNum：$deleteNum")
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @Synchronized
    fun dispatchTouchEvent(event: MotionEvent?) {
        // A null event gives a null action and matches no branch.
        val action = event?.actionMasked
        if (!isOpen) return
        when {
            (action == MotionEvent.ACTION_DOWN) -> {
                randomUUID = UniqueIdGenerator.getUUID()
                totalClickRnk++
                clickRnk++
                config.clickRnk = (config.clickRnk ?: 0) + 1
                config.totalClickRnk = totalClickRnk
                saveEventData(EventScreenTouchBean(config.interval, config.collection_limit, totalClickRnk, uuid = randomUUID).init(context, event), clickRnk)
                // The collection window starts at the first press after a reset.
                if ((config.starDate ?: 0L) == 0L) {
                    config.starDate = currentDate
                }
            }
            (action == MotionEvent.ACTION_UP) -> {
                // An up with no matching down still gets its own click ID and UUID.
                if (randomUUID == null || 0L == totalClickRnk) {
                    totalClickRnk++
                    randomUUID = UniqueIdGenerator.getUUID()
                    config.totalClickRnk = totalClickRnk
                }
                clickRnk++
                saveEventData(EventScreenTouchBean(config.interval, config.collection_limit, totalClickRnk, uuid = randomUUID).init(context, event), clickRnk)
                // The limit is checked again after every release; once it is reached, all later
                // touches are ignored.
                isOpen = config.isCanCollect(currentDate)
                randomUUID = null
                if (timer == null) startTimer()
            }
        }
    }

    private val sdf: SimpleDateFormat by lazy { SimpleDateFormat("yyyyMMdd") }

    private fun saveEventData(bean: EventScreenTouchBean, clickRnk: Long) {
        val jsonStr = _gson.toJson(bean)
        val dataReportBean = DataReportBean(jsonStr)
        ThreadPoolManager.executeDB {
            val saveNumber = SQLiteDB.getInstance(context)?.saveEventScreenTouch(dataReportBean, clickRnk, config.eventConfigId ?: config.configId)
            SQLiteDB.getInstance(context)?.updateEventConfig(config)
            WCommonUtil.wLogD("(saveNumber:$saveNumber)屏幕点击事件jsonStr：$jsonStr")
        }
    }

    @Synchronized
    private fun startTimer() {
        stopTimer()
        timerTask = object : TimerTask() {
            override fun run() {
                //开始上报
                queryAllScreenEventData()
            }
        }
        timer = Timer()
        // The first upload runs 10 s after start, then every 10 s.
        timer?.schedule(timerTask, postDelayed, postDelayed)
    }


    private fun stopTimer() {
        timer?.cancel()
        timer = null
        timerTask = null
    }

    /**
     * The current UTC day as an eight-digit yyyyMMdd number, so days compare numerically.
     */
    private val currentDate: Long get() = sdf.format(MConstant.getCurrentUtcTime()).toLong()

}
