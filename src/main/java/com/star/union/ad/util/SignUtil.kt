/*
 * Builds a request signature by prefixing the body with selected header values, hashing the result
 * with SHA-256, and encrypting the digest with an RSA public key under OAEP padding, returned as
 * single-line Base64. Call setPublicKey before getSignStr, because encryption reads the shared
 * PUBLIC_KEY field and any key or cipher failure makes getSignStr return null. Alongside this path
 * are helpers for recursive JSON key sorting, hex hashing and SHA256withRSA signing with a PKCS#8
 * private key.
 */
package com.star.union.ad.util

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Headers
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object SignUtil {
    private val gson: Gson by lazy { Gson() }


    /**
     * 加密算法RSA公钥
     */
    private var PUBLIC_KEY = ""

    /**
     * 更换公钥，传入 null 时保持原公钥
     * @param publicKey String
     */
    fun setPublicKey(publicKey: String?) {
        if (publicKey != null) {
            // Only the PEM header and footer text is removed; any line breaks inside the key stay
            // in the stored string.
            PUBLIC_KEY = publicKey.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "")
        }
    }

    /**
     * Locks on the SignUtil object, so concurrent callers sign one at a time against the same
     * PUBLIC_KEY.
     */
    @Synchronized
    fun getSignStr(bodyStr: String?, headers: Headers): String? {
        // A null body is treated as empty, so only the header values feed the hash.
        var dataStr = bodyStr ?: ""
        //在这里先获取 header 所有参数的拼接
        val headerSumStr =
            headers.get("Xh-Os") + headers.get("Xh-Sdk-Version") +
                    headers.get("Sign-Version") + headers.get("Key") + headers.get("Request-Id")
        WCommonUtils.okLogE("参与签名的 headerSumStr:$headerSumStr")


        // Header values come first in the fixed order above, then the body; an absent header adds
        // the literal text "null" through Kotlin's String?.plus, e.g. with only Key=k1 and
        // Request-Id=r1 present the prefix is "nullnullnullk1r1".
        dataStr = headerSumStr + dataStr
        WCommonUtils.okLogE("参与签名的 原数据:$dataStr")
        //hash和签名步骤
        val hashByteArray = hashBytes(dataStr)
        WCommonUtils.okLogE("哈希结果：${bytesToHex(hashByteArray)}")
        // OAEP padding is randomized, so the same input gives a different result string on every
        // call; a key that cannot be decoded makes this null.
        val encodeStr = encryptByPublicKey(hashByteArray, PUBLIC_KEY)
        WCommonUtils.okLogE("签名结果：$encodeStr")
        return encodeStr
    }

    /**
     * 对传入的字符串进行哈希
     * @param inStr String
     * @return ByteArray
     */
    private fun hashBytes(inStr: String): ByteArray {
        // toByteArray uses UTF-8 and SHA-256 always yields 32 bytes, so the OAEP input size is
        // fixed; with a 2048-bit key, OAEP with SHA-1 accepts up to 256 - 2*20 - 2 = 214 bytes, so
        // the digest fits.
        return MessageDigest.getInstance("SHA-256").digest(inStr.toByteArray())
    }


    /**
     * 对传入的字符串进行哈希
     * @param inStr String
     * @return String
     */
    private fun hashString(inStr: String): String {
        // Same digest as hashBytes, returned as 64 uppercase hex characters.
        val digestBytes = MessageDigest.getInstance("SHA-256").digest(inStr.toByteArray())
        return bytesToHex(digestBytes)
    }

    /**
     * ByteArray转换为Hex的字符串
     * @param bytes ByteArray
     * @return String
     */
    private fun bytesToHex(bytes: ByteArray): String {
        val hexArray = "0123456789ABCDEF".toCharArray()
        val hexChars = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            // Masking with 0xFF maps negative bytes into 0..255, e.g. byte -86 becomes 170 (0xAA)
            // and prints as "AA"; without the mask, ushr on the sign-extended Int would index far
            // outside hexArray.
            val v = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = hexArray[v ushr 4]
            hexChars[j * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars)
    }

    /**
     * Returns the body re-serialized with its object keys ordered, or the input unchanged when it
     * is null (fromJson gives null and the !! throws), not a JSON object, or fails to parse.
     */
    private fun sort(bodyStr: String?): String? {
        WCommonUtils.okLogE("排序前--bodyStr:$bodyStr")
        try {
            // 转成 JsonObject
            val jsonObject = gson.fromJson(bodyStr, JsonObject::class.java)
            // 获取排序好的 JsonObject
            val sortedJsonObject = sortJsonObject(jsonObject!!)
            // 将 JsonObject 转成 json 字符串
            val sortJsonStr = gson.toJson(sortedJsonObject)
            WCommonUtils.okLogE("排序后json字符串：$sortJsonStr")
            return sortJsonStr
        } catch (e: Exception) {
            //如果发生异常，返回 bodyStr 就行，不需要处理
            WCommonUtils.okLogE("排序异常：$e")
        }
        return bodyStr;
    }


    /**
     * 将 JsonObject 的所有元素添加到排序好的 JsonObject 中并且返回
     * @param jsonObject JsonObject
     * @return JsonObject
     */
    private fun sortJsonObject(jsonObject: JsonObject): JsonObject {
        // Keys follow case-sensitive String order (uppercase before lowercase); only nested
        // objects are re-sorted, while arrays and any objects inside them keep their order, e.g.
        // {"b":1,"a":{"d":2,"c":3}} becomes {"a":{"c":3,"d":2},"b":1}.
        val sortedJsonObject = JsonObject()
        // 获取所有键值对并按照键进行排序
        val sortedEntries = jsonObject.entrySet().sortedBy { it.key }
        // 将排序后的键值对添加到新的 JsonObject 中，同时 key 和 value 都不变
        // 如果该 key 对应的是一个 JsonObject，则进行递归调用，即先进行排序，再去添加元素
        sortedEntries.forEach { entry ->
            val value = entry.value
            if (value is JsonObject) {
                sortedJsonObject.add(entry.key, sortJsonObject(value))
            } else {
                sortedJsonObject.add(entry.key, value)
            }
        }
        return sortedJsonObject
    }

    /**
     * 执行签名
     * @param originStr String
     * @param privateKeyStr String
     * @return String?
     */
    private fun executeSignature(originStr: String, privateKeyStr: String): String? {
        //参与签名的字段串
        WCommonUtils.okLogE("参与签名的字符原串：$originStr")
        try {
            val privateKey = getPrivateKey(privateKeyStr)
            // Unlike getSignStr, this signs with a private key using SHA256withRSA, which is
            // deterministic; if getPrivateKey returned null, initSign throws and the catch turns
            // that into null.
            val signature = Signature.getInstance("SHA256WithRSA")
            // 初始化和更新签名
            signature.initSign(privateKey)
            signature.update(originStr.toByteArray())
            //获取字节数组，用 Base64来编码签名后的结果
            val base64Str = Base64.encodeToString(signature.sign(), Base64.DEFAULT)
            //删除换行符
            val noEnterStr = base64Str.replace("\n", "")
            return noEnterStr
        } catch (e: Exception) {
            WCommonUtils.okLogE("签名异常：$e");
        }
        return null
    }

    /**
     * 获取私钥
     * @param rsaPrivateKeystr String
     * @return PrivateKey?
     */
    private fun getPrivateKey(rsaPrivateKeystr: String): PrivateKey? {
        try {
            // 通过PKCS#8编码的Key指令获得私钥对象
            val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
            // Expects Base64 of a PKCS#8 DER key without PEM header lines; any failure is printed
            // and yields null.
            val pkcs8KeySpec = PKCS8EncodedKeySpec(
                Base64.decode(
                    rsaPrivateKeystr.toByteArray(), Base64.DEFAULT
                )
            )
            return keyFactory.generatePrivate(pkcs8KeySpec)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取公钥
     * @param rsaPublicKeyStr String
     * @return PublicKey
     */
    private fun getPublicKey(rsaPublicKeyStr: String): PublicKey {
        // Expects Base64 of an X.509 SubjectPublicKeyInfo key; decoding or key errors propagate to
        // the encrypt methods, which catch them and return null.
        val keySpec = X509EncodedKeySpec(Base64.decode(rsaPublicKeyStr.toByteArray(), Base64.DEFAULT))
        return KeyFactory.getInstance("RSA").generatePublic(keySpec)
    }

    /**
     * 公钥加密
     * @param hashByteArray ByteArray
     * @param rsaPublicKeyStr String
     * @return String?
     */
    private fun encryptByPublicKey(hashByteArray: ByteArray, rsaPublicKeyStr: String): String? {
        try {
            val publicKey: PublicKey = getPublicKey(rsaPublicKeyStr)
            //使用 RSA/OAEP
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
            //使用公钥加密
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // Ciphertext length equals the key modulus size, e.g. 256 bytes for a 2048-bit key,
            // which Base64 turns into 344 characters.
            val result: ByteArray = cipher.doFinal(hashByteArray)
            val base64Str = Base64.encodeToString(result, Base64.DEFAULT)
            //删除换行符
            val noEnterStr = base64Str.replace("\n", "")
            // Base64.DEFAULT inserts line breaks, so removing them gives a single-line value.
            return noEnterStr
        } catch (e: Exception) {
            WCommonUtils.okLogE("公钥加密异常：${e.printStackTrace()}")
        }
        return null
    }

    /**
     * 公钥加密
     * @param dataStr String
     * @param rsaPublicKeyStr String
     * @return String?
     */
    private fun encryptByPublicKey(dataStr: String, rsaPublicKeyStr: String): String? {
        try {
            val publicKey: PublicKey = getPublicKey(rsaPublicKeyStr)
            //使用 RSA/OAEP
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
            //使用公钥加密
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // Same as the digest variant but encrypts raw UTF-8 text, which must fit the OAEP size
            // limit or doFinal throws and null is returned.
            val result = cipher.doFinal(dataStr.toByteArray(Charset.forName("UTF-8")))
            val base64Str = Base64.encodeToString(result, Base64.DEFAULT)
            //删除换行符
            val noEnterStr = base64Str.replace("\n", "")
            return noEnterStr
        } catch (e: Exception) {
            WCommonUtils.okLogE("公钥加密异常：${e.printStackTrace()}")
        }
        return null
    }
}
