/*
 * Single-account login screen. The login button asks the presenter to add an account; on success
 * the presenter calls login(), which navigates to the login screen with active login on. When a
 * restored view state is in the logging state it calls tryLogin(), which only sets a flag, and the
 * next onAttach turns that flag into login(). This way navigation waits until the view is
 * attached. The build's application ID decides which logo and greeting are shown.
 */
package com.jalberix.wialon.presentation.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support.setVisibilityInvisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.setVisible

class SingleLoginController :
        BaseViewStateController<SingleLoginContract.ContractView, SingleLoginContract.Presenter, SingleLoginViewState>(),
        SingleLoginContract.ContractView {

    /**
     * Set only by tryLogin and checked on every onAttach; while it is true, each attach starts
     * login again.
     */
    private var isRestored = false

    override fun createViewState() = SingleLoginViewState()

    override fun createPresenter(): SingleLoginContract.Presenter = component.getLoginPresenter()

    /**
     * Listeners call the presenter directly, so they rely on the presenter already existing when
     * the view is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_single_login, container, false)

        view
                .findViewById<Button>(R.id.loginButton)
                .setOnClickListener { presenter.addAccount() }

        // Wialon-branded builds show the greeting and Wialon logo, white-label builds show their own logo
        if (BuildConfig.APPLICATION_ID == "com.jalberix.wialon_client_new"
                || BuildConfig.APPLICATION_ID == "com.jalberix.wialon_client"
                || BuildConfig.APPLICATION_ID == "com.jalberix.wialon_local_1504") {

            setVisible(true, view.findViewById<LinearLayout>(R.id.helloTextView))
            view.findViewById<ImageView>(R.id.wialonLogoImageView).setVisibilityVisible()
            view.findViewById<ImageView>(R.id.witelabelLogoImageView).setVisibilityInvisible()

        } else {
            setVisible(false, view.findViewById<LinearLayout>(R.id.helloTextView))
            view.findViewById<ImageView>(R.id.wialonLogoImageView).setVisibilityInvisible()
            view.findViewById<ImageView>(R.id.witelabelLogoImageView).setVisibilityVisible()
        }

        view.findViewById<TextView>(R.id.helpLink)
                .setOnClickListener { presenter.goToHelpView() }

        return view
    }

    /**
     * super.onAttach runs first so the presenter is bound to this view before login() navigates.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        if (isRestored) {
            login()
        }
    }

    /**
     * A successful login leaves this screen for the app root.
     */
    override fun onLoginSuccess() {
        presenter.goToRoot()
    }

    override fun onAccountNotAdded() {

    }

    /**
     * Passes true as the isActiveLogin flag to the navigator's login screen.
     */
    override fun login() {
        presenter.goToLoginScreen(true)
    }

    /**
     * Called from SingleLoginViewState.apply when the saved state is logging. It only records the
     * request, because navigation is held back until onAttach.
     */
    override fun tryLogin() {
        isRestored = true
    }

    override fun onNewViewStateInstance() {

    }

    override fun onLoginFailure() {

    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {

    }
}
