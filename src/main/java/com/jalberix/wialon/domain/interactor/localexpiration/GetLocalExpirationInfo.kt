/*
 * Builds the text for a local expiration notice: the user name, the server time, the block date
 * and the alert date, all formatted in the server's time zone, plus the alert reason. Any
 * exception while reading or formatting leaves the defaults below in place. A success is returned
 * only while the session's isAlreadyLoggingExpiration flag is unset, and returning it sets that
 * flag, so later runs fail until the flag is cleared elsewhere.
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

class GetLocalExpirationInfo @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<LocalExpirationInfo>() {

    override suspend fun run(): Either<Failure, LocalExpirationInfo> {

        var userName = "unknown"
        var blockDate = ""
        var serverTime = ""
        var alertDate = ""
        var reason = "unknown"

        try {
            val blockTime = sessionRepository.dateOfLocalExpiration
            // Having no expiration date means there is nothing to report. This return happens
            // inside the try, so the logging flag stays untouched.
            if (blockTime == null) {
                return left(Failure.UnknownFailure)
            }

            val blockTimeWithZone = blockTime
            val alert = sessionRepository.dateOfExpirationAlert
            userName = sessionRepository.user.name
            val serverTimeWithZone = sessionRepository.serverTimeWithZone
            val timeZone = sessionRepository.serverTimeWithZone.timeZone
            // One pattern and the server's time zone format all three timestamps, so they agree
            // with each other whatever the device's own zone is.
            val format = SimpleDateFormat("d MMMM yyy, HH:mm:ss")
            format.timeZone = timeZone
            blockDate = format.format(blockTimeWithZone).toString()
            serverTime = format.format(serverTimeWithZone.timeInMs).toString()
            alertDate = format.format(alert.first).toString()
            reason = alert.second
        } catch (ex: Exception) {
            // Fall back to the default values
        }

        // The flag is checked only after formatting, so a failed read still gives an info object
        // of default values on the first run.
        return if (sessionRepository.isAlreadyLoggingExpiration) {
            left(Failure.UnknownFailure)
        } else {
            sessionRepository.setIsAlreadyLoggingExpiration(true)
            right(LocalExpirationInfo(userName, serverTime, blockDate, alertDate, reason))
        }
    }
}
