/*
 * Request body for sending a verification code, with game and language taken from GameCenterSDK
 * settings.
 */
package com.elvator.gamecenter.domain.request

import com.elvator.gamecenter.GameCenterSDK

data class VerifyCodeBean(
        var email: String? = null,
        val game_id: Int? = GameCenterSDK.getInstance().sdkParams.gameName,
        val language: String? = GameCenterSDK.getInstance().sdkParams.device_language,
        var send_type: Int = 0
) {
    /**
     * Overwrites both fields on this same instance, null included, and returns it for chaining.
     */
    fun create(email: String?, send_type: Int): VerifyCodeBean {
        this.email = email
        this.send_type = send_type
        return this
    }
}
