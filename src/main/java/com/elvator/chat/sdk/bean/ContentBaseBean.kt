package com.elvator.chat.sdk.bean

/**
 * The card a custom message (content type 5) carries: msg_type 1 text, 2 like, 3-6 list cards
 * (ContentListBean), 7-9 goods (GoodsDataBeans); [data] is the card as parsed (a map until converted).
 */
data class ContentBaseBean(var msg_type: Int = 0, var data: Any? = null)
