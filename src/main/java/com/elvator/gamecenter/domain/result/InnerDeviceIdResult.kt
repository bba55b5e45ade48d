/*
 * Carries a single nullable inner device identifier string, null by default.
 */
package com.elvator.gamecenter.domain.result

data class InnerDeviceIdResult(
    val inner_device_id: String? = null,
)
