/*
 * Report payload pairing an event, prefix and primary key with a free-form data map.
 */
package com.elvator.gamecenter.domain.request

data class DataReport(
    var data: Map<String, Any>? = null,
    val event: String? = null,
    val prefix: String? = null,
    val primary_key: String? = null
)
