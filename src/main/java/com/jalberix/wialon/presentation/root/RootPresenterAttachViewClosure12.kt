package com.jalberix.wialon.presentation.root

/**
 * Handles Event.SESSION_EXPIRED: the stored token no longer works, so the user signs in again.
 */
internal class RootPresenterAttachViewClosure12(private val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.appNavigator.goToAccountsListActiveLogin()
    }
}
