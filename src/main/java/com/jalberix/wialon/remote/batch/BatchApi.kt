/*
 * Sends a built batch under a session id and returns the parsed Batch.
 */
package com.jalberix.wialon.remote.batch

import com.jalberix.wialon.remote.core.RemoteResponse

interface BatchApi {

    fun batch(endpoint: String, batchBuilder: BatchBuilder, sid: String): RemoteResponse<Batch>

}
