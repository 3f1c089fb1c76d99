/*
 * Fetches account expiration info from its repository and passes on the refresh flag set by
 * params. If params was not called first, run fails with UnknownFailure.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.entities.ExpirationInfo
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository
import javax.inject.Inject

class CheckAccountExpiration @Inject constructor(
        private val expirationInfoRepository: ExpirationInfoRepository
) : UseCase<ExpirationInfo>() {
    /**
     * This field stays null until params sets it, and run treats null as a missing parameter.
     */
    private var refresh: Boolean? = null

    fun params(refresh: Boolean): CheckAccountExpiration {
        this.refresh = refresh
        return this
    }

    override suspend fun run(): Either<Failure, ExpirationInfo> {
        // The value is copied to a local val so that the null check smart-casts it to Boolean.
        val refreshParam = refresh
        return if (refreshParam == null) {
            left(Failure.UnknownFailure)
        } else {
            right(
                    expirationInfoRepository.getExpirationInfo(refreshParam)
            )
        }
    }
}
