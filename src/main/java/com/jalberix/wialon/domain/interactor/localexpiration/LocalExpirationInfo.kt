/*
 * Plain holder for the preformatted strings that GetLocalExpirationInfo produces.
 */
package com.jalberix.wialon.domain.interactor.localexpiration

class LocalExpirationInfo(
    val userName: String,
    val serverTime: String,
    val blockDate: String,
    val alertDate: String,
    val reason: String
)
