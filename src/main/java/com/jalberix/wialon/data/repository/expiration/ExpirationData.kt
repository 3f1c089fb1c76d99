/*
 * Mutable expiration figures and display flags, loaded remotely and cached locally.
 */
package com.jalberix.wialon.data.repository.expiration

data class ExpirationData(
    var flag: Int,
    var daysCurrent: Int,
    var minDaysCounter: Int,
    var shouldShowAlert: Boolean,
    var shouldShowBadge: Boolean
)
