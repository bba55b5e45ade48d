package com.elvator.chat.sdk.bean

/** The chat's complaint state: its language and whether in-chat FAQ search is on (1). */
data class ComplaintBean(
    val chat_id: String? = null,
    val language_code: String? = null,
    val faq_search_flag: Int? = null,
    val status: Int? = null,
)

/** Answer of customer/complaint/status. */
data class ComplaintStatusResponse(val complaint: ComplaintBean? = null)

/**
 * A bottom menu entry: click_type 2 transfer, 3 comment, 4 web page (string_param), 5 link,
 * 6/7 FAQ (data_id), 8 rollback, 10 goods.
 */
data class CustomerBtnMenuBean(
    val menu_id: Int? = null,
    val name: String? = null,
    val icon: String? = null,
    val click_type: Int? = null,
    val string_param: String? = null,
    val data_id: Int? = null,
)

/** Answer of customer/sdk/menu. */
data class CustomerBtnMenuResponse(val items: List<CustomerBtnMenuBean>? = null)

/** The service button bar of the chat (customer/chat/btn/list); shown whenever the server sends one. */
class CustomerButtonList

/** Answer of customer/chat/btn/list. */
data class CustomerButtonResponseBean(val button_list: CustomerButtonList? = null)

/** Body of customer/sdk/menu/click. */
data class MenuClickRequest(
    val player_id: String? = null,
    val chat_id: String? = null,
    val menu_id: Int? = null,
    val session_id: String? = null,
)

/** The languages of the app config. */
data class LanguageConfigBean(val language_list: MutableList<LanguageBean>? = null)

/** A language the chat can switch to: its code, the name shown, and whether it is picked. */
data class LanguageBean(
    val code: String? = null,
    val text: String = "",
    val name: String? = null,
    var isCheck: Boolean? = false,
)
