/*
 * Suspending ChatViewModel extension that returns the gateway's app config response unchanged.
 */
package com.elvator.chat.sdk.vm

suspend fun ChatViewModel.appConfigInfoRequest() = netWorkApiOpenGateway.getAppConfigInfo()
