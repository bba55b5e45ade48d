package com.elvator.chat.sdk.bean

/**
 * Content of a receipt frame (type 9): the server took the client's frame MessageID and gave it SEQ.
 * MSGType is the type of that frame; Type 8 marks a "viewed" receipt.
 */
data class ReceiptContentMsgBean(
    var Type: Int? = null,
    var MessageID: String? = null,
    var Time: Long? = null,
    var SEQ: Long? = null,
    var MSGType: Int? = null
)
