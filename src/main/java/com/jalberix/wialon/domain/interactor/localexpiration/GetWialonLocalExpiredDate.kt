/*
 * Decides whether to remind the user about a local expiration date. It succeeds only when a block
 * date exists and the last expiration alert is more than one day older than the server time. The
 * resulting pair tells whether the block date has already passed, and gives that date as day,
 * month name and year in the server's time zone.
 */
package com.jalberix.wialon.domain.interactor.localexpiration

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import java.text.SimpleDateFormat
import javax.inject.Inject

class GetWialonLocalExpiredDate @Inject constructor(
        private val sessionRepository: SessionRepository) : UseCase<Pair<Boolean, String>>() {

    override suspend fun run(): Either<Failure, Pair<Boolean, String>> {
        val blockTime: Long? = sessionRepository.dateOfLocalExpiration
        val lastBlockAlert: Long = sessionRepository.dateOfLastExpirationAlert
        val currentTime: Long = sessionRepository.serverTimeWithZone.timeInMs

        return when {
            blockTime == null -> left(Failure.UnknownFailure)
            (currentTime - lastBlockAlert) > ONE_DAY_IN_MILLIS -> {
                val timeZone = sessionRepository.serverTimeWithZone.timeZone
                val format = SimpleDateFormat("d MMMM yyy")
                format.timeZone = timeZone
                val formattedDateOfLocalExpiration = format.format(blockTime).toString()

                right(Pair(blockTime < currentTime, formattedDateOfLocalExpiration))
            }
            else -> left(Failure.UnknownFailure)
        }
    }

    companion object {
        /**
         * 1000 ms × 60 × 60 × 24 = 86,400,000 ms.
         */
        private const val ONE_DAY_IN_MILLIS = 1000 * 60 * 60 * 24
    }
}
