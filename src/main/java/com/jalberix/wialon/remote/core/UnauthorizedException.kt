/*
 * Thrown for HTTP 401; BaseApi.throwNetworkException matches the status against CODE.
 */
package com.jalberix.wialon.remote.core

class UnauthorizedException: ClientException(CODE, "401 Unauthorized") {
    companion object {
        const val CODE = 401
    }
}
