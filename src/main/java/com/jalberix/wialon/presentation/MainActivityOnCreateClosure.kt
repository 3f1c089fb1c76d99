/*
 * Network callback bound to a MainActivity; each handler launches a main-thread coroutine so UI
 * work leaves the callback thread, and lost and available events go to block classes that receive
 * this callback.
 */
package com.jalberix.wialon.presentation

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainActivityOnCreateClosure internal constructor(
    internal val activity: MainActivity
) : ConnectivityManager.NetworkCallback() {

    override fun onUnavailable() {
        super.onUnavailable()
        GlobalScope.launch(Dispatchers.Main) {
            val backstack = activity.LCERouter.backstack
            // An empty or null backstack skips the check, so last() is never called on an empty
            // list.
            if (!backstack.isNullOrEmpty() && activity.LCERouter.backstack.last().controller() is LoadErrorController) {
                activity.loadErrorController?.showNoConnection(true)
            }
        }
    }

    override fun onLost(network: Network?) {
        super.onLost(network)
        GlobalScope.launch(Dispatchers.Main, block = MainActivityOnCreateOnLostClosure1x1(this))
    }

    override fun onAvailable(network: Network) {
        GlobalScope.launch(Dispatchers.Main, block = MainActivityOnCreateOnAvailableClosure1x1(this))
    }
}
