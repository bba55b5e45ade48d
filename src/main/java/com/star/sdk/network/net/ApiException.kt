package com.star.sdk.network.net

/** A failed request as fetchRequest reports it: the text and code that go into its BaseResponse. */
class ApiException(val errorMessage: String?, val errorCode: Int) : Exception(errorMessage)
