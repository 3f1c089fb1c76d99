/*
 * Thrown by BaseApi.withTry in place of Gson parsing exceptions.
 */
package com.jalberix.wialon.remote.core

class InvalidDataStructureException(
    message: String = "Can't parse response",
    cause: Exception? = null
) : Exception(message, cause)
