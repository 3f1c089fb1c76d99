package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetHardwareType @Inject constructor(private val itemRepository: ItemRepository, private val sessionRepository: SessionRepository): UseCase<String>() {

    /**
     * Kept between runs, so a later run without params reuses the last id.
     */
    private var hwId: Long? = null

    /**
     * Call this before running; it returns the same instance for chaining.
     */
    fun params(hwId: Long): GetHardwareType {
        this.hwId = hwId
        return this
    }

    override suspend fun run(): Either<Failure, String> {
       // With no id set, the run fails with UnknownFailure. Otherwise the repository looks up the
       // hardware using the session id.
       return hwId?.let {
            right(itemRepository.getHardware(it, sessionRepository.sid))
        } ?: left(Failure.UnknownFailure)
    }
}
