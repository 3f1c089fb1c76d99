/*
 * Base for 5xx failures; also thrown directly for unlisted 5xx codes.
 */
package com.jalberix.wialon.remote.core

open class ServerException(
    code: Int = 5,
    message: String = "5xx Server Error"
) : NetworkException(code, message)
