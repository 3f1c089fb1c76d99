/*
 * Mosby MVP view with a single update call taking an active flag.
 */
package com.jalberix.wialon.presentation

import com.hannesdorfmann.mosby3.mvp.MvpView

interface BaseMvpView : MvpView {

    fun update(isActive: Boolean)
}
