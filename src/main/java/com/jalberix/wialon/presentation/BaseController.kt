/*
 * Base for screens hosted in MainActivity. Besides tying a presenter to the view lifecycle, it
 * gives subclasses navigation, colored full-screen alerts, a progress dialog bound to the view,
 * and a connectivity check. The helpers reach the activity by casting it to MainActivity. The
 * alert helpers skip silently when that cast fails, while component and a back-stack
 * showFullScreen throw.
 */
package com.jalberix.wialon.presentation

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.jalberix.wialon.R
import com.jalberix.wialon.di.component.ActivityComponent
import com.jalberix.wialon.presentation.support.hideSoftKeyboard
import com.jalberix.wialon.presentation.support.views.CustomProgressDialog

/**
 * Conductor controller with a Mosby presenter taken from the activity's [ActivityComponent]:
 * created before the view, attached while the view exists, destroyed with the controller.
 */
abstract class BaseController<V : MvpView, P : MvpPresenter<V>> : Controller {

    constructor() : super()
    constructor(args: Bundle?) : super(args)

    lateinit var presenter: P
    private var progressDialog: CustomProgressDialog? = null

    /**
     * Reading this while detached, or under another activity, throws.
     */
    val component: ActivityComponent
        @JvmName("component") get() = (activity as MainActivity).component

    /**
     * The getter above is renamed to component() on the JVM, so this explicit getComponent() can
     * exist without a signature clash.
     */
    fun getComponent(): ActivityComponent = component

    abstract fun createPresenter(): P

    init {
        addLifecycleListener(object : LifecycleListener() {
            override fun preCreateView(controller: Controller) {
                // The presenter is made once per controller and kept across view recreations; a
                // subclass may also assign it earlier.
                if (!::presenter.isInitialized) presenter = createPresenter()
            }

            @Suppress("UNCHECKED_CAST")
            override fun postCreateView(controller: Controller, view: View) {
                presenter.attachView(this@BaseController as V)
            }

            override fun preDestroyView(controller: Controller, view: View) {
                // The dialog is tied to the old view, so it is dismissed and dropped before that
                // view goes away.
                progressDialog?.show(false)
                progressDialog = null
                presenter.detachView()
            }

            override fun postDestroy(controller: Controller) {
                // The check is needed because a controller destroyed before any view was created
                // never made its presenter.
                if (::presenter.isInitialized) presenter.destroy()
            }
        })
    }

    open fun update(isActive: Boolean) {}

    fun hideKeyboard() {
        hideSoftKeyboard(activity)
    }

    fun showFullScreen(controller: Controller, addToBackStack: Boolean = true) {
        // With addToBackStack false, it walks up the parent controllers to the top-level one and
        // replaces the root of that controller's router, so back cannot return to the replaced
        // stack.
        if (addToBackStack) (activity as MainActivity).showFullScreen(controller)
        else generateSequence(this as Controller) { it.parentController }.last().router
                .setRoot(RouterTransaction.with(controller).pushChangeHandler(FadeChangeHandler()))
    }

    fun showErrorAlert(message: String) {
        (activity as? MainActivity)?.showFullScreenAlert(message, R.color.red)
    }

    fun showMessageAlert(message: String) {
        (activity as? MainActivity)?.showFullScreenAlert(message, R.color.green)
    }

    fun showProgress(show: Boolean) {
        // Does nothing without a view or activity. The dialog is created on the first show and
        // dropped on hide, so the next show builds a fresh one.
        val view = view ?: return
        val activity = activity ?: return
        if (show && progressDialog == null) progressDialog = CustomProgressDialog(activity, view, false)
        progressDialog?.show(show)
        if (!show) progressDialog = null
    }

    @Suppress("DEPRECATION")
    fun ifNetworkAvailable(block: () -> Unit) {
        val manager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // The block runs only when the active network reports connected; otherwise it is skipped
        // with no callback.
        if (manager?.activeNetworkInfo?.isConnected == true) block()
    }
}
