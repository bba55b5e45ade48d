package com.star.sdk.data.utils.encry

import android.util.Base64
import com.star.sdk.data.utils.MConstant
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Collector wire format: AES/CFB/NoPadding with key aes_secret and a fresh 16-byte IV, both
 * ciphertext and IV Base64; the signature is hex HMAC-SHA256 with key aes_key.
 */
object AesDataEncryptor {

    /**
     * Calls back with (Base64 ciphertext, Base64 IV).
     */
    fun cfbEncrypt(data: String, callback: (String, String) -> Unit) {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CFB/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(MConstant.AES_SECRET.toByteArray(), "AES"), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(data.toByteArray())
        callback(Base64.encodeToString(encrypted, Base64.NO_WRAP), Base64.encodeToString(iv, Base64.NO_WRAP))
    }

    fun hashHmac(data: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(MConstant.APP_SECRET.toByteArray(), "HmacSHA256"))
        return mac.doFinal(data.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
