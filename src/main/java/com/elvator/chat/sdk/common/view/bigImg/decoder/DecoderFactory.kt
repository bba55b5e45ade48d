package com.elvator.chat.sdk.common.view.bigImg.decoder

/**
 * Makes a new decoder for each image to load.
 */
fun interface DecoderFactory<T> {
    fun make(): T
}
