package com.star.sdk.data.utils

import android.content.Context
import android.text.TextUtils
import java.net.Inet4Address
import java.net.NetworkInterface

object NetWorkUtil {

    /**
     * The first non-loopback IPv4 address of this device, or null.
     */
    fun getHostIp(): String? = try {
        NetworkInterface.getNetworkInterfaces()?.toList()
            ?.flatMap { it.inetAddresses.toList() }
            ?.firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress
    } catch (e: Exception) {
        null
    }

    /**
     * Whether an HTTP proxy is set for the connection.
     */
    @Suppress("UNUSED_PARAMETER")
    fun isWifiProxy(context: Context): Boolean {
        val host = System.getProperty("http.proxyHost")
        val port = System.getProperty("http.proxyPort")?.toIntOrNull() ?: -1
        return !TextUtils.isEmpty(host) && port != -1
    }
}
