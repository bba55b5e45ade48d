/*
 * Builds Retrofit clients that share one lenient Gson and run over fresh OkHttp clients with
 * 15-second read, write and connect timeouts. Each OkHttp client adds CommonRequestInterceptor,
 * then RetryAndChangeUrlInterceptor (given the same netType used for the base URL), then any
 * caller interceptor, and, when NConstant.isDeBug is set, body-level logging. Two cached instances
 * are created on first access: one on BASE_URL and one on OPEN_GATEWAY_BASE_URL. apiService and
 * createApi always go through the BASE_URL instance.
 */
package com.star.sdk.network.net

import com.google.gson.GsonBuilder
import com.star.sdk.network.interceptor.CommonRequestInterceptor
import com.star.sdk.network.interceptor.RetryAndChangeUrlInterceptor
import com.star.sdk.network.listener.MultilineMonitoringListener
import com.star.sdk.network.tools.NConstant
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private const val TIME_OUT = 15L

    /**
     * Lenient parsing accepts some malformed JSON that strict Gson would reject.
     */
    private val gson by lazy {
        GsonBuilder().setLenient().create()
    }

    /**
     * Uses netType 0 with no listener and no extra interceptor.
     */
    val retrofit: Retrofit by lazy { getRetrofit() }

    /**
     * Passing 1, a non-zero value, selects OPEN_GATEWAY_BASE_URL and also hands urlType 1 to
     * RetryAndChangeUrlInterceptor.
     */
    val retrofitOpenGateWay: Retrofit by lazy { getRetrofit(1) }

    /**
     * netType 0 selects BASE_URL and any other value selects OPEN_GATEWAY_BASE_URL. Each call
     * builds a new Retrofit and OkHttpClient, so nothing is shared between calls.
     */
    fun getRetrofit(netType: Int = 0, extMultilineMonitoringListener: MultilineMonitoringListener? = null, extInterceptor: Interceptor? = null): Retrofit {
        return Retrofit.Builder()
            .baseUrl(if (netType == 0) NConstant.BASE_URL else NConstant.OPEN_GATEWAY_BASE_URL)
            .client(getOkHttpClient(netType, listener = extMultilineMonitoringListener, interceptor = extInterceptor))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    val apiService: NetWorkApi by lazy { retrofit.create(NetWorkApi::class.java) }

    /**
     * T is resolved at the call site, and a new service proxy is created on each call, always
     * against the BASE_URL instance.
     */
    inline fun <reified T> createApi(): T {
        return retrofit.create(T::class.java)
    }

    private fun getOkHttpClient(
        urlType: Int = 0,
        isEnable: Boolean = true,
        listener: MultilineMonitoringListener? = null,
        interceptor: Interceptor? = null,
    ): OkHttpClient {
        // getRetrofit never passes isEnable, so it stays true and the interceptors below are
        // always added.
        val builder = OkHttpClient.Builder().run {
            readTimeout(TIME_OUT, TimeUnit.SECONDS)
            writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            // OkHttp runs application interceptors in the order they are added, so the caller's
            // interceptor sees the request after the two built-in ones.
            if (isEnable) {
                addInterceptor(CommonRequestInterceptor())
                addInterceptor(RetryAndChangeUrlInterceptor(urlType, listener))
                interceptor?.let {
                    addInterceptor(interceptor)
                }
            }
            // Because it is added last, the logger prints the request as changed by every earlier
            // interceptor.
            if (NConstant.isDeBug) {
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                addInterceptor(httpLoggingInterceptor)
            }
            // Returns the configured builder from run.
            this
        }
        return builder.build()
    }
}
