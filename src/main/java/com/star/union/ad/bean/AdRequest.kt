/*
 * Carries a game id and slot ids; create overwrites this instance's fields and returns it.
 */
package com.star.union.ad.bean

data class AdRequest(
    var game_id: Int? = 0,
    var slot_ids: List<String>? = null
) {
    fun create(game_id: Int?, slot_ids: List<String>?): AdRequest {
        this.game_id = game_id
        this.slot_ids = slot_ids
        return this
    }
}
