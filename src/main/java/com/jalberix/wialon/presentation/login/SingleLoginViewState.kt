/*
 * Keeps a single int state in the saved Bundle. When the restored state is STATE_LOGGING, apply
 * calls tryLogin on the view, so the controller resumes login on its next attach.
 */
package com.jalberix.wialon.presentation.login

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class SingleLoginViewState() : RestorableViewState<SingleLoginContract.ContractView> {

    companion object {
        /**
         * Building the key from the class name ties the saved entry to this view state within the
         * shared bundle.
         */
        private val KEY_STATE = SingleLoginViewState::class.java.name + "KeyState"

        private val STATE_DO_NOTHING = 0
        private val STATE_LOGGING = 1
    }

    private var state: Int = 0

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, state)
    }

    override fun apply(view: SingleLoginContract.ContractView?, retained: Boolean) {
        if (state == STATE_LOGGING) {
            view?.tryLogin()
        }
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<SingleLoginContract.ContractView>? {
        // With no bundle there is nothing to read, so null is returned instead of this instance.
        if (bundle == null) {
            return null
        }

        // getInt yields 0 when the key is absent, which equals STATE_DO_NOTHING, so apply then
        // does nothing.
        state = bundle.getInt(KEY_STATE)
        return this
    }

    fun setStateLogging() {
        state = STATE_LOGGING
    }
}
