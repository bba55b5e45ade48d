package com.elvator.sdk.web.bean

/**
 * Gateway reply envelope. A missing code parses as null.
 */
data class BaseResponse<T>(
    val code: Int? = null,
    val message: String? = null,
    val data: T? = null
)
