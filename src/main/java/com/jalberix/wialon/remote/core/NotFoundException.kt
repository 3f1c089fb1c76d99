/*
 * Thrown for HTTP 404; a ClientException, so 4xx handlers catch it.
 */
package com.jalberix.wialon.remote.core

class NotFoundException: ClientException(CODE, "404 Not Found") {
    companion object {
        const val CODE = 404
    }
}
