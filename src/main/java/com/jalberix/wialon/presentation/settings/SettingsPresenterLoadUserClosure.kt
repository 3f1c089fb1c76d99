/*
 * Routes a user load result: a Failure goes to UserLoadFailureHandler, and an AppUser goes to
 * UserLoadedHandler, which reaches the presenter through this closure.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUser

internal class SettingsPresenterLoadUserClosure(val presenter: SettingsPresenter)
    : (Either<Failure, AppUser>) -> Unit {

    override fun invoke(either: Either<Failure, AppUser>) {
        either.either(
            UserLoadFailureHandler,
            UserLoadedHandler(this)
        )
    }
}
