/*
 * DataException for invalid data; its code is always the base default 0.
 */
package com.jalberix.wialon.data

import com.jalberix.wialon.EMPTY

class InvalidDataException(message: String = EMPTY, cause: Throwable? = null) : DataException(message = message, cause = cause)
