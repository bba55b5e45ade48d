package com.star.sdk.data.bean

/**
 * Envelope of the collector's answers.
 */
open class BaseResponseBean<T>(val code: Int? = null, val data: T? = null)
