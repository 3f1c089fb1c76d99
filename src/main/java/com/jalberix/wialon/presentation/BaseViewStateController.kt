/*
 * A pending flag tracks whether the current view still needs its state. It is set when a view is
 * created and cleared by whichever handles it first: the saved-bundle restore or preAttach. State
 * kept in memory is applied with retained true, and state rebuilt from the bundle with retained
 * false.
 */
package com.jalberix.wialon.presentation

import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.Controller
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

/**
 * [BaseController] with a Mosby view state: kept in memory while the controller lives, saved with the view state bundle.
 * A new view gets either [onNewViewStateInstance] or the state applied and [onViewStateInstanceRestored].
 */
abstract class BaseViewStateController<V : MvpView, P : MvpPresenter<V>, VS : RestorableViewState<V>> :
        BaseController<V, P> {

    constructor() : super()
    constructor(args: Bundle?) : super(args)

    var viewState: VS? = null
    /**
     * True from view creation until a state has been applied to, or created for, that view.
     */
    private var viewStatePending = false

    abstract fun createViewState(): VS

    abstract fun onNewViewStateInstance()

    open fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {}

    init {
        addLifecycleListener(object : LifecycleListener() {
            override fun postCreateView(controller: Controller, view: View) {
                viewStatePending = true
            }

            @Suppress("UNCHECKED_CAST")
            override fun onRestoreViewState(controller: Controller, savedViewState: Bundle) {
                // The bundle restore is skipped when a state is still in memory, because preAttach
                // applies that one instead.
                if (!viewStatePending || viewState != null) return
                // If the bundle holds no state or restoring it gives null, pending stays set and
                // preAttach creates a fresh state.
                val restored = createViewState().restoreInstanceState(savedViewState.getBundle(KEY_VIEW_STATE)) as VS?
                    ?: return
                viewState = restored
                viewStatePending = false
                applyViewState(restored, false)
            }

            override fun preAttach(controller: Controller, view: View) {
                // Runs on every attach, but the flag limits the work to the first attach after
                // each view creation.
                if (!viewStatePending) return
                viewStatePending = false
                val state = viewState
                if (state == null) {
                    viewState = createViewState()
                    onNewViewStateInstance()
                } else applyViewState(state, true)
            }

            override fun onSaveViewState(controller: Controller, outState: Bundle) {
                // Written only when a state exists, under the same key the restore above reads.
                viewState?.let { outState.putBundle(KEY_VIEW_STATE, Bundle().apply { it.saveInstanceState(this) }) }
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun applyViewState(state: VS, retained: Boolean) {
        state.apply(this as V, retained)
        onViewStateInstanceRestored(retained)
    }

    companion object {
        private const val KEY_VIEW_STATE = "BaseViewStateController.ViewState"
    }
}
