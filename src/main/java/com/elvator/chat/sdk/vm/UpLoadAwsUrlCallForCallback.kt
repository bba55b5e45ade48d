package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.UpLoadRequest

/**
 * 上传aws
 */
suspend fun ChatViewModel.upLoadAwsUrlCallForCallback(type: String, sessionId: String, suffix: String) = netWorkApiOpenGateway.upLoadAwsUrl(UpLoadRequest(type, sessionId, suffix).body(true))
