/*
 * Shows a dialog of duration choices for sharing the location of one or more units. The tapped
 * choice's tag is parsed as a Long and sent with the unit ids to the presenter, which calls back
 * onTokenCreated. A non-empty link opens the system share chooser and an empty one shows an error
 * toast. In both cases the dialog is then popped from the router.
 */
package com.jalberix.wialon.presentation.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support.showToast
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.toStringWithLocale

class ShareLocationController(
    val unitId: LongArray
) : BaseController<ShareLocationContract.ContractView, ShareLocationContract.Presenter>()
    , ShareLocationContract.ContractView {

    /**
     * Reads the ids back from the "UnitId" argument written in init; the !! throws if the bundle
     * lacks that key.
     */
    constructor(args: Bundle) : this(args.getLongArray("UnitId")!!)

    init {
        getArgs().putLongArray("UnitId", unitId)
    }

    val listener: View.OnClickListener = object : View.OnClickListener {
        // Set on the first tap and never reset, so each controller instance sends at most one
        // token request, even if several choices are tapped.
        var isPressed = false

        override fun onClick(v: View) {
            if (isPressed) return
            isPressed = true
            // The tapped view's tag must be a String holding a whole number, or the cast or toLong
            // throws.
            presenter.createLocatorToken((v.tag as String).toLong(), unitId)
        }
    }

    override fun createPresenter(): ShareLocationPresenter = component.getShareLocationPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_share_location)
        val hourString = container.context.getString(R.string.h)

        view.findViewById<TextView>(R.id.hour1).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.hour1).text = "${1.toStringWithLocale()} $hourString"
        view.findViewById<TextView>(R.id.hour3).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.hour3).text = "${3.toStringWithLocale()} $hourString"
        view.findViewById<TextView>(R.id.hour6).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.hour6).text = "${6.toStringWithLocale()} $hourString"
        view.findViewById<TextView>(R.id.day).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.week).setOnClickListener(listener)

        // Tapping the surrounding window closes the dialog without requesting a token.
        view.findViewById<FrameLayout>(R.id.dialog_window).setOnClickListener { router.popController(this@ShareLocationController) }

        return view
    }

    override fun update(isActive: Boolean) {

    }

    override fun onTokenCreated(url: String) {
        if (url.isNotEmpty()) {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, url)
            activity?.let { activity -> activity.startActivity(Intent.createChooser(sharingIntent, "")) }
        } else showToast(activity, activity?.getString(R.string.error_create_link))
        router.popController(this)
    }

}
