/*
 * A view state that keeps nothing: applying it leaves the view untouched, saving writes nothing to
 * the bundle, and restoring returns this same instance.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class TemplatesState : RestorableViewState<TemplatesContract.ContractView> {

    override fun apply(view: TemplatesContract.ContractView?, retained: Boolean) {
        //                        no-op
    }

    override fun saveInstanceState(out: Bundle) {
        //                        no-op
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<TemplatesContract.ContractView> {
        return this
    }
}
