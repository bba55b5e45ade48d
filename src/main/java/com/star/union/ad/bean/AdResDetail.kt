/*
 * Wraps a list of AdData slot configurations, which is null when absent.
 */
package com.star.union.ad.bean

data class AdResDetail(
    var slot_confs: List<AdData>? = null
)
