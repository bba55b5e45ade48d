package com.elvator.chat.sdk.bean

/** Answer of PUT api/session/head: the stored avatar's address. */
data class UpdateHeadResult(val head: String? = null)
