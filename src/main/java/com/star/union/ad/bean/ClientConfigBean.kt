/*
 * Holds client configuration parsed into nullable fields, with every field defaulting to null.
 * init() cleans the gateway URLs and public key in place and returns the same instance, so it can
 * be chained after construction. gerEnvironmentType() turns stage into an environment label.
 */
package com.star.union.ad.bean

data class ClientConfigBean(
    val stage: String? = null,
    val project_key: String? = null,
    val project_name: String? = null,
    val type: String? = null,

    val agent_uri: String? = null,
    val sign_uri: String? = null,
    val sign_key: String? = null,
    var sign_pub_key: String? = null,

    val aes_id: String? = null,
    val aes_key: String? = null,
    val aes_secret: String? = null,

    var open_gateway: Array<String>? = null,
    var im_gateway: Array<String>? = null,
    var socket_urls: Array<String>? = null,
) {
    /**
     * Changes the existing open_gateway array and sign_pub_key directly instead of building a
     * copy.
     */
    fun init(): ClientConfigBean {
        // Only the PEM marker text is removed; line breaks and spaces inside the key are left as
        // they are.
        try {
            //去除多余的/
            this.open_gateway?.forEachIndexed { index, str ->
                if (str.endsWith("/")) {
                    this.open_gateway!![index] = str.dropLast(1)
                }
            }

            //去除多余的头尾部内容
            this.sign_pub_key = this.sign_pub_key?.replace("-----BEGIN PUBLIC KEY-----", "")
                ?.replace("-----END PUBLIC KEY-----", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * 将 stage 映射为环境类型(区分大小写):
    production -> formal；
    develop -> dev；
    pre_production -> pre_production；
    release -> Release；
    其他或为空 -> formal；
     */
    fun gerEnvironmentType(): String {
        return when (stage) {
            "production" -> "formal"
            "develop" -> "dev"
            "pre_production" -> "pre_production"
            "release" -> "Release"
            else -> "formal"
        }
    }
}
