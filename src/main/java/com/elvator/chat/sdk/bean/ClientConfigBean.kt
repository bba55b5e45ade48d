package com.elvator.chat.sdk.bean

/**
 * The chat's part of assets/starrycloud-client-config.json: its gateways, socket hosts, signing
 * keys and log level (environmentType below 2 turns logging on).
 */
data class ClientConfigBean(
    val environmentType: Int = 2,
    val sign_key: String? = null,
    var sign_pub_key: String? = null,
    val im_gateway: Array<String>? = null,
    val open_gateway: Array<String>? = null,
    val socket_urls: Array<String>? = null,
) {
    /** Strips the PEM markers from the public key; the gateways keep their trailing "/" for Retrofit. */
    fun init(): ClientConfigBean {
        sign_pub_key = sign_pub_key?.replace("-----BEGIN PUBLIC KEY-----", "")
            ?.replace("-----END PUBLIC KEY-----", "")?.trim()
        return this
    }
}
