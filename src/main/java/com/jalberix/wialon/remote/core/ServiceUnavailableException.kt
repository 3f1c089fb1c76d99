/*
 * Thrown for HTTP 503, chosen by BaseApi when the status equals CODE.
 */
package com.jalberix.wialon.remote.core

class ServiceUnavailableException: ServerException(CODE, "503 Service Unavailable") {
    companion object {
        const val CODE = 503
    }
}
