/*
 * Holds one server-to-client message whose payload travels Base64-encoded in MSG. The init methods
 * turn a receipt, heartbeat or command bean into JSON with the shared MConstant.gson, then encode
 * it and store it in MSG. The readers decode MSG once into msgContent, then parse it as a command
 * or read the heartbeat TS field from it.
 */
package com.elvator.chat.sdk.bean

import android.util.Base64
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import org.json.JSONObject

/**
 * @Description: 服务端给客户端的消息内容
 */
data class SMsgContentBean (
    var Type :Int = 0 ,//消息类型
    var MSG : String? = null,   //MSg传输时使用 b64编码
    var msgContent : String? = null //MSG 去b64编码后的结果

        ){
        /**
         * 构造消息体  内容以b64编码后存入MSG
         */
        fun initMsg(content : String ): SMsgContentBean{
                MSG = Base64.encodeToString(content.toByteArray(), Base64.DEFAULT)
                return this
        }


         /**
          * Delivered receipt: groupMsgID and time fill the second and third constructor arguments,
          * and the rest stay null.
          */
         fun initReceiptMsg(groupMsgID : String? ,time : Long?): SMsgContentBean{
                //Delivered回执
                val fromJson: String = MConstant.gson.toJson(ReceiptContentMsgBean(null, groupMsgID, time, null,null))
                MSG =  Base64.encodeToString(fromJson.toByteArray(), Base64.DEFAULT)
                return this
        }

        /**
         * Read receipt: this overload is chosen by the Long groupMsgID, which fills the fourth
         * argument, with lastTime in the third.
         */
        fun initReceiptMsg(lastTime : Long?, groupMsgID : Long): SMsgContentBean{
                //回执阅读
                val fromJson: String = MConstant.gson.toJson(ReceiptContentMsgBean(null, null, lastTime, groupMsgID, null))
                MSG =  Base64.encodeToString(fromJson.toByteArray(), Base64.DEFAULT)
                return this
        }

        /**
         * Unlike the receipt builders, this returns nothing, so it cannot be chained.
         */
        fun initBreatheMsg() {
                //心跳检测
                val fromJson: String = MConstant.gson.toJson(BreatheContentMsgBean())
                MSG =  Base64.encodeToString(fromJson.toByteArray(), Base64.DEFAULT)
        }

        fun initDeletedUnread() {
                //清除消息角标
                val fromJson: String = MConstant.gson.toJson(CmdMsgBean(9, 3))
                WCommonUtil.wLog("清除消息角标的Content->MSG：$fromJson")
                MSG =  Base64.encodeToString(fromJson.toByteArray(), Base64.DEFAULT)
        }

    /**
     * 返回base64解码后的数据内容
     * @return String?
     */
    fun decodeMsg() : String?{
        // The result is cached, so once msgContent is set, a later change to MSG is ignored. A
        // null MSG leaves msgContent null, and decoding is tried again on the next call.
        if (msgContent ==null){
            msgContent =   MSG?.let { WCommonUtil.run { it.fromBase64String() } }
        }
        return  msgContent
    }

        /**
         * 返回转好GSON的cmdmsg
         * @return CmdMsgBean?
         */
         fun getCMDMsg() : CmdMsgBean?{
                val decodeMsgStr =decodeMsg()
                // Text not starting with "{" is never handed to Gson; it yields null instead.
                if (decodeMsgStr !=null && decodeMsgStr.startsWith("{")){
                        val json :CmdMsgBean =MConstant.gson.fromJson(decodeMsgStr, CmdMsgBean::class.java)
                        json.decodeContent()
                        return  json
                }
               return null
        }

        /**
         * 返回转好GSON的CmdMsg
         * @return CmdMsgBean?
         */
        fun getHintContentBean(): CmdMsgBean?{
                return getCMDMsg()
        }


    /**
     * 返回心跳的TS时间差
     * @return Long?
     */
    fun getTs() :Long? {
        var tdiff : Long? = null
        try {
            decodeMsg()?.let {
                val json = JSONObject(it)
                // optLong gives 0 when TS is missing, so the difference then equals minus the
                // local time.
                val msgTS = json.optLong("TS")
                // TS is treated as seconds: TS 1000 with local time 1,000,500 ms gives -500 ms.
                tdiff = msgTS * 1000 - System.currentTimeMillis()
                WCommonUtil.wLog("服务和本地的时间差为：$tdiff")
                return tdiff
            }
        }catch ( e : Exception){
            // A JSON parse failure occurs before tdiff is assigned, so null is returned here.
            WCommonUtil.wLog("获取心跳的TS时间异常：$e")
            return tdiff
        }
        // Reached only when decodeMsg returns null.
        return null
    }
}
