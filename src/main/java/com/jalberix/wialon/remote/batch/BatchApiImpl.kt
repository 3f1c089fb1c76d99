/*
 * Posts a batch as one core/batch call and, when the reply carries no error, fills the builder's
 * own Batch with per-request results.
 */
package com.jalberix.wialon.remote.batch

import com.jalberix.wialon.remote.core.ApiClient
import com.jalberix.wialon.remote.core.BaseApi
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.parser.parseError
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

class BatchApiImpl(private val client: ApiClient) : BaseApi(), BatchApi {

    override fun batch(endpoint: String, batchBuilder: BatchBuilder, sid: String): RemoteResponse<Batch> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params()
            params.put("svc", "core/batch")
            params.put("params", batchBuilder.build())
            params.put("sid", sid)
            val responseJson: Response = client.callPost(url, params)
            // The body is converted to a JSON tree before the status check, and a non-successful
            // HTTP status is handed to throwNetworkException.
            val je = responseJson.body?.toJsonTree()
            if (!responseJson.isSuccessful) {
                throwNetworkException(responseJson)
            }
            // A top-level error object turns the whole call into an error response and leaves the
            // Batch unparsed.
            val err = parseError(je)
            if (err == null) {
                batchBuilder.batch.parse(je!!)
                RemoteResponse(batchBuilder.batch)
            } else {
                RemoteResponse(err)
            }
        }
    }
}
