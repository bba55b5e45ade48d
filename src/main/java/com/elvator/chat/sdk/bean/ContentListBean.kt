package com.elvator.chat.sdk.bean

/** A robot list message: its title, items ([limit] a page) or tabs, and the business type clicks report. */
data class ContentListBean(
    var title: String? = null,
    var type: String? = null,
    var limit: Int? = null,
    var item_list: MutableList<ContentListItemBean>? = null,
    var table_list: MutableList<MsgTabItemBean>? = null,
    var checkedTabIndex: Int? = null
)
