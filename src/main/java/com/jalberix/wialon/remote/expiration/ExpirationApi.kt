/*
 * Declares the remote call that fetches account expiration data for a session from a server
 * endpoint.
 */
package com.jalberix.wialon.remote.expiration

import com.jalberix.wialon.data.repository.expiration.ExpirationData
import com.jalberix.wialon.remote.core.RemoteResponse

interface ExpirationApi {

    fun loadExpirationData(endpoint: String, paramsJson: String, sid: String): RemoteResponse<ExpirationData>
}
