/*
 * View state for the active-screen settings screen: saving writes nothing to the Bundle and
 * applying changes nothing on the view, so restoring only reports whether a bundle existed.
 */
package com.jalberix.wialon.presentation.settings.activescreensettings

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class ActiveScreenSettingsState : RestorableViewState<ActiveScreenSettingsContract.ContractView> {
    companion object {

    }
    override fun saveInstanceState(out: Bundle) {

    }

    override fun apply(view: ActiveScreenSettingsContract.ContractView?, retained: Boolean) {

    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<ActiveScreenSettingsContract.ContractView>? {
        // A null bundle means nothing was saved, so null is returned instead of this state.
        if (bundle == null) {
            return null
        }
        return this
    }

    fun setStateLoading() {

    }

    fun setStateNothing() {

    }

}
