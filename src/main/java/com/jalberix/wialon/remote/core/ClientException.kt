/*
 * Base for 4xx failures; also thrown directly for unlisted 4xx codes.
 */
package com.jalberix.wialon.remote.core

open class ClientException(
    code: Int = 4,
    message: String = "4xx Client Error"
) : NetworkException(code, message)
