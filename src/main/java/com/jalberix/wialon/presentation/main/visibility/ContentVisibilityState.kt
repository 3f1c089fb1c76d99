/*
 * A Mosby restorable view state that holds no data. Saving writes nothing to the Bundle, restoring
 * returns this same instance unchanged, and apply leaves the view untouched.
 */
package com.jalberix.wialon.presentation.main.visibility

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class ContentVisibilityState : RestorableViewState<ContentVisibilityContract.ContractView> {
    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<ContentVisibilityContract.ContractView> {
        return this
    }

    override fun apply(view: ContentVisibilityContract.ContractView?, retained: Boolean) {

    }

    override fun saveInstanceState(out: Bundle) {
    }
}
