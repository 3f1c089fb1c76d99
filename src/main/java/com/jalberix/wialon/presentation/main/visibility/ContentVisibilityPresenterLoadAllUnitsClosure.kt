/*
 * Routes the result of loading all units through Either.either: a Failure goes to
 * LoadAllUnitsFailureHandler, the unit list to LoadAllUnitsSuccessHandler, each holding this
 * closure to reach the presenter.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.SimpleUnit

class ContentVisibilityPresenterLoadAllUnitsClosure(
    val presenter: ContentVisibilityPresenter
) : (Either<Failure, List<SimpleUnit>>) -> Unit {
    override fun invoke(result: Either<Failure, List<SimpleUnit>>) {
        result.either(
            LoadAllUnitsFailureHandler(this),
            LoadAllUnitsSuccessHandler(this)
        )
    }
}
