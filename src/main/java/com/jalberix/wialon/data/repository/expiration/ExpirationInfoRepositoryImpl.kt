/*
 * Decides whether the account expiration badge shows and how many days to report, using remotely
 * loaded expiration data. It then broadcasts the matching show or hide event. The badge flag in
 * the locally cached copy can also be overwritten separately.
 */
package com.jalberix.wialon.data.repository.expiration

import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.wialon.AccountFlag
import com.jalberix.wialon.domain.entities.ExpirationInfo
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository

import javax.inject.Inject

class ExpirationInfoRepositoryImpl @Inject constructor(
    private val sessionLocal: SessionLocal,
    private val expirationLocal: ExpirationLocal,
    private val expirationRemote: ExpirationRemote,
    private val eventObservable: EventObservable
) : BaseRepository(), ExpirationInfoRepository {

    override fun getExpirationInfo(refresh: Boolean): ExpirationInfo = withTry {
        val data = expirationRemote.loadExpirationData(sessionLocal.sid)
        // Kotlin's infix and binds tighter than ==, so the alert is on only when every bit of the
        // mask is set in flag.
        var showAlert =
            data.flag and AccountFlag.SHOW_MIN_DAYS_ALERT_MASK.value == AccountFlag.SHOW_MIN_DAYS_ALERT_MASK.value

        // Days to report: daysCurrent 3 with minDaysCounter 0 gives 3, and daysCurrent 10 with
        // minDaysCounter 7 also gives 3. Daysurrent 20 with minDaysCounter 7 gives -1, because the
        // gap is over 5. Anything else, such as daysCurrent 0, gives 0.
        val minDaysHide = when {
            data.minDaysCounter <= 0 && data.daysCurrent in 1..5 -> data.daysCurrent
            data.daysCurrent > 0 && data.minDaysCounter >= 0 && (data.daysCurrent - data.minDaysCounter) in 1..5 ->
                data.daysCurrent - data.minDaysCounter
            data.daysCurrent - data.minDaysCounter > 5 -> -1
            else -> 0
        }

        // -1 falls outside 0..5, so a gap over five days hides the badge, while 0 still shows it
        // when the alert bit is set.
        val shouldShowBadge = showAlert && minDaysHide in 0..5

        if (shouldShowBadge) eventObservable.notify(Event.SHOW_ACCOUNT_EXPIRATION_BADGE)
        else eventObservable.notify(Event.HIDE_ACCOUNT_EXPIRATION_BADGE)


        ExpirationInfo(
            minDaysHide,
            shouldShowBadge,
            true
        )
    }

    /**
     * Read-modify-write of the cached record: only shouldShowBadge changes, then the whole object
     * is stored back.
     */
    override fun updateShouldShowExpirationBadge(shouldShow: Boolean) {
        val cachedData = expirationLocal.getCachedExpirationData()
        cachedData.shouldShowBadge = shouldShow
        expirationLocal.insertExpirationData(cachedData)
    }
}
