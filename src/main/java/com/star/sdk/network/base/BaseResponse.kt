package com.star.sdk.network.base

/** The gateway's reply envelope; code 20000 (NetWorkStatusCode.SUCCESS) is success. */
data class BaseResponse<T>(
    val code: Int,
    val message: String?,
    val msg: String?,
    val data: T? = null
)
