/*
 * Writes an expiration alert or block record for a user to Firestore. createCollection builds a
 * map keyed by the record type and stores it in the document named after the user within the given
 * collection, merging it with what is already stored there.
 */
package com.jalberix.wialon.firebase

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.jalberix.wialon.domain.interactor.localexpiration.LocalExpirationInfo

object FirestoreLogger {

    /**
     * Set on each call to the document just written; nothing else in this object reads it.
     */
    private var currentDocument: DocumentReference? = null

    fun createCollection(
        collectionName: String,
        info: LocalExpirationInfo,
        wsdk: String,
        localV: String,
        isAlert: Boolean
    ) {
        // The key keeps alert and block records apart, so both can sit in one user document.
        val exceptionType = if (isAlert) "a_alert" else "a_block"
        val logger = hashMapOf(
            exceptionType to hashMapOf<String, Any?>(
                "server_time" to info.serverTime,
                "block_date" to info.blockDate,
                "alert_date" to info.alertDate,
                "wsdk_version" to wsdk,
                "local_version" to localV,
                "reason" to info.reason
            )
        )

        currentDocument = FirebaseFirestore.getInstance().collection(collectionName)
            .document(info.userName)
        // With merge, fields absent from this write are kept, so writing an alert leaves an
        // earlier block entry in place.
        currentDocument!!.set(logger, SetOptions.merge())
    }
}
