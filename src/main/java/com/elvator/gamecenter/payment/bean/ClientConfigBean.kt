/*
 * Holds client configuration and normalises it in place through init, which trims gateway URLs and
 * strips the PEM markers from the public key; gerEnvironmentType maps stage to an environment
 * label.
 */
package com.elvator.gamecenter.payment.bean

/**
 * Description: 客户端配置信息
 */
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
   * Mutates this instance and returns it for chaining; an exception is only printed, leaving the
   * bean partly normalised.
   */
  fun init(): ClientConfigBean {
    try {
      open_gateway?.apply {
        var index = 0
        this.forEach {
          if (it.endsWith("/")) {
            // Only one trailing slash is dropped, so "a//" becomes "a/".
            open_gateway!![index] = it.dropLast(1)
          }
          index++
        }
      }


      // Only the marker text is removed, and any line breaks stay in the key.
      sign_pub_key = sign_pub_key?.replace("-----BEGIN PUBLIC KEY-----", "")
        ?.replace("-----END PUBLIC KEY-----", "")
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return this
  }

  fun gerEnvironmentType(): String {
    stage?.apply {
      when (this) {
        "production" -> return "formal"
        "release" -> return "Release"
        "pre_production" -> return "pre_production"
        "develop" -> return "dev"
      }
    }
    // A null or unrecognised stage falls back to "formal".
    return "formal"
  }
}
