@file:JvmName("RequestBodyUtilsKt")

package com.star.sdk.network.net

import com.google.gson.Gson
import com.star.sdk.network.http.RSAUtil
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

private val gson by lazy {
    Gson()
}

/**
 * 转体方式json返回body
 */
fun Any.body(isFormData: Boolean = false, mediaType: MediaType? = com.star.sdk.network.net.mediaType): RequestBody {
    val requestStr = gson.toJson(this)
    // A null mediaType falls back to JSON with UTF-8.
    return RequestBody.create(mediaType ?: com.star.sdk.network.net.mediaType, requestStr)
}
/**
 * 返回 RSAUtil.buildSign 生成的数据
 */
fun Any.toSignatureStr(): String {
    // This signs Gson's JSON for this object. Default Gson leaves out null fields.
    val requestStr = gson.toJson(this)
    val rqContent = RSAUtil.buildSign(requestStr)
    ("requestStr:$requestStr\nrqContent:$rqContent").okLogE()
    return rqContent
}

fun String.body(mediaType: MediaType? = com.star.sdk.network.net.mediaType): RequestBody {
    // Unlike the other overloads, a null mediaType is passed on unchanged.
    return RequestBody.create(mediaType, this)
}

private val mediaType: MediaType? by lazy { "application/json; charset=utf-8".toMediaTypeOrNull() }

fun ByteArray.body(mediaType: MediaType? = com.star.sdk.network.net.mediaType): RequestBody {
    return RequestBody.create(mediaType ?: com.star.sdk.network.net.mediaType, this)
}
