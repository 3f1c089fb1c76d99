/*
 * Hosts every screen in two Conductor routers: the main one, and an overlay router for the error
 * banner and alerts; both are restored from saved state. It builds the activity component, hands
 * the routers to AppNavigator, and forwards network and power changes to the presenter, which
 * answers with keep-screen-on decisions through initScreenMode and the enable and disable calls.
 * Only one error banner exists at a time, tracked in loadErrorController. The full-screen alert
 * view is reused and hides itself after two seconds or when tapped.
 */
package com.jalberix.wialon.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.di.component.ActivityComponent
import com.jalberix.wialon.di.module.ActivityModule
import com.jalberix.wialon.di.module.NavigatorModule
import com.jalberix.wialon.presentation.support.getColorFromResource
import com.jalberix.wialon.presentation.support.hideSoftKeyboard

/**
 * The one activity: the main router with the screens and, above it, the LCE router with error and alert overlays
 */
class MainActivity : AppCompatActivity(), MainContract.ContractView {

    lateinit var component: ActivityComponent
    lateinit var LCERouter: Router
    /**
     * Set by the banner when its view is created and cleared by hideError; non-null means a banner
     * is on the overlay router.
     */
    var loadErrorController: LoadErrorController? = null
    val controllers = HashMap<String, MutableSet<View>>()

    internal lateinit var presenter: MainContract.Presenter
    private lateinit var router: Router
    private lateinit var navigator: AppNavigator
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * The dismiss action of the alert now showing. A newer alert replaces it, which turns the
     * older timers into no-ops.
     */
    private var alertDismiss: Runnable? = null

    private val powerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_POWER_CONNECTED -> presenter.onPowerConnected()
                Intent.ACTION_POWER_DISCONNECTED -> presenter.onPowerDisconnected()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        navigator = AppNavigator()
        // Built and injected first because the presenter below is taken from this component.
        component = App.get(this).component.createActivityComponent()
                .activityModule(ActivityModule(this))
                .navigatorModule(NavigatorModule(navigator, IntentNavigator(this)))
                .build()
        component.inject(this)

        router = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.controllerContainer), savedInstanceState)
        // setPopsLastView(true) lets the overlay router pop its last controller, so removing the
        // banner empties the overlay.
        LCERouter = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.lceContainer), savedInstanceState).setPopsLastView(true)
        navigator.initRouters(router, LCERouter)
        navigator.startApp()

        presenter = component.getMainPresenter()
        presenter.attachView(this)

        val callback = MainActivityOnCreateClosure(this)
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 24 the callback follows the default network; older versions listen to every
        // network that matches an empty request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) connectivityManager.registerDefaultNetworkCallback(callback)
        else connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        networkCallback = callback
        registerReceiver(powerReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        })
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onDestroy() {
        // Unregistered here because the callback registered in onCreate holds this activity.
        networkCallback?.let { (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it) }
        unregisterReceiver(powerReceiver)
        presenter.detachView()
        super.onDestroy()
    }

    override fun onBackPressed() {
        navigator.onBackPressed()
        // Back goes first to the navigator, then to the overlay router, so an open banner closes
        // before the screen behind it. The default back handling runs only when neither router
        // consumes the press.
        if (!LCERouter.handleBack() && !router.handleBack()) {
            super.onBackPressed()
        }
    }

    fun showFullScreen(controller: Controller) {
        router.pushController(
            RouterTransaction.with(controller)
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    fun showFullScreenAlert(text: String, @ColorRes color: Int, onDismiss: () -> Unit = {}) {
        hideSoftKeyboard()
        val alert = findViewById<TextView>(R.id.fullScreenAlert)
        // Cancels the pending timer of any alert still showing, so that timer cannot hide the new
        // alert early.
        alertDismiss?.let { alert.removeCallbacks(it) }
        val dismiss = object : Runnable {
            override fun run() {
                // The identity check makes a stale dismiss do nothing: once a second alert
                // replaces alertDismiss, a timer from the first is ignored. It also keeps
                // onDismiss from running twice when both a tap and the timer fire.
                if (alertDismiss !== this) return
                alertDismiss = null
                alert.removeCallbacks(this)
                alert.visibility = View.GONE
                onDismiss()
            }
        }
        alertDismiss = dismiss
        alert.text = text
        alert.setBackgroundColor(getColorFromResource(color))
        alert.visibility = View.VISIBLE
        alert.setOnClickListener { dismiss.run() }
        // Dismisses after ALERT_DURATION, 2000 ms, unless the alert is tapped first.
        alert.postDelayed(dismiss, ALERT_DURATION)
    }

    fun showError(text: String) {
        // Reuses a banner that is already shown by changing its text; a new banner is pushed only
        // when none exists.
        loadErrorController?.setMessage(text) ?: showLoadError(LoadErrorController(text))
    }

    fun hideError() {
        loadErrorController?.let { LCERouter.popController(it) }
        loadErrorController = null
    }

    internal fun showNoConnection() {
        // Pushes an empty banner if none exists. showLoadError sets loadErrorController at once,
        // so the next line reaches the new banner, and its flag is then used when its view is
        // inflated.
        if (loadErrorController == null) showLoadError(LoadErrorController())
        loadErrorController?.showNoConnection(true)
    }

    private fun showLoadError(controller: LoadErrorController) {
        loadErrorController = controller
        LCERouter.pushController(RouterTransaction.with(controller))
    }

    fun hideSoftKeyboard() {
        hideSoftKeyboard(this)
    }

    override fun initScreenMode(mode: Int) {
        when (mode) {
            MainPresenter.AUTO_LOCK_DISABLED -> enableKeepScreenOn()
            // In this mode the screen stays on only if a charger is plugged in now; the power
            // receiver reports later changes to the presenter.
            MainPresenter.AUTO_LOCK_DISABLED_ON_CHARGING -> if (isCharging()) enableKeepScreenOn() else disableKeepScreenOn()
            else -> disableKeepScreenOn()
        }
    }

    override fun enableKeepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun disableKeepScreenOn() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun isCharging(): Boolean =
        (registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0

    companion object {
        private const val ALERT_DURATION = 2000L
    }
}
