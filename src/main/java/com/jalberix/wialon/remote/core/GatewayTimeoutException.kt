/*
 * Thrown for HTTP 504; a ServerException, so 5xx handlers catch it.
 */
package com.jalberix.wialon.remote.core

class GatewayTimeoutException: ServerException(CODE, "504 Gateway Timeout") {
    companion object {
        const val CODE = 504
    }
}
