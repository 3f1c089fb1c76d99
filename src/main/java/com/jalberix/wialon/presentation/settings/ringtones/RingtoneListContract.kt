/*
 * Declares the view and presenter pair for the ringtone list screen, whose view exposes one
 * callback, onRestored.
 */
package com.jalberix.wialon.presentation.settings.ringtones

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface RingtoneListContract {
    interface ContractView : MvpView {
        fun onRestored()
    }

    interface Presenter : MvpPresenter<ContractView>
}
