/*
 * Process-wide mutable values: a signing key, an SDK token and two language codes.
 */
package com.elvator.gamecenter.payment.utils

internal object MConstant {
    var SIGN_KEY = ""
    var sdkToken: String? = null


    var LANGUAGE_CODE: String? = null
    var GAME_LANGUAGE_CODE: String? = null
}
