/*
 * Base data-layer exception with an integer code; it defaults to code 0 and an empty message.
 */
package com.jalberix.wialon.data

import com.jalberix.wialon.EMPTY

open class DataException(val code: Int = 0, message: String = EMPTY, cause: Throwable? = null) : Exception(message, cause)
