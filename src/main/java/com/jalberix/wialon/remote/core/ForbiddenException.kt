/*
 * Thrown for HTTP 403; BaseApi selects it through CODE.
 */
package com.jalberix.wialon.remote.core

class ForbiddenException: ClientException(CODE, "403 Forbidden") {
    companion object {
        const val CODE = 403
    }
}
