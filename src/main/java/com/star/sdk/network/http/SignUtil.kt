/*
 * Signs a request by joining five header values in a fixed order with the body, hashing the result
 * with SHA-256, and encrypting the 32-byte digest with an RSA public key under OAEP padding,
 * returned as one line of Base64. Also holds helpers for sorting JSON keys, SHA256withRSA signing
 * with a private key, and hex encoding. Key parsing and encryption failures are logged and give
 * null rather than an exception, so callers must handle a missing signature.
 */
package com.star.sdk.network.http

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.star.sdk.network.net.okLogE
import com.star.sdk.network.tools.NConstant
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

    private val gson by lazy { Gson() }

    /**
     * 获取签名
     */
    @Synchronized
    fun getSignStr(body: String?, headers: Headers): String? {
        // A null body counts as empty, so the hash then covers the headers alone.
        val bodyString = body ?: ""
        // The order and the lack of separators are part of the signature format, and the server
        // must join the values the same way. A missing header becomes the literal text "null"
        // through joinToString. For example, "android" + sdkVersion + "3.0.1" + key + requestId.
        val processedHeaders = listOf(
            headers["Xh-Os"],
            headers["Xh-Sdk-Version"],
            headers["Sign-Version"],
            headers["Key"],
            headers["Request-Id"]
        ).joinToString("")

        // The digest is always 32 bytes, which is below the OAEP SHA-1 limit of k−42 bytes for a
        // k-byte RSA key.
        val signStr = hashBytes(processedHeaders + bodyString)

        // This uses the ByteArray overload. OAEP padding is random, so the same input gives a
        // different Sign value on each call.
        return encryptByPublicKey(signStr, NConstant.PUBLIC_KEY)
    }

    private fun hashBytes(input:String): ByteArray = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
    private fun hashString(input:String):String = MessageDigest.getInstance("SHA-256").digest(input.toByteArray()).hexString


    /**
     * Gives uppercase hex, two characters per byte.
     */
    private val ByteArray.hexString: String
        get() {
            var str = ""
            for (index in indices) {
                // The 0xFF mask undoes sign extension. Without it, byte -1 would shift to a
                // negative index. With it, the result is "FF".
                str += "0123456789ABCDEF"[(this[index].toInt() and 0xFF) shr 4]
                str += "0123456789ABCDEF"[this[index].toInt() and 0xF]
            }
            return str
        }

    /**
     * 字符排序
     */
    private fun sort(json: String): String {
        "排序前--bodyStr:$json".okLogE()
        // If parsing fails, the input string is returned unchanged.
        return try {
            val jsonObject = gson.fromJson(json, JsonObject::class.java)
            val sortedObject = sortJsonObject(jsonObject)
            gson.toJson(sortedObject).also {
                "排序后json字符串：$it".okLogE()
            }
        } catch (e: Exception) {
            "排序异常：$e".okLogE()
            json
        }
    }

    /**
     * Sorts keys by String order and recurses only into nested objects. Arrays, and any objects
     * inside them, keep their order. For example, {"b":1,"a":{"d":2,"c":3}} becomes
     * {"a":{"c":3,"d":2},"b":1}.
     */
    private fun sortJsonObject(jsonObject: JsonObject): JsonObject {
        return JsonObject().apply {
            jsonObject.entrySet().sortedBy { it.key }.forEach { entry ->
                val value = entry.value
                if (value is JsonObject) {
                    add(entry.key, sortJsonObject(value))
                } else {
                    add(entry.key, value)
                }
            }
        }
    }

    /**
     * 执行签名
     */
    private fun executeSignature(
        content: String,
        privateKeyStr: String,
    ): String? {
        "参与签名的字符原串：$content".okLogE()
        // Any failure, including a key that getPrivateKey could not parse, ends in null.
        return try {
            val priKey: PrivateKey? = getPrivateKey(privateKeyStr)
            Signature.getInstance("SHA256WithRSA").apply {
                initSign(priKey)
                update(content.toByteArray())
            }.let {
                // This `return` leaves executeSignature directly. Base64.DEFAULT wraps lines at 76
                // characters, so the newlines are removed.
                return Base64.encodeToString(it.sign(), Base64.DEFAULT).replace("\n", "")
            }
        } catch (e: Exception) {
            "签名异常：$e".okLogE()
            null
        }
    }


    ////////////////// 公钥加密工具类 //////////////////////
    /**
     * 获取私钥
     */
    private fun getPrivateKey(keyStr: String): PrivateKey? {
        return try {
            val factory = KeyFactory.getInstance("RSA")
            val privateKeySpec =
                PKCS8EncodedKeySpec(Base64.decode(keyStr.toByteArray(), Base64.DEFAULT))
            factory.generatePrivate(privateKeySpec)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * This throws on bad input, unlike getPrivateKey. Both encrypt overloads catch that exception.
     */
    private fun getPublicKey(keyStr: String): PublicKey{
        val keyBytes = Base64.decode(keyStr.toByteArray(), Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(keyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        return keyFactory.generatePublic(keySpec)
    }

    /**
     * 公钥加密
     */
    private fun encryptByPublicKey(data: ByteArray, keyStr: String): String? {
        //这里使用公钥进行加密
        try {
            val publicKey: PublicKey = getPublicKey(keyStr)
            // The receiver must decrypt with the same OAEP SHA-1 and MGF1 padding.
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)

            val dd = Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT).replace("\n","")

            return dd
        }catch (e:Exception){
            e.printStackTrace()
            "公钥加密异常：$e".okLogE()
            return null
        }

    }

    /**
     * Encrypts the UTF-8 bytes of the text, so the same size limit applies to the encoded length.
     */
    private fun encryptByPublicKey(data: String, keyStr: String): String? {
        //这里使用公钥进行加密
        try {
            val publicKey: PublicKey = getPublicKey(keyStr)
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val dd = cipher.doFinal(data.toByteArray(charset("UTF-8")))
            val ee = Base64.encodeToString(dd, Base64.DEFAULT).replace("\n","")

            return ee
        }catch (e:Exception){
            e.printStackTrace()
            "公钥加密异常：$e".okLogE()
            return null
        }

    }
}
