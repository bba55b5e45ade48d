/*
 * Holds the status codes compared with BaseResponse.code. SUCCESS is the value every result helper
 * tests.
 */
package com.star.sdk.network.net

object NetWorkStatusCode {
    // 成功
    const val SUCCESS = 20000

    const val REDIRECT_NOT_FOUND_PAGE = 100001

    // 服务器内部错误
    const val SERVICE_ERROR = 1000003

    // 错误
    const val ERROR = 500

    const val NETWORK_ERROR = 30001

    const val UN_LOGIN = 401

}
