/*
 * A closed set of singleton failure kinds, so a when over them can be exhaustive; UseCase's
 * exception mapping yields five of them.
 */
package com.jalberix.wialon.domain.core.failure

/**
 * Why a use case gave no result
 */
sealed class Failure {
    object UnknownFailure : Failure()
    object UnresolvedZone : Failure()
    object InvalidTokenFailure : Failure()
    object AccessDeniedFailure : Failure()
    object FcmTokenNotAvailable : Failure()
    object NoSidFailure : Failure()
    object LocalExpirationFailure : Failure()
}
