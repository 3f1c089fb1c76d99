/*
 * Takes no arguments and applies the RootPresenterAttachViewClosure10x1 action, built with this
 * closure, only when a view is attached.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.presentation.ifViewAttached

/**
 * Handles Event.HIDE_ACCOUNT_EXPIRATION_BADGE.
 */
internal class RootPresenterAttachViewClosure10(val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.ifViewAttached(RootPresenterAttachViewClosure10x1(this))
    }
}
