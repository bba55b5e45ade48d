/*
 * Request body for an account's bind info; game_id defaults to the SDK's gameName each time an
 * instance is built.
 */
package com.elvator.gamecenter.domain.request

import com.elvator.gamecenter.GameCenterSDK

data class BindInfoRqBean(
    val account_id: Long? = null,
    val game_id: Int? = GameCenterSDK.getInstance().sdkParams.gameName,
)
