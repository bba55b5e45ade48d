/*
 * Holds process-wide mutable SDK settings and identifiers in one object, with a lazily built
 * shared Gson.
 */
package com.star.sdk.data.utils

import com.google.gson.Gson
import com.star.sdk.data.bean.IpInfoBean
import com.star.sdk.data.utils.WCommonUtil.wLogD

object MConstant {
    val gson by lazy { Gson() }
    var timeDifference:Long?=null
    var isDeBug=false
    var IS_SENSOR_PRESSURE: Boolean=true

    var SECRET_ID = ""
    var APP_SECRET = ""
    var AES_SECRET = ""

    var DISTINCT_ID: String?=null

    var ACCOUNT_ID: String?=null
    var SERVER_ID: String?=null
    var ROLE_ID: String?=null
    var ADID:String?=null
    var DEVICE_ID:String?=null
    const val PLANT_ID="10"



    var ipInfoBean: IpInfoBean?=null


    fun getCurrentUtcTime():Long{
        // Corrects the device clock by the stored offset: clock 10000 with timeDifference 2000
        // returns 8000; a null offset leaves the clock as is.
        val ct=System.currentTimeMillis()-(timeDifference?:0L)
        wLogD("获取到当前时间为：$ct")
        return ct

    }

}
