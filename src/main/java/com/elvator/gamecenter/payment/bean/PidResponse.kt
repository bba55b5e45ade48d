package com.elvator.gamecenter.payment.bean

/**
 * The server's store products for the game's product ids: product_ids for Google and Huawei,
 * product_infos for Bazaar.
 */
data class PidResponse(
    var product_ids: List<PlatProduct> = ArrayList(),
    var product_infos: List<PlatProduct> = ArrayList()
)
