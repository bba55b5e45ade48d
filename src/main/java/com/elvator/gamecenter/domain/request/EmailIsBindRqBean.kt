/*
 * Holds an email and a game_id read from sdkParams.gameName when each instance is built.
 */
package com.elvator.gamecenter.domain.request

import com.elvator.gamecenter.GameCenterSDK

data class EmailIsBindRqBean(
    var email: String? = null,
    val game_id: Int? = GameCenterSDK.getInstance().sdkParams.gameName
)
