/*
 * Thrown for HTTP 500; CODE is the status BaseApi matches on.
 */
package com.jalberix.wialon.remote.core

class InternalServerErrorException: ServerException(CODE, "500 Internal Server Error") {
    companion object {
        const val CODE = 500
    }
}
