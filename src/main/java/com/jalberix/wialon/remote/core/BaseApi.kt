/*
 * Helpers for API subclasses that turn failures into this package's exceptions. Gson parse errors
 * become InvalidDataStructureException, and failed HTTP responses become status-specific network
 * exceptions.
 */
package com.jalberix.wialon.remote.core

import android.util.Log

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException

import okhttp3.Response

open class BaseApi {

    protected fun <T> withTry(block: (() -> T)): T {
        return try {
            block.invoke()
        } catch (exc: Exception) {
            // Every exception is logged and then rethrown, with Gson parse errors replaced and all
            // others passed through unchanged.
            Log.e("WITH_TRY", "Unexpected exception was catch in withTry block", exc)
            throw catchParsingException(exc)
        }
    }

    protected fun catchParsingException(exception: Exception): Exception =
        when (exception) {
            is JsonParseException, is JsonSyntaxException -> InvalidDataStructureException()
            else -> exception
        }

    protected fun throwNetworkException(response: Response) {
        val code = response.code
        val message = response.message
        // Code and message are read first, then the response is closed so its connection is
        // released before the throw.
        response.close()
        // Listed codes map to their own classes. Other 4xx and 5xx statuses fall back to the
        // generic class with the response's code and message, so 429 gives ClientException(429,
        // message). Any other status gives NetworkException.
        throw when (code) {
            BadRequestException.CODE -> BadRequestException()
            UnauthorizedException.CODE -> UnauthorizedException()
            ForbiddenException.CODE -> ForbiddenException()
            NotFoundException.CODE -> NotFoundException()
            InternalServerErrorException.CODE -> InternalServerErrorException()
            BadGatewayException.CODE -> BadGatewayException()
            ServiceUnavailableException.CODE -> ServiceUnavailableException()
            GatewayTimeoutException.CODE -> GatewayTimeoutException()
            in 400..499 -> ClientException(code, message)
            in 500..599 -> ServerException(code, message)
            else -> NetworkException(code, message)
        }
    }
}
