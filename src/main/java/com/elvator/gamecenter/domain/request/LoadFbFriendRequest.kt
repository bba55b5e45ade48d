/*
 * Mutable holder for auth_token, game_id and identity_type that create can refill.
 */
package com.elvator.gamecenter.domain.request

data class LoadFbFriendRequest(
    var auth_token: String? = null,
    var game_id: Int = 0,
    var identity_type: Int = 0
) {
    /**
     * Overwrites all three fields and returns this same instance, so calls can be chained.
     */
    fun create(auth_token: String?, game_id: Int, identity_type: Int): LoadFbFriendRequest {
        this.auth_token = auth_token
        this.game_id = game_id
        this.identity_type = identity_type
        return this
    }
}
