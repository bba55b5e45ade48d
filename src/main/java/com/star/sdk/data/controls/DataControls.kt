/*
 * Collects analytics events, filters each one through a per-event config from the server, saves
 * its payload to SQLite, and deletes the row once the server accepts it. The constructor fetches
 * the event configs. Once time sync returns, it merges them into listEventConfig and fires the
 * install, start and device events. Each event goes through eventReport, whetherToReport,
 * saveReportData and NetWorkApi to processEventReportResults. A failed report schedules a one-shot
 * 60-second timer that resends stored rows in chunks of maxNum. reportIngMap holds uids whose
 * single report is in flight, so the batch scan skips them.
 */
package com.star.sdk.data.controls

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.star.sdk.data.bean.DataReportBean
import com.star.sdk.data.bean.DeviceMsgBean
import com.star.sdk.data.bean.EventBean
import com.star.sdk.data.bean.EventConfigBean
import com.star.sdk.data.bean.EventPropertiesBean
import com.star.sdk.data.bean.UserEventBean
import com.star.sdk.data.network.ApiConstant
import com.star.sdk.data.network.NetWorkApi
import com.star.sdk.data.network.ThreadPoolManager
import com.star.sdk.data.sqlite.SQLiteDB
import com.star.sdk.data.utils.DeviceUtils
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.SPUtil
import com.star.sdk.data.utils.WCommonUtil

import java.text.SimpleDateFormat
import java.util.Timer
import java.util.TimerTask

class DataControls(private val context: Context) {
    private val gson: Gson by lazy { Gson() }
    /**
     * Delay before the retry timer fires: 1000 * 60 = 60,000 ms.
     */
    private val postDelayed = 1000 * 60L
    /**
     * Taken at construction; appQuit subtracts it to get the online time.
     */
    private val startTime = System.currentTimeMillis()
    private val sdf: SimpleDateFormat by lazy { SimpleDateFormat("yyyyMMdd") }
    /**
     * Guarded by locking the map itself, because response callbacks and the IO scan both touch it.
     */
    private val reportIngMap: HashMap<String, Boolean> = HashMap()//uid:上报状态 false:上报中 不存在：未上报(可进行上报动作)
    /**
     * Stays null until the config callback runs, and is empty until initEventStatus fills it.
     * Meanwhile whetherToReport finds no config, so st_ events are dropped and custom events pass.
     */
    private var listEventConfig: ArrayList<EventConfigBean>? = null
    var startReason:String? = null
    var screenTouchEvent:ScreenTouchEventControls? = null
    private var timer: Timer? = null

    /**
     * Chunk size for batch uploads; the server's eventNum replaces it.
     */
    var maxNum: Int = 50

    init {
        // Stored in MConstant before the config request starts.
        MConstant.DEVICE_ID = DeviceUtils.getDeviceId(context)
        init()
    }


    private fun init() {
        getEventConfig()
    }

    /**
     * 获取事件配置信息
     */
    private fun getEventConfig() {
        // Each run of this callback replaces listEventConfig with a new empty list before filling
        // it again.
        NetWorkApi.getEventConfig { eventNum, list ->
            eventNum?.run { maxNum = this }
            listEventConfig = ArrayList()

            //同步时间
            NetWorkApi.syncTime {
                // Configs are loaded before the three built-in events fire, so whetherToReport can
                // already find their entries.
                list?.forEach { event ->
                    initEventStatus(event)
                }

                //1、APP安装或更新事件
                appInstallEvent()

                //2、启动事件上报
                appStartEvent()

                //3、设备信息
                deviceMsgEvent()
            }


            //查询本地是否存在未上报上去的事件数据
            if (timer == null) {
                // This sits outside the syncTime callback, so the scan of stored rows can start
                // before the configs are loaded. It is skipped while a retry timer is pending.
                queryLocalEventRecords()
            }
        }
    }

    /**
     * 初始化事件状态
     */
    internal fun initEventStatus(bean:EventConfigBean){
        // Declared var so that the stored database row can take the place of the server bean
        // below.
        var bean = bean
        // Configs whose status is false or null are never added, so whetherToReport treats those
        // events as unconfigured.
        if (bean.status == true) {
            if (bean.event == "st_app_screen_touch") {
                // The screen-touch config is also added to listEventConfig at the end of this
                // block.
                screenTouchEvent = ScreenTouchEventControls(context, bean)
            } else {
                //仅查询状态
                val configId = bean.configId
                val queryEventConfig =
                    SQLiteDB.getInstance(context)?.queryEventConfig(configId)

                WCommonUtil.wLogD("查询到的配置信息（$configId）：" + gson.toJson(queryEventConfig))

                // First time this configId is seen: the collection window and both counters start
                // empty.
                if (queryEventConfig == null) {//未查询到事件

                    //配置数据存入本地
                    bean.starDate = null
                    bean.clickRnk = 0//首次存储重置本次点击次数
                    bean.totalClickRnk = 0//总点击次数
                    SQLiteDB.getInstance(context)?.saveEventConfig(bean)

                } else {//已配置事件
                    // If the interval or the collection limit changed, the window and its
                    // per-window count restart, while the lifetime total is carried over from the
                    // stored row.
                    if (queryEventConfig.interval != bean.interval//周期
                        || queryEventConfig.collection_limit != bean.collection_limit//可采集次数
                    ) {//服务器配置发生改变

                        //重置起始时间 点击生效次数
                        bean.starDate = null
                        bean.clickRnk = 0

                        bean.totalClickRnk = queryEventConfig.totalClickRnk//总点击次数
                        //配置数据存入本地(替换)
                        SQLiteDB.getInstance(context)?.updateEventConfig(bean)

                    } else {//服务器配置未发生改变
                        //判断是否可采集
                        if (queryEventConfig.isCanCollect(getCurrentDate())){
                            // The stored row carries the accumulated clickRnk and starDate, so
                            // counting continues from it instead of from the fresh server bean.
                            queryEventConfig.status = true
                            bean = queryEventConfig
                        }else{
                            // Only the in-memory copy is disabled here; the database row is left
                            // as it is.
                            bean.status = false
                        }
                    }
                }
            }

            // Locks on this, the same monitor as the @Synchronized whetherToReport, so a lookup
            // never runs while the list is being added to.
            synchronized(this) { listEventConfig?.add(bean) }
        }
    }

    /**
     * 获取当前utc日期 如：yyyyMMdd
     */
    private fun getCurrentDate():Long{
        // SimpleDateFormat is not thread-safe, hence the lock. The eight-digit yyyyMMdd string
        // parses to a Long, so later days compare as larger numbers.
        val utcDate = synchronized(sdf) { sdf.format(MConstant.getCurrentUtcTime()) }
        return utcDate.toLong()
    }

    /**
     * 自定义事件上报
     * @param eventName 事件名称
     * @param eventValue 事件值
     */
    @Synchronized
    fun customEvent(eventName:String,eventValue:String? = null){
        WCommonUtil.wLogD("自定义事件 eventName：${eventName}\neventValue:${eventValue}")
        // Names starting with st_ are reserved for built-in events, and empty names are dropped.
        if (TextUtils.isEmpty(eventName) || eventName.startsWith("st_"))return
        try {
            var value:Any? = null

            eventValue?.let {
                // A value starting with { is parsed to a JsonObject, and one starting with [ to a
                // list of floats ("[1,2]" becomes [1.0, 2.0]). If parsing throws, the catch below
                // drops the event.
                if (it.startsWith("{")){//json转json
                    value =gson.fromJson(it, JsonObject::class.java)
                }else if (it.startsWith("[")){//json转jsonArray
                    val type: java.lang.reflect.Type =
                        object : TypeToken<List<Float>>() {}.type
                    value = gson.fromJson(it, type)
                }
            }
            // Any other text, or a null parse result, is sent as the raw string.
            if (value == null){
                value = eventValue
            }
            val bean = EventBean(eventName, properties = value).init(context)

            eventReport(bean)
        }catch (e:Exception){
            e.printStackTrace()
            WCommonUtil.wLogD("(上报异常)自定义事件 eventName：${eventName}\neventValue:${eventValue}\nerror:${e.message}")
        }
    }

    /**
     * 用户属性事件上报
     * @param eventValue 事件值
     */
    fun userEvent(eventValue:String? = null){
        WCommonUtil.wLogD("（${MConstant.ROLE_ID}）用户属性事件eventValue:${eventValue}")

        // User property events are refused until a role id has been set.
        if (TextUtils.isEmpty(MConstant.ROLE_ID)){
            WCommonUtil.wLogW("上报用户属性事件必须先设置账号信息", isShow = true)
            return
        }
        try {
            var value:Any? = null

            eventValue?.let {
                if (it.startsWith("{")){//json转json
                    value =gson.fromJson(it, JsonObject::class.java)
                }else if (it.startsWith("[")){//json转jsonArray
                    val type: java.lang.reflect.Type =
                        object : TypeToken<List<Float>>() {}.type
                    value = gson.fromJson(it, type)
                }
            }
            if (value == null){
                value = eventValue
            }

            // User events skip whetherToReport and reportIngMap. They are stored with isUserEvent
            // true, so they live apart from normal events.
            val userEventBean = UserEventBean(properties = value)

            userEventReport(userEventBean)
        }catch (e:Exception){
            e.printStackTrace()
            WCommonUtil.wLogD("(上报异常)用户属性事件eventValue:${eventValue}\nerror:${e.message}")
        }
    }

    private fun userEventReport(bean: UserEventBean){
        val dataStr = gson.toJson(bean)
        WCommonUtil.wLogD("事件-用户属性事件-准备上报 dataStr:${dataStr}")
        val reportBean = DataReportBean(dataStr)

        //将数据保存到本地
        saveReportData(reportBean,true)

        // The single result goes to the uid-based handler with no event name, so a success deletes
        // from the user-event storage.
        NetWorkApi.eventReport(reportBean,true) { code, msg->
            processEventReportResults(code,reportBean.uid,null,true)
        }
    }

    /**
     * ###1、APP安装或更新事件
     */
    internal fun appInstallEvent(){

        val appLastUpdateTime = WCommonUtil.getAppLastUpdateTime(context)

        //上报一次后 缓存到sp里 数据发生变化执行一次上报
        val lastInstallTime = SPUtil.getSpLong(context,"st_app_install")
        // Reported whenever the app's last update time differs from the cached value. The cache is
        // written only after a successful response, so a failed report is attempted again on the
        // next run.
        if (appLastUpdateTime != lastInstallTime) {
            val bean = EventBean("st_app_install").init(context)

            eventReport(bean)
        }
    }

    /**
     * ###2、启动APP事件
     */
    fun appStartEvent(sessionId:Long? = null){
        // The second argument is true only when a sessionId is passed.
        val data = EventPropertiesBean(
            "st_app_start",sessionId != null,
            startReason,
            sessionId
        )
            .initData(context)
            eventReport(data)

        // startReason is used by one start event only and then cleared.
        startReason = null
    }

    /**
     * ###3、退出APP事件
     */
    fun appQuit(){
        // Cancels any pending retry before the end event is reported.
        stopTimer()
        val endTime = System.currentTimeMillis()
        // Integer division truncates, so 95,500 ms gives 95 seconds.
        val time = (endTime - startTime) / 1000//单位秒

        WCommonUtil.wLogD("退出APP--onlineTime："+time)

        val endAppBean = EventPropertiesBean("st_app_end",onlineTime = time).initData(context)

        eventReport(endAppBean)
    }

    /**
     * ###4、APP闪退事件
     */
    fun appCollapse(info:String?){
        val startAppBean = EventPropertiesBean("st_app_crash",crashInfo = info).initData(context)

        eventReport(startAppBean)
    }

    /**
     * ###5、设备信息事件
     */
    fun deviceMsgEvent(channelData:String? = null, currency:String? = null, extend:String? = null){
        val data = DeviceMsgBean(st_open_id_type = channelData, st_open_id = extend)
            .initInfo(context)

        eventReport(data)
    }

    /**
     * 查询本地事件记录 (可定时调用)
     */
    private fun queryLocalEventRecords(){
        // Runs on the IO pool, whether it is called after the config fetch or from the retry timer
        // thread.
        ThreadPoolManager.executeIO {
            //所有的事件记录
            val queryAllEventData = SQLiteDB.getInstance(context)?.queryAllEventData(false)
            // Drops uids whose single report is still in flight, so they are not sent twice. With
            // 120 remaining rows and maxNum 50, the chunks below hold 50, 50 and 20.
            val filterResult = synchronized(reportIngMap) {
                queryAllEventData?.filter {
                    reportIngMap[it.uid] == null//获取未进行上报动作的会话数据
                }
            }
            if (MConstant.isDeBug) {
                WCommonUtil.wLogD(
                    "(maxNum:$maxNum)>>" +
                            "批量上传" +
                            "\ntotalSize：${queryAllEventData?.size ?: 0}" +
                            "\nfilterResultSize:${filterResult?.size ?: null}" +
                            "\n是否存在重复上报的数据：" + ((queryAllEventData?.size ?: 0) -(filterResult?.size ?: 0) > 0 || false)
                )
            }

            //按maxNum分组上报
            val chunked = filterResult?.chunked(maxNum)
            chunked?.forEach { eventDataList ->
                if (eventDataList.isNotEmpty()) {
                    //list事件数据转json
                    val dataStr = gson.toJson(eventDataList)

                    WCommonUtil.wLogD("查询本地事件记录结果(size:${eventDataList.size})：${dataStr}")

                    // The whole chunk's response goes to the list handler.
                    NetWorkApi.eventReport(dataStr) { code, msg ->
                        processEventReportResults(code,eventDataList)
                    }
                }
            }

            //用户事件数据上报
            queryAllUserEventData()
        }
    }

    /**
     * 查询所有的用户属性数据上报
     */
    private fun queryAllUserEventData(){
        //所有的事件记录
        val queryAllEventData = SQLiteDB.getInstance(context)?.queryAllEventData(true)

        //按maxNum分组上报
        val chunked = queryAllEventData?.chunked(maxNum)
        // User rows are not checked against reportIngMap, because the single user path never marks
        // them.
        chunked?.forEach { eventDataList ->
            if (eventDataList.isNotEmpty()) {
                //list事件数据转json
                val dataStr = gson.toJson(eventDataList)

                WCommonUtil.wLogD("查询本地用户属性事件记录结果(size:${eventDataList.size})：${dataStr}")

                NetWorkApi.eventReport(dataStr,true) { code, msg ->

                    WCommonUtil.wLogD("收到用户属性多事件响应 code:$code----msg:$msg")

                    processEventReportResults(code,eventDataList,true)
                }
            }
        }
    }


    /**
     * 事件上报方法
     */
    private fun eventReport(bean: EventBean){
        // whetherToReport also updates and saves the counters, so every call counts as a trigger.
        val canReport = whetherToReport(bean.st_event_name)
        WCommonUtil.wLogD("(${bean.st_event_name}) 事件是否允许上报：${canReport}")
        if (!canReport)return
        val dataStr = gson.toJson(bean)
        val reportBean = DataReportBean(dataStr)

        val uid = reportBean.uid

        WCommonUtil.wLogD("事件-eventName：${bean.st_event_name} 准备上报 dataStr:${dataStr}---\nuid:$uid")

        //将数据保存到本地
        saveReportData(reportBean)

        // Marked as in flight so the batch scan leaves this uid alone until its response arrives.
        synchronized(reportIngMap) { reportIngMap[uid] = false }//更新事件uid上报状态

        NetWorkApi.eventReport(reportBean) { code, msg ->
            processEventReportResults(code,reportBean.uid,bean.st_event_name)
        }
    }

    /**
     * 判断事件是否允许上报
     */
    @Synchronized
    private fun whetherToReport(eventName:String):Boolean{
        // Only the first config with a matching event name is used.
        val firstOrNull = listEventConfig?.firstOrNull {
            it.event == eventName
        }
        if (firstOrNull != null) {
            if (firstOrNull.status == true) {
                //触发次数+1
                firstOrNull.clickRnk = (firstOrNull.clickRnk ?: 0L) + 1L

                //总触发次数+1
                firstOrNull.totalClickRnk = (firstOrNull.totalClickRnk ?:0L) + 1L

                val currentDate = getCurrentDate()
                val starDate = firstOrNull.starDate
                // The collection window starts on the date of its first counted trigger.
                if (starDate == null || starDate == 0L){
                    firstOrNull.starDate = currentDate
                }
                //重新判断事件状态
                val isCanCollect = firstOrNull.isCanCollect(currentDate)
                firstOrNull.status = isCanCollect
                WCommonUtil.wLogD("（$eventName）事件更新》》status:${firstOrNull.status}>>clickRnk：${firstOrNull.clickRnk}>>>totalClickRnk:${firstOrNull.totalClickRnk}")
                //存储配置数据
                SQLiteDB.getInstance(context)?.updateEventConfig(firstOrNull)

                // A null status after the check counts as allowed.
                return firstOrNull.status ?: true
            } else {
                return false
            }
        } else {
            // Unconfigured events: custom names are allowed and st_ built-in names are blocked.
            return !eventName.startsWith("st_")//自定义事件允许上报
        }
    }

    /**
     * 存储上报的事件
     */
    private fun saveReportData(reportBean: DataReportBean,isUserEvent:Boolean = false) {

        // The insert runs on the DB executor, and the caller goes on to send without waiting for
        // it.
        ThreadPoolManager.executeDB(Runnable {
            val saveEventDataInfo =
                SQLiteDB.getInstance(context)?.saveEventDataInfo(reportBean,isUserEvent)

            WCommonUtil.wLogD("数据保存结果返回：${saveEventDataInfo}")
        })

    }

    /**
     * 从定时器查询本地数据 调用的批量事件上报回调处理
     */
    @Synchronized
    internal fun processEventReportResults(code:Int?,list: List<DataReportBean>,isUserEvent:Boolean = false){
        // When a batch fails, every row in it stays stored and the retry timer is set again.
        if (!ApiConstant.isSuccess(code)){
            startTimer()
            return
        }

        // A successful batch cancels any pending retry.
        if (timer!=null)stopTimer()

        // Each row is handled as a single result, with its event name decoded from the stored
        // JSON, so a batched st_app_install success also updates the cache.
        list.forEach { item->
            val eventBean = if (isUserEvent)null
                else gson.fromJson(item.data, EventBean::class.java)
            processEventReportResults(code,item.uid,eventBean?.st_event_name,isUserEvent)
        }
    }



    /**
     * 事件上报返回数据处理
     */
    @Synchronized
    private fun processEventReportResults(code:Int?, content:String, eventName:String? = null, isUserEvent:Boolean = false){
        try {
            val isSuccess = ApiConstant.isSuccess(code)
            WCommonUtil.wLogD("(isSuccess:$isSuccess)收到事件响应-eventName:${eventName}--code:${code}---uid:$content")

            // Removing the in-flight mark lets the next batch scan pick this uid up again.
            if (!isSuccess){
                //开启定时器重新上报
                startTimer()

                //删除上报状态标识
                synchronized(reportIngMap) { reportIngMap.remove(content) }
                return
            }

            // Deletes by uid, from the user-event storage or the event storage depending on
            // isUserEvent.
            val deleteByContent = SQLiteDB.getInstance(context)?.deleteByContent(content,isUserEvent)

            WCommonUtil.wLogD("(isUserEvent:${isUserEvent})(事件名：${eventName})(uid:$content)数据删除结果:${deleteByContent}")

            if ("st_app_install" == eventName) {
                //记录app安装最新更新时间
                SPUtil.saveLongToSp(context,"st_app_install", WCommonUtil.getAppLastUpdateTime(context))
            }

            // The mark is removed only when a row was actually deleted. Otherwise the uid stays in
            // the map, and later batch scans in this instance skip it.
            if (deleteByContent != null && deleteByContent > 0) {
                synchronized(reportIngMap) { reportIngMap.remove(content) }//删除上报状态标识
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 开启事件批量上报定时器
     */
    private fun startTimer(){
        // Keeps at most one timer. The task runs once after postDelayed, and further retries
        // happen only when a later report fails again.
        stopTimer()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    try {
                        // Runs on the Timer thread; the scan hands its work to the IO pool.
                        queryLocalEventRecords()
                    }catch (e:Exception){
                        WCommonUtil.wLogD("定时任务异常："+e)
                        e.printStackTrace()
                    }
                }
            }, postDelayed)
        }
    }

    /**
     * 停止事件批量上报定时器
     */
    private fun stopTimer(){
        // Cancelling drops a task that has not run yet.
        timer?.cancel()
        timer = null
    }
}
