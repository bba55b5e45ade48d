package com.elvator.chat.sdk.bean

/** Body of the robot/menu calls that name only the chat. */
data class RobotRequest(val chat_id: String? = null)
