/*
 * Holds either a result or an error, never both, because only the single-value constructors are
 * public.
 */
package com.jalberix.wialon.remote.core

import com.jalberix.wialon.remote.model.Error

class RemoteResponse<out T> private constructor(val result: T?, val error: Error?) {

    constructor(error: Error): this(null, error)
    constructor(result: T): this(result, null)

    val isSuccessful: Boolean
        get() = error == null
}
