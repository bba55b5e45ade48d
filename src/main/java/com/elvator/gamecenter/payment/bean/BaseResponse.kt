/*
 * A generic response holding a status code, a message, a payload of type T, a JSON string, a
 * signature and a request id.
 */
package com.elvator.gamecenter.payment.bean

data class BaseResponse<T>(
    var code: Int = 0,
    var message: String? = null,
    var data: T? = null,
    var jsonData:String? = null,
    var signStr: String? = null,
    var request_id: String? = null
)
