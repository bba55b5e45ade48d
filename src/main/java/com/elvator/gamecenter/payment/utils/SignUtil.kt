/*
 * Builds the Sign value for HTTP requests. getSignStr concatenates five header values with the
 * request body, hashes the result with SHA-256 and encrypts the 32-byte digest with RSA-OAEP under
 * the key held in PUBLIC_KEY. That key is shared by all calls and set by setPublicKey, so
 * setPublicKey has to run before getSignStr. Encryption errors are caught and become a null
 * result, while a missing SHA-256 provider propagates as NoSuchAlgorithmException.
 */
package com.elvator.gamecenter.payment.utils

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.elvator.gamecenter.payment.utils.WCommonUtils.okLogE
import okhttp3.Headers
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

internal object SignUtil {
    private val gson by lazy { Gson() }

    /**
     * Base64 body of an X.509 public key, with the PEM markers removed.
     */
    private var PUBLIC_KEY = "" //请求加密使用的公钥

    /**
     * 设置加密请求使用的 公钥
     * @param publicKey 公钥字符串
     */
    fun setPublicKey(publicKey: String?) {
        // A null argument leaves the current key untouched; only the header and footer markers are
        // stripped, and any line breaks between them remain.
        publicKey?.apply {
            PUBLIC_KEY = this.replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
        }
    }

    /**
     * Synchronized on the SignUtil object, so concurrent requests sign one at a time.
     */
    @Synchronized
    @Throws(NoSuchAlgorithmException::class)
    fun getSignStr(body: String?, headers: Headers): String? {
        val bodyStr = body ?: ""

        //取headers中以下字段的值用于sign
        val p = buildString {
            // The concatenation order fixes the signed bytes, so reordering these lines changes
            // every signature. A header absent from the request appends the four characters null.
            append(headers["Xh-Os"])
            append(headers["Xh-Sdk-Version"])
            append(headers["Sign-Version"])
            append(headers["Key"])
            append(headers["Request-Id"])
        }
        "参与签名的 headerSumStr:$p".okLogE()
        // Example: headers yielding ABC and the body {"a":1} give ABC{"a":1}; a null body adds
        // nothing.
        val signSource = "$p${bodyStr}"
        "参与签名的 原数据:$signSource".okLogE()
        val zipHash = hashBytes(signSource) //对原串 进行压缩
        "哈希结果：${bytesToHex(zipHash)}".okLogE()
        // Returns null when the key can't be parsed or encryption fails. OAEP padding is
        // randomized, so the same input gives a different result on each call.
        val sign2 = encryptByPublicKey(zipHash, PUBLIC_KEY) //使用平台提供的公钥，对 压缩后的内容 进行加密
        "签名结果：${sign2}".okLogE()


        return sign2
    }
    /**
     * 转化为二进制
     * @param data
     * @return
     */
    @Throws(NoSuchAlgorithmException::class)
    private fun hashBytes(data: String): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        val byteArray = data.toByteArray(Charsets.UTF_8)
        return digest.digest(byteArray)
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun hashString(data: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val byteArray = data.toByteArray(Charsets.UTF_8)
        val hashBytes = digest.digest(byteArray)
        return bytesToHex(hashBytes)
    }

    /**
     * Uppercase hex, two characters per byte. For example, byte -1 masks to 255 and becomes FF,
     * and byte 10 becomes 0A. The and 0xFF stops sign extension from producing an index past the
     * table.
     */
    private fun bytesToHex(bytes: ByteArray): String {
        val hexChars = "0123456789ABCDEF"
        val result = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            val v = bytes[i].toInt() and 0xFF
            result[i * 2] = hexChars[v ushr 4]
            result[i * 2 + 1] = hexChars[v and 0x0F]
        }
        return String(result)
    }

    //对数据进行排序
    private fun sort(bodyStr: String?): String? {
        "排序前--bodyStr:$bodyStr".okLogE()
        try {
            //使用 Gson 将 JSON 字符串解析为 JsonObject
            val jsonObject = gson.fromJson(bodyStr, JsonObject::class.java)
            //对JSON对象进行排序
            val sortedJsonObject = sortJsonObject(jsonObject)
            //将排序后的JSON对象转化为String
            val sortedJsonString = gson.toJson(sortedJsonObject)
            "排序后json字符串：$sortedJsonString".okLogE()
            return sortedJsonString
        } catch (e: Exception) {
            "排序异常：$e".okLogE()
            return bodyStr
        }
    }

    //递归排序函数
    private fun sortJsonObject(jsonObject: JsonObject): JsonObject {
        val sortedJsonObject = JsonObject()

        jsonObject.entrySet()
            .sortedBy { it.key }
            .forEach{
            val nestedObject =
                if (it.value is JsonObject) sortJsonObject(it.value as JsonObject) else it.value
            sortedJsonObject.add(it.key, nestedObject)
        }
        return sortedJsonObject
    }

    /**
     * 使用私钥对数据进行签名，生成签名摘要。
     * @param message 原内容（不可见字符除外，且无空格）
     * @param privateKeyStr 私钥（BASE64编码）
     * @return 名摘要（Base64 编码）
     */
    private fun executeSignature(
        message: String,
        privateKeyStr: String
    ): String? {
        "参与签名的字符原串：$message".okLogE()
        try {
            val privateKey = getPrivateKey(privateKeyStr)
            val signature = Signature.getInstance("SHA256WithRSA")
            signature.initSign(privateKey)
            signature.update(message.toByteArray(Charsets.UTF_8))
            val signEncode = Base64.encodeToString(signature.sign(), Base64.DEFAULT)
            return signEncode?.replace("\n", "")
        } catch (e: Exception) {
            "签名异常：$e".okLogE()
            return null
        }
    }

    //获取私钥
    private fun getPrivateKey(key: String): PrivateKey? {
        try {
            val privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(
                    PKCS8EncodedKeySpec(
                        Base64.decode(
                            key.toByteArray(),
                            Base64.DEFAULT
                        )
                    )
                )
            return privateKey
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    private fun getPublicKey(key: String): PublicKey {
        val keyBytes = Base64.decode(key.toByteArray(), Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(keyBytes)
        return KeyFactory.getInstance("RSA").generatePublic(keySpec)
    }

    /**
     * 使用生产公钥加密，加密结果按需求编码，编码方式以文档约定开发。
     * @param data 原内容
     * @param publicKey 公钥（BASE64编码）
     * @return 加密后密文
     */
    private fun encryptByPublicKey(data: ByteArray, publicKey: String): String? {
        try {
            val key = getPublicKey(publicKey)
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")

            cipher.init(Cipher.ENCRYPT_MODE, key)
            val encryptData = cipher.doFinal(data)

            // Base64.DEFAULT wraps lines every 76 characters, so the newlines are removed to
            // return one unbroken line.
            return Base64.encodeToString(encryptData, Base64.DEFAULT)?.replace("\n", "")
        } catch (e: Exception) {
            "公钥加密异常：${e.printStackTrace()}".okLogE()
            return null
        }
    }

    /**
     * 使用生产公钥加密，加密结果按需求编码，编码方式以文档约定开发。
     * @param data 原内容
     * @param publicKey 公钥（BASE64编码）
     * @return 加密后密文
     */
    private fun encryptByPublicKey(data: String, publicKey: String): String? {
        try {
            val key = getPublicKey(publicKey)
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")

            cipher.init(Cipher.ENCRYPT_MODE, key)
            val encryptData = cipher.doFinal(data.toByteArray(Charset.forName("UTF-8")))

            return Base64.encodeToString(encryptData, Base64.DEFAULT)?.replace("\n", "")
        } catch (e: Exception) {
            "公钥加密异常：${e.printStackTrace()}".okLogE()
            return null
        }
    }
}
