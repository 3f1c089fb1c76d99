/*
 * Routes the result of loading all groups through Either.either, sending a Failure to
 * ContentVisibilityPresenterLoadAllGroupsClosure1x1 and the group list to
 * LoadAllGroupsSuccessHandler, each given this closure to reach the presenter.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Group

class ContentVisibilityPresenterLoadAllGroupsClosure(
    val presenter: ContentVisibilityPresenter
) : (Either<Failure, List<Group>>) -> Unit {
    override fun invoke(result: Either<Failure, List<Group>>) {
        result.either(
            ContentVisibilityPresenterLoadAllGroupsClosure1x1(this),
            LoadAllGroupsSuccessHandler(this)
        )
    }
}
