package com.elvator.chat.sdk.bean

/** Like state of a robot answer: 1 liked, 2 stepped on, 0 neither. */
data class MsgLikeResponseBean(val like_type: Int? = null)
