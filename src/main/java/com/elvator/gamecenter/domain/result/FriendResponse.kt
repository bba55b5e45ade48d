/*
 * Wraps a mutable list of Friend entries that defaults to null.
 */
package com.elvator.gamecenter.domain.result

internal data class FriendResponse(
    var list: MutableList<Friend>? = null
)
