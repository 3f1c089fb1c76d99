/*
 * Outcomes of a push check: no subscription, a valid one, or one with another Fcm.
 */
package com.jalberix.wialon.domain.interactor.notifications

sealed class PushesCheckResult {
    object NoSubscription : PushesCheckResult()
    object HaveValidSubscription : PushesCheckResult()
    object HaveSubscriptionWithAnotherFcm : PushesCheckResult()
}
