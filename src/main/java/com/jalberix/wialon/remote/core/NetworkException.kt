/*
 * Root of the HTTP failure exceptions; code holds the status, defaulting to 0.
 */
package com.jalberix.wialon.remote.core

open class NetworkException(
    val code: Int = 0,
    message: String = ""
) : Exception(message)
