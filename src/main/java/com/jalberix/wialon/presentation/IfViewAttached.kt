package com.jalberix.wialon.presentation

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Mosby's ifViewAttached is protected; the closures split out of the presenters reach the view through this.
 */
@Suppress("DEPRECATION")
internal fun <V : MvpView> MvpBasePresenter<V>.ifViewAttached(action: MvpBasePresenter.ViewAction<V>) {
    view?.let { action.run(it) }
}
