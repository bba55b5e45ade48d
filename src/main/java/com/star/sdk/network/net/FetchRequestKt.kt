/*
 * Runs a suspend request inside try/catch, so callers always get a BaseResponse instead of an
 * exception. A thrown error is mapped by getApiException to a code and a localized message, and a
 * toast can optionally be shown on the main thread. The extension helpers compare code with
 * NetWorkStatusCode.SUCCESS (20000), or with 90012, and return the same response so they can be
 * chained.
 */
@file:JvmName("FetchRequestKt")

package com.star.sdk.network.net

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException
import retrofit2.HttpException

/**
 * 请求数据，异常时返回带错误码的 BaseResponse
 */
suspend fun <T> fetchRequest(
    isShowToast: Boolean = false,
    needRefreshToken: Boolean = false,
    block: suspend (ApiClient) -> BaseResponse<T>
): BaseResponse<T> {
    // Any Throwable from block becomes an error response instead of propagating.
    return try {
        block.invoke(ApiClient)
    } catch (e: Throwable) {
        ("网络请求异常：$e").okLogE()
        val apiException = getApiException(e)
        // No toast when the message is null (no application) or empty (a cancelled job).
        if (isShowToast) apiException.errorMessage?.takeIf { it.isNotEmpty() }?.let { showToast(it) }
        // Example: an UnknownHostException with no application context gives code -100 and message
        // "ERR".
        BaseResponse(
            code = apiException.errorCode,
            message = apiException.errorMessage ?: "ERR",
            msg = null,
        )
    }
}

/**
 * code为success时调用
 */
inline fun <T> BaseResponse<T>.onSuccess(block: (data: T?) -> Unit): BaseResponse<T> {
    // On code 20000 the block runs with data, which may still be null.
    if (NetWorkStatusCode.SUCCESS == code) {
        block(data)
    }
    return this
}

/**
 * onSuccess不调用，表示失败
 */
inline fun <T> BaseResponse<T>.onFailure(block: (data: T?) -> Unit): BaseResponse<T> {
    // Runs exactly when onSuccess does not.
    if (NetWorkStatusCode.SUCCESS != code) {
        block(data)
    }
    return this
}

/**
 * code不是success时调用
 */
inline fun <T> BaseResponse<T>.onWithCodeFailure(block: (code: Int) -> Unit): BaseResponse<T> {
    if (NetWorkStatusCode.SUCCESS != code) {
        block(code)
    }
    return this
}

/**
 * code不是success时调用
 */
inline fun <T> BaseResponse<T>.onWithMsgFailure(block: (message: String?) -> Unit): BaseResponse<T> {
    if (NetWorkStatusCode.SUCCESS != code) {
        // message is preferred and msg is the fallback.
        block(message ?: msg)
    }
    return this
}

/**
 * code不是success时调用
 */
inline fun <T> BaseResponse<T>.onWithCodeMsg(block: (code: Int, message: String?) -> Unit): BaseResponse<T> {
    if (NetWorkStatusCode.SUCCESS != code) {
        block(code, message ?: msg)
    }
    return this
}

/**
 * code为90012时调用
 */
inline fun <T> BaseResponse<T>.onTokenErr(block: (code: Int, message: String?) -> Unit): BaseResponse<T> {
    // 90012 is also a non-SUCCESS code, so the failure helpers fire for it too.
    if (90012 == code) {
        block(code, message ?: msg)
    }
    return this
}

/**
 * Connection, timeout, JSON and unknown errors get -100 with a localized string. HttpException
 * keeps its HTTP status, and ApiException passes through unchanged.
 */
private fun getApiException(e: Throwable): ApiException {
    ("网络异常：" + e.stackTraceToString()).okLogW(isDebug = true)
    val ex = when (e) {
        is UnknownHostException -> {
            val errorMessage = getErrorMsg(R.string.star_net_networkInstability)
            ApiException(
                errorMessage,
                -100
            )
        }
        is JSONException -> {
            val errorMessage = getErrorMsg(R.string.star_net_dataException)
            ApiException(
                errorMessage,
                -100
            )
        }
        is SocketTimeoutException -> {
            val errorMessage = getErrorMsg(R.string.star_net_connectionTimeout)
            ApiException(
                errorMessage,
                -100
            )
        }
        is ConnectException -> {
            val errorMessage = getErrorMsg(R.string.star_net_connectionError)
            ApiException(
                errorMessage,
                -100
            )
        }
        is HttpException -> {
            // The code is the HTTP status, for example 404.
            ApiException(
                e.message.toString(),
                e.code()
            )
        }
        is IllegalStateException -> {
            // Only an exact message match counts as cancellation. It gets an empty message so
            // fetchRequest shows no toast.
            if (e.message == "Job was cancelled") {
                ApiException(
                    "",
                    -100
                )
            } else {
                ApiException(
                    "ERR_MSG： ${e.message}",
                    -100
                )
            }
        }
        is ApiException -> {
            e
        }
        else -> {
            val errorMessage = getErrorMsg(R.string.star_net_unknownError)
            ApiException(
                errorMessage,
                -100
            )
        }
    }
    return ex
}

private fun showToast(text: String) {
    // Without an application context nothing is shown.
    val app = NConstant.application ?: return
    // Toast needs a looper thread, so posting to the main looper lets this be called from any
    // coroutine thread.
    Handler(Looper.getMainLooper()).post { Toast.makeText(app, text, Toast.LENGTH_SHORT).show() }
}

private fun getErrorMsg(
    @StringRes stringRes: Int,
    context: Context? = NConstant.application
): String? {
    // Returns null when no context is available.
    return context?.getString(stringRes)
}
