/*
 * Thrown for HTTP 502; BaseApi picks it when the status equals CODE.
 */
package com.jalberix.wialon.remote.core

class BadGatewayException: ServerException(CODE, "502 Bad Gateway") {
    companion object {
        const val CODE = 502
    }
}
