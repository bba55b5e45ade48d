/*
 * Holds one ad slot's configuration entry, with nullable fields defaulting to null or 0.
 */
package com.star.union.ad.bean

data class AdData(
    var agg_ad_id: String? = null,
    var agg_ad_name: String? = null,
    var slot_desc: String? = null,
    var slot_id: String? = null,
    var slot_name: String? = null,
    var slot_status: Int? = 0,
    var slot_type: Int? = 0
)
