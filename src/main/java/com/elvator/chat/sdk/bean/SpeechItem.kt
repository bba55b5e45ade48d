package com.elvator.chat.sdk.bean

/**
 * One entry of the robot's phrase library (a "guess you want" question or a flow node). It is sent
 * back as a message (type 18) when tapped; node_num 0 marks a node with nothing after it. A like
 * message (msg_type "like") is one too, stored again with the player's [likeType].
 */
data class SpeechItem(
    var msg_type: String? = null,
    var type: String? = null,
    var text: String? = null,
    var name: String? = null,
    var node_num: Int? = null,
    var flow_id: Int? = null,
    var node_id: Int? = null,
    var likeType: Int? = null
)
