/*
 * Fetches account expiration data by posting the caller's params and session id to the
 * core/get_account_data service. Inside withTry, a non-successful HTTP status goes to
 * throwNetworkException, and otherwise the body is parsed by parseExpirationMessageResponse.
 */
package com.jalberix.wialon.remote.expiration

import com.jalberix.wialon.data.repository.expiration.ExpirationData
import com.jalberix.wialon.remote.core.ApiClient
import com.jalberix.wialon.remote.core.BaseApi
import com.jalberix.wialon.remote.core.RemoteResponse

class ExpirationApiImpl(
    private val client: ApiClient
) : BaseApi(), ExpirationApi {
    override fun loadExpirationData(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<ExpirationData> {
        return withTry {
            // The path is appended directly, so an endpoint ending in a slash yields a double
            // slash.
            val url: String = endpoint + "/wialon/ajax.html"
            val queryParams = ApiClient.Params()
            queryParams.put("svc", "core/get_account_data")
            queryParams.put("params", paramsJson)
            queryParams.put("sid", sid)

            val response = client.callPost(url, queryParams)
            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            parseExpirationMessageResponse(response)
        }
    }
}
