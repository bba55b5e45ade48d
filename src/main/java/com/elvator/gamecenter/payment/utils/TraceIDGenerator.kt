package com.elvator.gamecenter.payment.utils

/** This SDK's requests carry the same Request-Id as the chat's. */
typealias TraceIDGenerator = com.star.sdk.network.http.TraceIDGenerator
