/*
 * Builds a signing value for requests. getSignStr joins five OkHttp header values with the JSON
 * body, hashes the result with SHA-256, encrypts the 32-byte hash with RSA-OAEP under PUBLIC_KEY,
 * and returns Base64 text. setPublicKey must run before getSignStr, because the key is read from
 * that mutable field at call time. The other private helpers cover key-sorting JSON bodies, hex
 * output, private-key signing and string encryption. Those that catch errors return null or the
 * unchanged input.
 */
package com.elvator.gamecenter.net

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.elvator.gamecenter.utils.WCommonUtils
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import okhttp3.Headers

object SignUtil {

    /**
     * Holds the Base64 body of an X.509 public key, which getSignStr reads on every call.
     */
    var PUBLIC_KEY = ""

    fun setPublicKey(publicKey: String?) {
        // A null argument leaves the current key unchanged.
        publicKey?.let {
            // Only the PEM header and footer markers are removed, so any line breaks in the key
            // text stay in the string passed to the Base64 decoder.
            PUBLIC_KEY = it.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "")
        }
    }

    /**
     * Only one thread at a time can run this method on the SignUtil object.
     */
    @Synchronized
    fun getSignStr(jsonBodyStr: String?, headers: Headers): String? {
        // The body is used as raw text and is not hashed here. A null body becomes an empty
        // string.
        val jsonBodyRealMd5 = jsonBodyStr ?: ""
        // The order matters, since reordering these values changes the hash. A missing header adds
        // the text null, because Kotlin string concatenation turns null into that word.
        val headerSumStr = headers["Xh-Os"] + headers["Xh-Sdk-Version"] + headers["Sign-Version"] + headers["Key"] + headers["Request-Id"]
        WCommonUtils.okLogE("参与签名的 headerSumStr:$headerSumStr")
        val headerSumAndJsonBodyStrStr = headerSumStr + jsonBodyRealMd5
        WCommonUtils.okLogE("参与签名的 原数据:$headerSumAndJsonBodyStrStr")
        // Hashing first keeps the RSA input at 32 bytes, which is within the OAEP limit. For
        // example, a 2048-bit key with SHA-1 padding allows 256 - 2*20 - 2 = 214 bytes.
        val hashBytes: ByteArray = headerSumAndJsonBodyStrStr.hashBytes()
        WCommonUtils.okLogE("哈希结果：${hashBytes.bytesToHex()}")
        // The result is null when the key cannot be built or encryption throws.
        val signature = encryptByPublicKey(hashBytes, PUBLIC_KEY)
        WCommonUtils.okLogE("签名结果：$signature")
        return signature
    }

    private fun String.hashBytes(): ByteArray {
        val sha = MessageDigest.getInstance("SHA-256")
        return sha.digest(this.toByteArray())
    }

    private fun String.hashString(): String {
        val sha = MessageDigest.getInstance("SHA-256")
        val hash = sha.digest(this.toByteArray())
        //16进制
        return hash.bytesToHex()
    }

    /**
     * Produces uppercase hex with two characters per byte. For example, byte -81 masks to 175; the
     * high nibble 10 gives A and the low nibble 15 gives F, so the output is AF.
     */
    private fun ByteArray.bytesToHex(): String {
        val hexArray = "0123456789ABCDEF".toCharArray()
        val hexChars = CharArray(size * 2)
        for (i in indices) {
            val v = this[i].toInt() and 0xFF
            hexChars[i * 2] = hexArray[v ushr 4]
            hexChars[i * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars)
    }

    private val _gson: Gson by lazy { Gson() }

    /**
     * Re-serializes a JSON object with its keys in order, so {"b":1,"a":{"d":2,"c":3}} becomes
     * {"a":{"c":3,"d":2},"b":1}. Input that is not a JSON object comes back unchanged, including
     * text that parses to null and trips the !!.
     */
    private fun String.sort(): String {
        var bodyStr = this
        WCommonUtils.okLogE("排序前--bodyStr:$bodyStr")
        bodyStr = try {
            val jsonBody = _gson.fromJson(bodyStr, JsonObject::class.java)!!
            val sortJsonBody = jsonBody.sortJsonObject()
            val json = _gson.toJson(sortJsonBody)
            WCommonUtils.okLogE("排序后json字符串：$json")
            json
        } catch (e: Exception) {
            WCommonUtils.okLogE("排序异常：$e")
            bodyStr
        }
        return bodyStr
    }

    private fun JsonObject.sortJsonObject(): JsonObject {
        val jsonObject = JsonObject()
        // Only nested objects are sorted recursively, so objects inside arrays keep their original
        // key order.
        for ((key, value) in entrySet().sortedBy { it.key }) {
            if (value is JsonObject) {
                jsonObject.add(key, value.sortJsonObject())
            } else {
                jsonObject.add(key, value)
            }
        }
        return jsonObject
    }

    /**
     * Signs the receiver's bytes with SHA256withRSA under a Base64 PKCS#8 private key and returns
     * single-line Base64. Any caught exception gives null.
     */
    private fun String.executeSignature(privateKey: String): String? {
        WCommonUtils.okLogE("参与签名的字符原串：$this")
        return try {
            val dd = getPrivateKey(privateKey)
            val signature = Signature.getInstance("SHA256WithRSA")
            signature.initSign(dd)
            signature.update(this.toByteArray())
            val sign = signature.sign()
            Base64.encodeToString(sign, Base64.DEFAULT).replace("\n", "")
        } catch (e: Exception) {
            WCommonUtils.okLogE("签名异常：$e")
            null
        }
    }

    /**
     * This catches Throwable, so a key that cannot be decoded yields null instead of throwing.
     */
    private fun getPrivateKey(privateKey: String): PrivateKey? {
        return try {
            val generator = KeyFactory.getInstance("RSA")
            val decode = Base64.decode(privateKey.toByteArray(), Base64.DEFAULT)
            val pkcs8EncodedKeySpec = PKCS8EncodedKeySpec(decode)
            generator.generatePrivate(pkcs8EncodedKeySpec)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    private fun getPublicKey(publicKey: String): PublicKey {
        val decode = Base64.decode(publicKey.toByteArray(), Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(decode)
        val keyFactory = KeyFactory.getInstance("RSA")
        return keyFactory.generatePublic(keySpec)
    }

    private fun encryptByPublicKey(data: ByteArray, publicKey: String): String? {
        return try {
            val rsaPublicKey = getPublicKey(publicKey)
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
            // Newlines are removed because Base64.DEFAULT wraps its output at 76 characters, and
            // this keeps the result on one line.
            Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT).replace("\n", "")
        } catch (e: Exception) {
            e.printStackTrace()
            WCommonUtils.okLogE("公钥加密异常：$e")
            null
        }
    }

    /**
     * Works like the byte-array overload but encrypts the UTF-8 bytes of a string. A string longer
     * than the OAEP limit makes doFinal throw, which gives null.
     */
    private fun encryptByPublicKey(data: String, publicKey: String): String? {
        return try {
            val rsaPublicKey = getPublicKey(publicKey)
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
            Base64.encodeToString(cipher.doFinal(data.toByteArray(Charset.forName("UTF-8"))), Base64.DEFAULT).replace("\n", "")
        } catch (e: Exception) {
            e.printStackTrace()
            WCommonUtils.okLogE("公钥加密异常：$e")
            null
        }
    }
}
