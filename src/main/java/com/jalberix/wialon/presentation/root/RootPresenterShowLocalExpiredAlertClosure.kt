/*
 * Handles the outcome of a local expiration check and ignores failures. On success, it writes the
 * expiration info to the Firestore logger together with the API host and the ajax and local
 * versions from UrlSource.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.interactor.localexpiration.LocalExpirationInfo
import com.jalberix.wialon.firebase.FirestoreLogger

/**
 * It is a stateless singleton, so one instance can serve every call that needs this callback.
 */
internal object RootPresenterShowLocalExpiredAlertClosure : (Either<Failure, LocalExpirationInfo>) -> Unit {
    override fun invoke(it: Either<Failure, LocalExpirationInfo>) {
        it.either({ }, { info ->
            // Failures are ignored; the info is logged under the server host without the scheme
            FirestoreLogger.createCollection(
                UrlSource.mainApiUrl.replace("http://", ""),
                info,
                UrlSource.ajaxVersion,
                UrlSource.localVersion,
                true
            )
        })
    }
}
