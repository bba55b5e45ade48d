package com.star.sdk.data.network.interceptor

/** The collector's requests carry the same common headers as the other gateway clients. */
typealias CommonRequestInterceptor = com.star.union.ad.http.interceptor.CommonRequestInterceptor
