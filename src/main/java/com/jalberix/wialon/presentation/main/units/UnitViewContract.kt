/*
 * Contract between the units view and presenter: the presenter is asked to resolve a Position, and
 * the view receives Spanned text through updateAddress.
 */
package com.jalberix.wialon.presentation.main.units

import android.text.Spanned
import com.jalberix.wialon.domain.entities.Position
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class UnitViewContract {
    interface ContractView : MvpView {
        fun updateAddress(address: Spanned)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun resolveAddress(position: Position)
    }
}
