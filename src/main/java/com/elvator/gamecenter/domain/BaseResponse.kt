package com.elvator.gamecenter.domain

/**
 * A gateway reply as NetWorkUtil hands it on: code and msg from the envelope, the typed data as
 * object, the raw body as jsonData (empty when the network failed), the reply's Sign header as
 * signStr and the data text it covers as signBody.
 */
class BaseResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var `object`: T? = null
    var jsonData: String? = null
    var signStr: String? = null
    var signBody: String? = null
}
