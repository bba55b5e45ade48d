package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.entity.Message

/** A read ack waiting for its receipt: the seqs it reports and the messages they belong to. */
class UnreadReceiveMsgBean(val relationSeqs: List<Long>?, val listMsg: List<Message>)
