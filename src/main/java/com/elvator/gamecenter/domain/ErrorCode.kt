package com.elvator.gamecenter.domain

/**
 * Result codes: 20000 success; 20102 cancelled; 20201-20299 third-party login failures; 20301-20399
 * failures in the SDK's own login steps; 30001 network failure.
 */
object ErrorCode {
    enum class Server(@JvmField val code: Int, @JvmField val msg: String) {
        SUCCESS(20000, "success"),
        THIRD_AUTH_ERROR(20201, "third party authorization failed"),
        GOOGLE_SERVICE_IS_NOT_Available(20202, "google service is not available"),
        NOT_LOGIN(20301, "not login"),
        PARAMS_NOT_FOUND(20302, "params is not found"),
        NETWORK_ERROR(30001, "network is disConnection")
    }
}
