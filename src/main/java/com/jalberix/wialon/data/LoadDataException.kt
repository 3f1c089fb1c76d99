/*
 * DataException for load failures that forwards code, message and cause unchanged.
 */
package com.jalberix.wialon.data

import com.jalberix.wialon.EMPTY

class LoadDataException(code: Int = 0, message: String = EMPTY, cause: Throwable? = null) : DataException(code, message, cause)
