/*
 * Shows one notification's unit, name, message, time and icon on a screen whose toolbar navigates
 * back. The five values come in through the constructor and are copied into the args bundle under
 * fixed keys. The bundle constructor reads them back by the same keys. onCreateView then copies
 * the fields into the inflated layout and links phone numbers and URLs in the message.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.linkifyPhonesAndUrls

import kotlinx.android.synthetic.main.controller_notification_details.view.*

class NotificationDetailsController : BaseViewStateController<NotificationDetailsContract.ContractView,
        NotificationDetailsContract.Presenter, NotificationDetailsState>, NotificationDetailsContract.ContractView {

    // Stores each value both in its field and in args. Any of them may be null, and putString
    // accepts that.
    constructor(
            unitName: String?,
            notificationName: String?,
            text: String?,
            formattedTime: String?,
            iconUrl: String?
    ) {
        this.unitName = unitName
        this.notificationName = notificationName
        this.text = text
        this.formattedTime = formattedTime
        this.iconUrl = iconUrl
        args.putString("unitName", this.unitName)
        args.putString("notificationName", this.notificationName)
        args.putString("text", this.text)
        args.putString("formattedTime", this.formattedTime)
        args.putString("iconUrl", this.iconUrl)
    }

    // Rebuilds the controller from a bundle written by the primary constructor, so these key
    // strings must match the ones used there. A missing key yields null for that field.
    constructor(args: Bundle) : this(
            args.getString("unitName"),
            args.getString("notificationName"),
            args.getString("text"),
            args.getString("formattedTime"),
            args.getString("iconUrl")
    )

    private val unitName: String?
    private val notificationName: String?
    private var iconUrl: String?
    private val text: String?
    private val formattedTime: String?

    override fun onNewViewStateInstance() {

    }

    // A new state starts in its do-nothing mode, whose apply calls onRestored on this view.
    override fun createViewState() = NotificationDetailsState()
    // The presenter is taken from the dependency component rather than constructed here, so the
    // component decides what gets injected into it.
    override fun createPresenter() = getComponent().getNotificationDetailsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_notification_details)
        // The back arrow hands off to the activity's back handling. If no activity is attached,
        // the click does nothing.
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        view.messageTextView.text = text
        view.timeTextView.text = formattedTime
        view.notificationTypeTextView.text = notificationName
        view.titleTextView.text = unitName
        view.notificationImageView.iconUrl = iconUrl
        view.toolbar.title = notificationName

        // Runs only after the message has been assigned, so what gets linkified is the
        // notification text itself.
        view.messageTextView.linkifyPhonesAndUrls()

        return view
    }

    override fun onRestored() {

    }

}
