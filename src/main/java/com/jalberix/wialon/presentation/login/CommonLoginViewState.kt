/*
 * Holds no state: restoring returns this same instance, and applying and saving do nothing, so the
 * screen depends only on the controller's args.
 */
package com.jalberix.wialon.presentation.login

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class CommonLoginViewState : RestorableViewState<CommonLoginContract.ContractView> {
    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<CommonLoginContract.ContractView> {
        return this
    }

    override fun apply(view: CommonLoginContract.ContractView?, retained: Boolean) {

    }

    override fun saveInstanceState(out: Bundle) {

    }

}
