package com.elvator.gamecenter.domain.result

/**
 * One login channel of an account (identity_type: 2 Google, 3 Facebook, 5 LINE, 6 Twitter,
 * 10 email, 11 VK, 12 Play Games, 14 Huawei).
 */
data class BindResult(
    val identity_type: Int = 0,
    val identity_credential: String? = null,
    val name: String? = null,
    val email: String? = null
)
