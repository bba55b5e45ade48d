/*
 * Orders messages by ascending seq, so loadHistoryMessages can read the oldest message at index 0.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.entity.Message

import kotlin.comparisons.compareValues

/**
 * 排序比较
 */
class MessageSeqComparator:Comparator<Message> {
    override fun compare(o1: Message, o2: Message): Int {
        return compareValues(o1.seq,o2.seq)
    }

}
