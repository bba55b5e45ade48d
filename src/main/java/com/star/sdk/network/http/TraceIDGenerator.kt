package com.star.sdk.network.http

import java.util.UUID

/** The Request-Id header of every gateway request: a new random id, 32 hex digits, for each call. */
object TraceIDGenerator {
    fun generateTraceID(): String = UUID.randomUUID().toString().replace("-", "")
}
