/*
 * Holds nullable country, country code and IP strings, plus integer used and popup flag.
 */
package com.elvator.gamecenter.domain.result

internal data class MDAResponse(
    var country: String? = null,
    var country_code: String? = null,
    var ip: String? = null,
    var used: Int = 0,
    // 是否显示弹窗
    var popup: Boolean = false,
)
