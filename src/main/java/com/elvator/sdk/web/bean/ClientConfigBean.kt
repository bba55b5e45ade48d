package com.elvator.sdk.web.bean

/**
 * The fields of the client config this SDK reads.
 */
data class ClientConfigBean(
    val stage: String? = null,
    val sign_key: String? = null,
    var sign_pub_key: String? = null,
    val open_gateway: Array<String>? = null
) {
    /**
     * Strips the PEM markers from the public key. The gateways keep their trailing "/", since
     * request URLs are the gateway followed directly by the path.
     */
    fun init(): ClientConfigBean {
        sign_pub_key = sign_pub_key?.replace("-----BEGIN PUBLIC KEY-----", "")
            ?.replace("-----END PUBLIC KEY-----", "")
        return this
    }

    // A null or unknown stage maps to "formal", the same as production.
    fun gerEnvironmentType(): String {
        return when (stage) {
            "develop" -> "dev"
            "pre_production" -> "pre_production"
            "release" -> "Release"
            else -> "formal"
        }
    }
}
