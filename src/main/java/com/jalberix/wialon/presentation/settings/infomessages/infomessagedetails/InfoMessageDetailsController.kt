/*
 * Shows one info message with its title, body and a time formatted against server time. The title,
 * message and time travel in the controller's args Bundle, so the controller can be rebuilt from
 * saved state. On attach the presenter fetches server time, hands it over through setServerTime
 * when it gets one, and then calls showMessage, which copies the stored fields into the inflated
 * layout.
 */
package com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support.TimeUtils

import kotlinx.android.synthetic.main.controller_info_message_details.view.*

class InfoMessageDetailsController : BaseController<InfoMessageDetailsContract.ContractView, InfoMessageDetailsContract.Presenter>,
    InfoMessageDetailsContract.ContractView {

    companion object {
        const val KEY_MESSAGE_TITLE = "MessageTitle"
        const val KEY_MESSAGE = "Message"
        const val KEY_TIME = "Time"
    }

    private var serverTime: ServerTime? = null

    private var title: String = ""
    private var message: String = ""
    private var time: Long = 0

    // Rebuilds the fields from a Bundle written by the other constructor. Both strings must be
    // present or the !! throws, while a missing time reads as 0.
    constructor(args: Bundle) : super(args) {
        title = args.getString(KEY_MESSAGE_TITLE)!!
        message = args.getString(KEY_MESSAGE)!!
        time = args.getLong(KEY_TIME)
    }

    constructor(title: String, message: String, time: Long) : super() {
        this.title = title
        this.message = message
        this.time = time

        // Mirrors the values into args so the Bundle constructor can recreate this controller with
        // the same content.
        args.putString(KEY_MESSAGE_TITLE, title)
        args.putString(KEY_MESSAGE, message)
        args.putLong(KEY_TIME, time)
    }

    override fun createPresenter(): InfoMessageDetailsContract.Presenter {
        return component.infoMessageDetailsPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_info_message_details, container, false)

        view.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()
    }

    override fun showMessage() {
        view?.let {
            it.toolbar.title = title
            it.titleTextView.text = title
            // If no server time was set, the time text becomes null and shows empty; otherwise the
            // stored Long is formatted relative to that server time.
            it.timeTextView.text = serverTime?.let { serverTime -> TimeUtils.formatToYesterdayOrToday(it.context, time, serverTime) }
            it.messageTextView.text = message
        }
    }

    override fun setServerTime(time: ServerTime) {
        serverTime = time
    }

    override fun update(isActive: Boolean){
        activity?.let {
        }
    }
}
