package com.elvator.gamecenter.domain.result

/** A configured page address (loadPubUrl). */
data class PubUrlResult(val value: String? = null)
