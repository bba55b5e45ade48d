package com.star.sdk.network.net

import okhttp3.RequestBody

/** [data] as a JSON body, for callers that pass the object first: `body(rqMap, true)`. */
fun body(data: Any, isEncrypt: Boolean = false): RequestBody = data.body(isEncrypt)
