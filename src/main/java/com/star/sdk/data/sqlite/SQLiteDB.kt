/*
 * Stores the SDK's event data in SQLite, using one shared writable database handle that the
 * singleton opens at construction. Plain and user events are inserted into two tables and are read
 * back or deleted by uid. Screen-touch events are kept per eventConfigId together with a clickRnk
 * sequence, and are read either all at once, page by page under a memory check, or row by row
 * through a callback. They are deleted by an inclusive clickRnk range. A separate config table
 * records each event's status, interval, limit and counters, keyed by eventConfigId. Most failures
 * are logged or printed and turned into 0, null or an empty list rather than thrown.
 */
package com.star.sdk.data.sqlite

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.os.Debug
import android.text.TextUtils
import com.star.sdk.data.bean.DataReportBean
import com.star.sdk.data.bean.EventConfigBean
import com.star.sdk.data.utils.WCommonUtil.wLogD
import com.star.sdk.data.utils.WCommonUtil.wLogE
import com.star.sdk.data.utils.WCommonUtil.wLogW

/**
 * The constructor is private, so instances come only from getInstance, and every caller shares the
 * same db handle.
 */
class SQLiteDB private constructor(context: Context) {

    /**
     * Works out to 20,971,520 bytes.
     */
    private val expectationMemory = 20 * 1024 * 1024

    private val dbHelper: OpenHelper

    /**
     * Opened once in init and never closed in this class; every method below reads and writes
     * through this one handle.
     */
    private val db: SQLiteDatabase

    companion object {
        private var sqliteDB: SQLiteDB? = null

        //数据库名
        const val DB_NAME = "Star_Sdk_Data_Sqlite"

        //表名：Star事件暂存表
        const val TABLE_NAME = "sdk_data_table"

        //表名：Star事件暂存表-屏幕事件
        const val TABLE_NAME_SCREEN_TOUCH = "sdk_data_table_screen_touch"

        //表名：Star事件配置记录表
        const val TABLE_NAME_EVENT_CONFIG = "sdk_data_table_event_config"

        //表名：专用用户数据存放
        const val TABLE_USER_EVENT = "sdk_data_table_user_event"

        // 数据库版本号
        const val VERSION = 1

        /**
         * 高效单例获取
         */
        @Synchronized
        fun getInstance(context: Context): SQLiteDB? {
            // Only the first call creates the instance; later calls ignore their context argument
            // and return the existing object.
            if (sqliteDB == null) {
                sqliteDB = SQLiteDB(context)
            }
            return sqliteDB
        }

    }


    init {
        dbHelper = OpenHelper(context, DB_NAME, null, VERSION)
        // The database is opened eagerly, so construction can do disk I/O; if this throws,
        // getInstance propagates the exception and leaves sqliteDB null, so the next call tries
        // again.
        db = dbHelper.writableDatabase
    }

    /**
     * 添加本地事件配置表
     */
    fun saveEventConfig(bean: EventConfigBean): Long {
        try {
            val cv = ContentValues()
            // 向该对象中插入键值对，其中键是列名，值是希望插入到这一列的值，值必须和数据库表的字段匹配
            cv.put("eventConfigId", bean.eventConfigId ?: bean.configId)
            cv.put("uid", bean.uid)
            cv.put("event", bean.event)
            // A null status is stored as 0, the same as false.
            cv.put("status", if (bean.status == true) 1 else 0)
            cv.put("interval", bean.interval)//上传事件间隔
            cv.put("collectionLimit", bean.collection_limit)//事件累计采集数量上限
            cv.put("starDate", bean.starDate)//事件累计采集的starDate
            cv.put("clickRnk", bean.clickRnk)//上传数据下标
            cv.put("totalClickRnk", bean.totalClickRnk)//事件记录累计sequence

            //调用insert()方法，将数据插入数据库,返回插入行的rowId
            return db.insert(TABLE_NAME_EVENT_CONFIG, null, cv)
        } catch (e: Exception) {
            e.printStackTrace()
            // SQLiteDatabase.insert already returns -1 on a constraint or SQL error without
            // throwing, so callers can see either -1 or 0 for a failed save.
            return 0
        }
    }

    /**
     * 查询事件配置记录表
     */
    @SuppressLint("Range")
    fun queryEventConfig(eventConfigId: String): EventConfigBean? {
        var bean: EventConfigBean? = null
        try {
            wLogD("事件配置查询eventConfigId:$eventConfigId")
            // Nothing here stops duplicate eventConfigId rows from being saved; only the first row
            // the cursor returns is read.
            val cursor = db.rawQuery("SELECT * FROM $TABLE_NAME_EVENT_CONFIG WHERE eventConfigId=?", arrayOf(eventConfigId))
            if (cursor.moveToFirst()) {
                var uid = cursor.getString(cursor.getColumnIndex("uid"))
                var event = cursor.getString(cursor.getColumnIndex("event"))
                var interval = cursor.getInt(cursor.getColumnIndex("interval"))
                var limit = cursor.getLong(cursor.getColumnIndex("collectionLimit"))
                var starDate = cursor.getLong(cursor.getColumnIndex("starDate"))
                var clickRnk = cursor.getLong(cursor.getColumnIndex("clickRnk"))
                var totalClickRnk = cursor.getLong(cursor.getColumnIndex("totalClickRnk"))
                // Only a stored 1 maps to true; 0 or any other value gives false.
                var status = cursor.getInt(cursor.getColumnIndex("status")) == 1

                // The key comes from the argument rather than from the row, so the bean carries
                // the id exactly as the caller passed it.
                bean = EventConfigBean(
                    event ,
                    status ,
                    interval ,
                    limit ,
                    starDate ,
                    clickRnk ,
                    totalClickRnk ,
                    uid ,
                    eventConfigId
                )
            }
            cursor.close()
        } catch (e: Exception) {
            // A failed query and a missing row both end in a null return, so callers cannot tell
            // them apart.
            wLogE("数据查询失败(eventConfigId:$eventConfigId)e：$e", isShow = true)
        }
        return bean
    }

    /**
     * 更新事件配置表
     */
    fun updateEventConfig(bean: EventConfigBean): Int {
        // Returns the number of rows changed, so 0 means either that no row has this eventConfigId
        // or that an exception was caught; uid and event are never rewritten.
        return try {
            val cv = ContentValues()
            // 向该对象中插入键值对，其中键是列名，值是希望插入到这一列的值，值必须和数据库表的字段匹配
            cv.put("starDate", bean.starDate)//最新修改点击时间
            cv.put("interval", bean.interval)
            cv.put("collectionLimit", bean.collection_limit)
            cv.put("clickRnk", bean.clickRnk)//最新上报屏幕事件
            cv.put("totalClickRnk", bean.totalClickRnk)//累计屏幕事件序列总数
            cv.put("status", if (bean.status == true) 1 else 0)
            //调用update()方法，更新数据库表中的数据
            db.update(
                TABLE_NAME_EVENT_CONFIG,
                cv,
                "eventConfigId=?",
                arrayOf(bean.eventConfigId)
            )
        } catch (e: Exception) {
            wLogE("更新事件(${bean.event})配置异常：$e", isShow = true)
            0
        }
    }

    /**
    @param isUserEvent 用户是否使用customId进行打点
     */
    fun saveEventDataInfo(bean: DataReportBean, isUserEvent: Boolean = false): Long {
        return try {
            val cv = ContentValues()
            // 向该对象中插入键值对，其中键是列名，值是希望插入到这一列的值，值必须和数据库表的字段匹配
            cv.put("uid", bean.uid)
            cv.put("data", bean.data)

            // The default false writes to the general table; true writes to the user-event table,
            // which only the isUserEvent variants of query and delete read.
            val table = if (!isUserEvent) TABLE_NAME else TABLE_USER_EVENT
            //调用insert()方法，将数据插入数据库,返回插入行的rowId
            db.insert(table, null, cv)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 删除打点记录上传完成数据
     * @param isUserEvent 当传入为true,则删除用户事件库
     */

    @Synchronized
    fun deleteByContent(data: String?, isUserEvent: Boolean = false): Int {
        // Null or "" returns 0 before the database is touched.
        if (TextUtils.isEmpty(data)) {
            return 0
        }
        return try {
            val tableName = if (!isUserEvent) TABLE_NAME else TABLE_USER_EVENT
            // The argument is matched against the uid column, so every row with that uid is
            // removed in one call.
            db.delete(tableName, "uid=?", arrayOf(data))
        } catch (e: Exception) {
            wLogE("数据($data)删除异常e：$e", isShow = true)
            0
        }
    }

    /**单条
     * 查询打点记录
     */
    @SuppressLint("Range")
    fun queryEventDataInfo(): DataReportBean? {
        var bean: DataReportBean? = null
        try {
            // The limit is bound as the string "1"; with no ORDER BY, the row returned is
            // whichever one SQLite yields first, and only the general table is read, never the
            // user-event table.
            db.rawQuery("select * from $TABLE_NAME limit ?", arrayOf("1")).use { cursor ->
                if (cursor.moveToFirst()) {
                    var uid = cursor.getString(cursor.getColumnIndex("uid"))
                    var data = cursor.getString(cursor.getColumnIndex("data"))
                    bean = DataReportBean(data, uid)
                }
            }
        } catch (e: Exception) {
            wLogE("数据查询失败e：$e", isShow = true)
        }
        return bean
    }

    /**全部
     * 查询打点记录
     * @param isUserEvent 是否需要检索用户事件（用户自主采集数据）
     */
    @SuppressLint("Range")
    fun queryAllEventData(isUserEvent: Boolean = false): List<DataReportBean> {
        var dataList = mutableListOf<DataReportBean>()
        try {
            val tableName = if (!isUserEvent) TABLE_NAME else TABLE_USER_EVENT
            val SQL = "SELECT * FROM $tableName"

            // Loads the whole table into memory; if an error happens part way through, the rows
            // read so far are still returned.
            db.rawQuery(SQL, null).use { cursor ->
                while (cursor.moveToNext()) {
                    var id = cursor.getString(cursor.getColumnIndex("uid"))
                    var data = cursor.getString(cursor.getColumnIndex("data"))
                    dataList += DataReportBean(data, id)
                }
            }

        } catch (e: Exception) {
            wLogE("数据查询失败e：$e", isShow = true)
        }
        wLogD("（${isUserEvent}）查询本地事件存储记录结果dataList：${dataList.size}")
        return dataList
    }


    /**
     * 存放屏幕事件数据
     * Star，屏幕事件表，Rnk:uid:data区别于sdk_data_table
     */
    fun saveEventScreenTouch(bean: DataReportBean, clickRnk: Long, eventConfigId: String): Long {
        try {
            val cv = ContentValues()
            cv.put("uid", bean.uid)
            cv.put("data", bean.data)
            // clickRnk and eventConfigId are what the screen-touch queries filter and sort on, and
            // the range delete relies on them.
            cv.put("clickRnk", clickRnk)//Star,屏幕事件表，暂存时独有的字段
            cv.put("eventConfigId", eventConfigId)//Star,屏幕事件表，暂存时独有的字段
            return db.insert(TABLE_NAME_SCREEN_TOUCH, null, cv)
        } catch (e: Exception) {
            wLogE("屏幕事件数据保存异常：$e", isShow = true)
            e.printStackTrace()
            return 0
        }
    }

    /**升序
     * 全部-屏幕事件数据 --- 查询按照升序
     */
    fun queryAllScreenEventData(eventConfigId: String): List<DataReportBean> {
        val dataList = mutableListOf<DataReportBean>()

        // The read runs inside a transaction; setTransactionSuccessful is reached only if the loop
        // finishes, and endTransaction in finally always runs.
        db.beginTransaction()
        try {
            //  构建参数化查询，防止SQL注入
            val selection = "eventConfigId=?"
            val selectionArgs = arrayOf(eventConfigId)
            val orderBy = "clickRnk ASC"
            val query = """
            SELECT uid, data, clickRnk 
            FROM $TABLE_NAME_SCREEN_TOUCH 
            WHERE $selection 
            ORDER BY $orderBy
        """.trimIndent()
            db.rawQuery(query, selectionArgs).use { cursor ->
                // 2. 校验所有需要的列索引（避免重复调用 getColumnIndex）
                val uidIndex = cursor.getColumnIndex("uid")
                // require throws IllegalArgumentException, which neither catch clause handles, so
                // a missing column escapes to the caller once the finally block has run.
                require(uidIndex >= 0)
                val dataIndex = cursor.getColumnIndex("data")
                require(dataIndex >= 0)
                val clickRnkIndex = cursor.getColumnIndex("clickRnk")
                require(clickRnkIndex >= 0)

                // 3. 高效循环（直接使用预加载的索引）
                while (cursor.moveToNext()) {
                    dataList.add(
                        DataReportBean(
                            data = cursor.getString(dataIndex), // 使用局部索引
                            uid = cursor.getString(uidIndex),
                            clickRnk = cursor.getLong(clickRnkIndex)
                        )
                    )
                }
            }
            db.setTransactionSuccessful()
        } catch (e: SQLiteException) {
            // 4. 明确的异常处理
            wLogE("数据库操作失败：${e.stackTraceToString()}", isShow = true)
        } catch (e: IllegalStateException) {
            wLogE("游标状态异常：${e.stackTraceToString()}", isShow = true)
        } finally {
            db.endTransaction()
        }
        // After a caught SQLiteException or IllegalStateException, the rows added before the
        // failure are still returned.
        return dataList
    }


    /**
     * 分页处理全量数据
     * @param eventConfigId 事件ID
     * @param callback 处理回调，每页数据回调一次
     */
    fun queryAllWithPaging(
        eventConfigId: String,
        callback: (List<DataReportBean>) -> Unit
    ) {
        try {
            // Pages are read in ascending clickRnk order; for example, 250 rows give pages of 100,
            // 100 and 50, and the loop stops after the third callback because 50 < PAGE_SIZE,
            // while exactly 200 rows make a third, empty query that stops before any callback.
            var currentPage = 0

            while (true) {
                // 检查内存安全
                if (isMemoryCritical()) {
                    wLogW("内存超过限制-立即停止", isShow = true)
                    // Stops quietly before loading the next page, so the callback may have seen
                    // only some of the rows.
                    break
                }

                // 分页加载
                val batch = queryByPage(eventConfigId, currentPage)

                wLogD("屏幕打点-本地记录size:${batch.size}")

                if (batch.isEmpty()) break

                // 回调处理
                callback(batch)

                // 达到末尾
                if (batch.size < PAGE_SIZE) break

                currentPage++
            }
        } catch (e: Exception) {
            // This also catches exceptions thrown by the callback, which ends paging at that page.
            wLogW("屏幕打点事件异常e:${e.stackTraceToString()}", isShow = true)
        }
    }

    // 内存监控
    private fun isMemoryCritical(): Boolean {
        // For example, with maxMemory at 256 MB the Java-heap limit is 217.6 MB used and the
        // native limit is 128 MB allocated; crossing either one makes this return true.
        try {
            val runtime = Runtime.getRuntime()
            val maxMemory = runtime.maxMemory()
            val totalMemory = runtime.totalMemory()
            val freeMemory = runtime.freeMemory()
            val usedMemory = totalMemory - freeMemory

            val nativeMem = Debug.getNativeHeapAllocatedSize()
            val stringBuilder = StringBuilder().apply {
                append("内存占用")
                append("\nmaxMemory：${maxMemory / 1024}kb")
                append("\ntotalMemory:${totalMemory / 1024}kb")
                append("\nusedMemory:${usedMemory / 1024}kb")
                append("\nnativeMem:${nativeMem / 1024}kb")
                append("\nfreeMemory:${freeMemory / 1024}kb")
                append("\n占比:" + (usedMemory / maxMemory.toFloat()))
                append("\nnativeMem 占比：" + (nativeMem / maxMemory.toFloat()))
            }
            wLogD(stringBuilder.toString())

            // Java堆内存超过85%或native内存超过50%
            return (usedMemory > maxMemory * 0.85) || (nativeMem > maxMemory * 0.5)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If the measurement itself fails, memory is reported as sufficient and paging goes on.
        return false // 内存充足
    }

    /**
     * This is initialized after the init block, which is harmless because only queryByPage and
     * queryAllWithPaging read it, and both run after construction.
     */
    private val PAGE_SIZE = 100


    private fun queryByPage(eventConfigId: String, page: Int): List<DataReportBean> {
        // For page 2 the offset is 200, and the limit string becomes "200,100", SQLite's
        // offset,count form.
        val offset = page * PAGE_SIZE
        val selection = "eventConfigId=?"
        val selectionArgs = arrayOf(eventConfigId)

        val cursor = db.query(
            TABLE_NAME_SCREEN_TOUCH,
            arrayOf("uid", "data", "clickRnk"),
            selection,
            selectionArgs,
            null, null,
            "clickRnk ASC",
            "$offset,$PAGE_SIZE"
        )

        // use closes the cursor even when parsing throws.
        return cursor.use { parseCursorToBeans(it) }
    }

    private fun parseCursorToBeans(cursor: Cursor): List<DataReportBean> {
        // The list is presized to the cursor's row count, which is at most PAGE_SIZE here.
        val result = ArrayList<DataReportBean>(cursor.count)

        // 1. 预获取列索引（避免重复调用 getColumnIndex）
        val uidIndex = cursor.getColumnIndex("uid")
        // A missing column gives an empty list, which queryAllWithPaging treats as the end of the
        // data.
        if (uidIndex < 0) {
            return emptyList() // 直接返回，不抛异常
        }

        val dataIndex = cursor.getColumnIndex("data")
        if (dataIndex < 0) {
            return emptyList()
        }

        val clickRnkIndex = cursor.getColumnIndex("clickRnk")
        if (clickRnkIndex < 0) {
            return emptyList()
        }

        // 2. 高效循环（直接使用预校验的索引）
        while (cursor.moveToNext()) {
            result += DataReportBean(
                uid = cursor.getString(uidIndex),
                data = cursor.getString(dataIndex),
                clickRnk = cursor.getLong(clickRnkIndex)
            )
        }
        return result
    }

    /**
     * 流式逐条处理屏幕事件数据
     */
    fun processScreenEventData(
        eventConfigId: String,
        processor: (DataReportBean) -> Unit // 流式处理函数
    ) {
        try {
            // 参数化查询，防止注入
            val sql = """
            SELECT uid, data, clickRnk 
            FROM $TABLE_NAME_SCREEN_TOUCH 
            WHERE eventConfigId=? 
            ORDER BY clickRnk ASC
        """.trimIndent()

            // Each row is handed to processor while the cursor is still open, so only one bean is
            // held at a time; the processor should not close or reuse this database's cursor.
            db.rawQuery(sql, arrayOf(eventConfigId)).use { cursor ->
                // 列索引预检查
                val uidIndex = cursor.getColumnIndex("uid")
                // A failed require, like any exception from processor, is not a SQLiteException,
                // so it reaches the caller.
                require(uidIndex >= 0)

                val dataIndex = cursor.getColumnIndex("data")
                require(dataIndex >= 0)

                val rnkIndex = cursor.getColumnIndex("clickRnk")
                require(rnkIndex >= 0)

                // 逐行元素处理
                while (cursor.moveToNext()) {
                    val bean = DataReportBean(
                        uid = cursor.getString(uidIndex),
                        data = cursor.getString(dataIndex),
                        clickRnk = cursor.getLong(rnkIndex)
                    )

                    // 处理当前元素
                    processor(bean)
                }
            }
        } catch (e: SQLiteException) {
            wLogE("流式查询失败: ${e.message}")
        }
    }

    /**
     * 清除点击事件已记录数据
     */
    fun deleteEventScreenTouch(starClickRnk: Long, endClickRnk: Long, eventConfigId: String): Int {
        return try {
            // Both bounds are inclusive; starClickRnk 5 and endClickRnk 9 remove the rows with
            // clickRnk 5 through 9 under that eventConfigId only.
            val where = "clickRnk >= ? AND clickRnk <= ? AND eventConfigId = ?"
            val whereArgs = arrayOf(starClickRnk.toString(), endClickRnk.toString(), eventConfigId)
            db.delete(TABLE_NAME_SCREEN_TOUCH, where, whereArgs)
        } catch (e: Exception) {
            wLogE("数据(starClickRnk:$starClickRnk>>>endClickRnk:$endClickRnk)删除异常e：$e", isShow = true)
            // Returns 0 both when no row fell in the range and when the delete threw.
            0
        }
    }

    private class EarlyTerminationException : RuntimeException()

}
