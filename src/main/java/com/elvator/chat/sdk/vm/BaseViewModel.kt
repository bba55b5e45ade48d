/*
 * Wraps coroutine network calls for view models and renews the auth token when a call reports a
 * token error. Two Retrofit API instances, one per network type, share one interceptor and a
 * line-switch listener that replaces the matching instance and wipes stored line-speed data.
 * launch runs a request through fetchRequest and calls refreshAuthToken on a token error, which
 * stores the new token in NConstant.AUTH_TOKEN.
 */
package com.elvator.chat.sdk.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.beans.ResponseBean
import com.star.sdk.network.listener.MultilineMonitoringListener
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.okLogE
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.net.onTokenErr
import com.star.sdk.network.net.onWithCodeMsg
import com.star.sdk.network.net.body
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.bean.SdkInitResponseBean
import com.elvator.chat.sdk.network.ChatWorkApi
import com.elvator.chat.sdk.network.OpenGatewayWorkApi
import com.elvator.chat.sdk.network.interceptor.NetErrorRequestInterceptor
import com.elvator.chat.sdk.utils.SharedPreferencesUtil
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /**
     * Set while a token refresh is in flight so that repeated token errors start only one refresh.
     * It is cleared when the refresh request finishes, whatever its result.
     */
    private var isRefreshAuthTokenIng = false

    /**
     * The same interceptor instance goes to every Retrofit build in this class, including the
     * instances rebuilt by the listener.
     */
    private val extInterceptor by lazy {
        NetErrorRequestInterceptor()
    }

    /**
     * refreshAuthToken clears this map before building its request body, so entries left by other
     * callers do not reach the refresh request.
     */
    internal val rqMap by lazy {
        hashMapOf<String, Any>()
    }

    // 定义listener变量，用于监听线路切换
    private val listener = object : MultilineMonitoringListener {
        override fun onMultilineMonitoringBack(lineType: Int) {
            // 按线路类型重建对应的接口实例
            if (lineType == 0) {
                // Type 0 replaces the chat API, and every other value replaces the open gateway
                // API.
                netWorkApi = ApiClient.getRetrofit(
                    netType = 0,
                    extInterceptor = extInterceptor
                ).create(ChatWorkApi::class.java)
            } else {
                netWorkApiOpenGateway = ApiClient.getRetrofit(
                    netType = 1,
                    extInterceptor = extInterceptor
                ).create(OpenGatewayWorkApi::class.java)
            }
            // 清空原有的线路测速数据
            SharedPreferencesUtil.saveDataToSharedPreferences(
                ChatApplication.INSTANT,
                "star_SpPongBeanKey_v2",
                ""
            )
        }
    }

    /**
     * The listener property is declared above these, so it is already initialized when these
     * initializers pass it to getRetrofit.
     */
    var netWorkApi: ChatWorkApi = ApiClient.getRetrofit(
        netType = 0,
        extMultilineMonitoringListener = listener,
        extInterceptor = extInterceptor
    ).create(ChatWorkApi::class.java)
    var netWorkApiOpenGateway: OpenGatewayWorkApi = ApiClient.getRetrofit(
        netType = 1,
        extMultilineMonitoringListener = listener,
        extInterceptor = extInterceptor
    ).create(OpenGatewayWorkApi::class.java)

    /** 返回结果 */
    val liveResponseData = MutableLiveData<ResponseBean>()

    /**
     * The response is not handed back to the caller; the only outcome handled here is a token
     * error, which is logged and then triggers refreshAuthToken.
     */
    fun <T> launch(
        showLoading: Boolean = false,
        block: suspend () -> BaseResponse<T>
    ) {
        viewModelScope.launch {
            val rs = fetchRequest(isShowToast = showLoading) {
                block()
            }
            rs.onTokenErr { code, msg ->
                "Token异常 code:$code>>>msg:$msg".okLogE()
                refreshAuthToken()
            }
        }
    }

    fun refreshAuthToken() {
        // If two requests get token errors back to back, the first sets the flag and starts the
        // refresh, and the second returns here.
        if (isRefreshAuthTokenIng) {
            return
        }
        isRefreshAuthTokenIng = true
        // The refresh runs directly in viewModelScope, so a token error on its own result does not start another refresh.
        viewModelScope.launch {
            try {
                fetchRequest<SdkInitResponseBean?>(
                    isShowToast = true,
                    block = {
                        rqMap.clear()
                        val rqBody = rqMap.body(true)
                        netWorkApiOpenGateway.refreshAuthToken(params = rqBody)
                    })
                    .onSuccess {
                        isRefreshAuthTokenIng = false
                        // A null body leaves the previous token in place.
                        it?.let { bin ->
                            NConstant.AUTH_TOKEN = bin.token
                        }
                    }.onWithCodeMsg { code, msg ->
                        isRefreshAuthTokenIng = false
                    }
            } finally {
                // Resets the flag even when the request throws, so a failed refresh does not block
                // later ones.
                isRefreshAuthTokenIng = false
            }
        }
    }
}
