/*
 * Holds nullable client settings and normalizes some of them in place: init trims one trailing
 * slash from each open_gateway entry and strips the PEM marker text from sign_pub_key, then
 * returns the same instance so it can be chained.
 */
package com.elvator.gamecenter.bean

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
    var socket_urls: Array<String>? = null

) {

    //初始化配置处理
    fun init(): ClientConfigBean {
        try {
            open_gateway?.forEachIndexed { index, gateway ->
                if (gateway.endsWith("/")) {
                    open_gateway!![index] = gateway.dropLast(1)
                }
            }
            sign_pub_key = sign_pub_key?.replace("-----BEGIN PUBLIC KEY-----", "")
                ?.replace("-----END PUBLIC KEY-----", "")
        } catch (e: Exception) {
            // Exceptions are only printed, so init still returns this with any changes made before
            // the failure.
            e.printStackTrace()
        }
        return this
    }

    //获取环境类型
    fun gerEnvironmentType(): String {
        // A null or unknown stage falls back to "formal", the same label as "production".
        return when (stage) {
            "develop" -> "dev"
            "pre_production" -> "pre_production"
            "production" -> "formal"
            "release" -> "Release"
            else -> "formal"
        }
    }

}
