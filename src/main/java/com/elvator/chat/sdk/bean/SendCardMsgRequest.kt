package com.elvator.chat.sdk.bean

/**
 * sender_type defaults to 2, and the card fields accept any object.
 */
data class SendCardMsgRequest (
    val sender_type:Int? = 2,// 发送卡片类型(默认2)
    val chat_id:String?= null, // 对话ID
    val session_id:String?= null, // 会话ID
    var sku_info:Any? = null, // sku卡片信息
    var spu_info:Any? = null, // spu卡片信息
    var order_info:Any? = null, // 订单卡片信息
    var footprint_info:Any? = null, // 足迹卡片信息
    )
