/*
 * Thrown for HTTP 400; BaseApi matches response codes against CODE.
 */
package com.jalberix.wialon.remote.core

class BadRequestException: ClientException(CODE, "400 Bad Request") {
    companion object {
        const val CODE = 400
    }
}
