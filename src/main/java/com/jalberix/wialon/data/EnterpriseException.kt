/*
 * Exception whose code and message are both vars, so they can be reassigned after construction.
 */
package com.jalberix.wialon.data

import com.jalberix.wialon.EMPTY

class EnterpriseException(var code: Int = 0, override var message: String = EMPTY) : Exception(message)
