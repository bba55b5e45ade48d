/*
 * Builds the Sign header value for outgoing requests by joining five header values with the
 * request body, hashing the result with SHA-256, encrypting the 32-byte digest with RSA-OAEP under
 * the stored public key, and returning it as Base64. setPublicKey has to run before getSignStr,
 * because encryption reads the shared PUBLIC_KEY field. Other helpers sort JSON object keys,
 * hex-encode bytes and make SHA256withRSA signatures from a PKCS#8 private key.
 */
package com.elvator.sdk.web.network

import android.util.Base64

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.elvator.sdk.web.utils.SWCommonUtils

import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

import okhttp3.Headers

object SignUtil {
    // 初始化 Gson，减少重复实例化 Gson
    private val gson: Gson by lazy { Gson() }
    /**
     * Shared mutable key text read by every encryption call; it holds only the Base64 body of a
     * PEM key.
     */
    var PUBLIC_KEY: String = ""
    fun setPublicKey(publicKey: String?) {
        // A null argument leaves the previously stored key unchanged.
        if (publicKey != null) {
            // Only the armor lines are removed; the Base64 body between them is kept as it is.
            PUBLIC_KEY = publicKey.replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
        }
    }

    /**
     * Serializes signing across threads, since the interceptor can run on several OkHttp threads
     * at once.
     */
    @Synchronized
    @Throws(NoSuchAlgorithmException::class)
    fun getSignStr(body: String?, headers: Headers): String? {
        // A null body counts as empty text, so a GET request without a query signs only the header
        // values.
        val body: String = if (body == null) "" else body
        // Order matters and no separators are used: Xh-Os, Xh-Sdk-Version, Sign-Version, Key,
        // Request-Id. The server has to join them in the same order to check the value.
        var headerSumStr =
            (headers["Xh-Os"] + headers["Xh-Sdk-Version"]
                    + headers["Sign-Version"] + headers["Key"] + headers["Request-Id"]) as String
        SWCommonUtils.okLogE("参与签名的 headerSumStr:$headerSumStr")
        val dataStr = headerSumStr + body
        SWCommonUtils.okLogE("参与签名的 原数据:$dataStr")
        // The 32-byte digest is what gets encrypted, so the input stays far below any RSA block
        // limit whatever the body size.
        val dataSha256 = hashBytes(dataStr)
        SWCommonUtils.okLogE("哈希结果：${bytesToHex(dataSha256)}")
        // Returns null if key parsing or encryption fails, and the caller then sends the request
        // without a Sign header.
        val sign = encryptByPublicKey(dataSha256, PUBLIC_KEY)
        SWCommonUtils.okLogE("签名结果：$sign")
        return sign
    }

    private fun hashBytes(input: String): ByteArray {
        // Kotlin's toByteArray encodes with UTF-8 by default.
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
        return bytes
    }

    private fun hashString(input: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
        return bytesToHex(bytes);
    }

    private fun bytesToHex(bytes: ByteArray): String {
        val hexArray = "0123456789ABCDEF".toCharArray()
        val hexChars = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            // Masking with 0xFF turns negative bytes into 0..255. For example, byte -1 gives v=255
            // and the text "FF", and byte 10 gives "0A".
            val v: Int = bytes[i].toInt() and 0xFF
            hexChars[i * 2] = hexArray[v ushr 4]
            hexChars[i * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars)
    }

    /**
     * Returns the original string unchanged if it is not a JSON object or fails to parse.
     */
    private fun sort(bodyStr: String): String {
        SWCommonUtils.okLogE("排序前--bodyStr:$bodyStr")
        val sortedStr = try {
            val original = gson.fromJson(bodyStr, JsonObject::class.java)
            val sorted = sortJsonObject(original)
            val sortBody = gson.toJson(sorted)
            SWCommonUtils.okLogE("排序后json字符串：$sortBody")
            sortBody
        } catch (e: Exception) {
            SWCommonUtils.okLogE("排序异常：$e")
            bodyStr
        }
        return sortedStr
    }

    private fun sortJsonObject(jsonObject: JsonObject): JsonObject {
        val sortedObject = JsonObject()
        // Keys are ordered alphabetically, and only nested objects are sorted recursively:
        // {"b":1,"a":{"d":2,"c":3}} becomes {"a":{"c":3,"d":2},"b":1}. Arrays keep their order,
        // and objects inside arrays are not sorted.
        jsonObject.entrySet().sortedBy { it.key }.forEach { (key, value) ->
            if (value is JsonObject) {
                sortedObject.add(key, sortJsonObject(value))
            } else {
                sortedObject.add(key, value)
            }
        }
        return sortedObject
    }

    private fun executeSignature(signString: String, privateKey: String): String? {
        SWCommonUtils.okLogE("参与签名的字符原串：$signString")
        return try {
            val privateK = getPrivateKey(privateKey)
            val signature = Signature.getInstance("SHA256WithRSA")
            signature.initSign(privateK)
            val signData = signString.toByteArray()
            signature.update(signData)
            val signResult = signature.sign()
            // Base64.DEFAULT wraps its output every 76 characters, so the newlines are removed to
            // produce a single-line value.
            Base64.encodeToString(signResult, Base64.DEFAULT).replace("\n", "")
        } catch (e: Exception) {
            SWCommonUtils.okLogE("签名异常：$e")
            null
        }
    }

    private fun getPrivateKey(privateKey: String): PrivateKey? {
        val tmpPri1 = privateKey.toByteArray()
        return try {
            val keyFactory = KeyFactory.getInstance("RSA")
            val key = Base64.decode(tmpPri1, Base64.DEFAULT)
            val keySpec = PKCS8EncodedKeySpec(key)
            // Any failure returns null, and executeSignature's initSign then throws and is caught
            // there.
            keyFactory.generatePrivate(keySpec) as PrivateKey
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    private fun getPublicKey(publicKey: String): PublicKey {
        val keyBytes = publicKey.toByteArray()
        val keyBy = Base64.decode(keyBytes, Base64.DEFAULT)
        val x509KeySpec = X509EncodedKeySpec(keyBy)
        val keyFactory = KeyFactory.getInstance("RSA")
        val executorKey = keyFactory.generatePublic(x509KeySpec)
        return executorKey
    }

    private fun encryptByPublicKey(data: ByteArray, publicKey: String): String? {
        return try {
            val publicK = getPublicKey(publicKey)
            // OAEP padding is randomized, so encrypting the same digest twice gives different
            // ciphertexts.
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicK)
            val cipherText = cipher.doFinal(data)
            Base64.encodeToString(cipherText, Base64.DEFAULT).replace("\n", "")
        } catch (e: Exception) {
            SWCommonUtils.okLogE("公钥加密异常：${e.printStackTrace()}")
            null
        }
    }

    /**
     * Overload that encrypts the UTF-8 bytes of a string instead of raw bytes.
     */
    private fun encryptByPublicKey(sign: String, publicKey: String): String? {
        return try {
            val publicK = getPublicKey(publicKey)
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicK)
            val data = sign.toByteArray(charset = Charset.forName("UTF-8"))
            val cipherText = cipher.doFinal(data)
            Base64.encodeToString(cipherText, Base64.DEFAULT).replace("\n", "")
        } catch (e: Exception) {
            SWCommonUtils.okLogE("公钥加密异常：${e.printStackTrace()}")
            null
        }
    }
}
