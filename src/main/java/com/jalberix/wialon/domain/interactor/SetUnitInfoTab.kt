/*
 * Saves a pair of integers as the session repository's unitInfoTab; params stores the pair and run
 * writes it.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject
import kotlin.Pair

class SetUnitInfoTab @Inject constructor(private val sessionRepository: SessionRepository) :
    UseCase<Unit>() {
    private var index: Pair<Int, Int>? = null

    fun params(index: Pair<Int, Int>) = this.apply {
        this.index = index
    }

    override suspend fun run(): Either<Failure, Unit> {
        // index!! throws if params was not called first; a later params call replaces the pair
        // written on the next run.
        sessionRepository.unitInfoTab = index!!
        return Unit.right()
    }
}
