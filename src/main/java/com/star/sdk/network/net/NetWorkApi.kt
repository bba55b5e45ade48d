package com.star.sdk.network.net

/** ApiClient's default service; the chat's requests live in its own ChatWorkApi and OpenGatewayWorkApi. */
interface NetWorkApi
