package com.star.sdk.network.beans

/** Outcome of a view-model request posted to the screen that observes it. */
class ResponseBean(private val success: Boolean) {
    fun isSuccess() = success
}
