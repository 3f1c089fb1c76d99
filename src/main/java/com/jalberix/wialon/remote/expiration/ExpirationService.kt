/*
 * Loads expiration data for a session by building the JSON params and passing the API's
 * RemoteResponse through checkError, which yields the ExpirationData. The endpoint comes from
 * urlHelper.apiUrl.
 */
package com.jalberix.wialon.remote.expiration

import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.expiration.ExpirationData
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.remote.core.BaseService

class ExpirationService(
    private val expirationApi: ExpirationApi,
    private val urlHelper: UrlHelper
) : BaseService(),
    ExpirationRemote {

    override fun loadExpirationData(sid: String): ExpirationData {
        val params = JsonObject()
        // Type 2 equals TYPE_DETAILED_INFORMATION; the companion's other value, 1, is
        // TYPE_MINIMAL_INFORMATION.
        params.addProperty("type", 2)

        return checkError(expirationApi.loadExpirationData(urlHelper.apiUrl, params.toString(), sid))
    }

    companion object {
        const val TYPE_MINIMAL_INFORMATION = 1
        const val TYPE_DETAILED_INFORMATION = 2
    }
}
