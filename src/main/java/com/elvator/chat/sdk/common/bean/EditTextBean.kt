/*
 * Holds a CharSequence with start, before and count integers as one value.
 */
package com.elvator.chat.sdk.common.bean

data class EditTextBean(val s: CharSequence, val start: Int, val before: Int, val count: Int)
