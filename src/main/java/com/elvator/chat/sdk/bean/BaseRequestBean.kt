/*
 * Defaults ts to current epoch seconds, truncated by integer division, and seed to 1.
 */
package com.elvator.chat.sdk.bean

data class BaseRequestBean(val ts: Long = System.currentTimeMillis() / 1000, val seed: Int = 1)
