/*
 * Fetches monitoring group ids from the session for hosting or non-hosting mode. The mode comes
 * from params, or from the session's current hosting mode when params gives null.
 */
package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetMonitoringGroupIds @Inject constructor(private val session: SessionRepository) :
    UseCase<MonitoringGroupIds>() {

    private var isHosting: Boolean? = null

    fun params(isHosting: Boolean?) = apply { this.isHosting = isHosting }

    override suspend fun run(): Either<Failure, MonitoringGroupIds> {
        // The resolved mode is written back to the field, so later runs reuse it unless params is
        // called again.
        isHosting = isHosting ?: session.isHostingMonitoringMode

        // Non-null here because of the fallback above, as long as the session property is
        // non-null.
        return session.getGroupsIds(isHosting!!).right()
    }

}
