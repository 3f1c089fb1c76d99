/*
 * Shows the loaded accounts, mapped with toData, on an attached view. On failure it only stops the
 * progress indicator and shows no error.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.data.mapper.toData
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppAccount

class AccountsListPresenterGetAccountsClosure(private val presenter: AccountsListPresenter):(Either<Failure, List<AppAccount>>)->Unit{
    override fun invoke(it: Either<Failure, List<AppAccount>>) {
        // When no view is attached, either outcome is dropped.
        it.either({presenter.ifViewAttached { it.stopProgress() }},
            {accounts->
                presenter.ifViewAttached { it.onAccountsListLoaded(accounts.map { it.toData() }) }})
    }
}
