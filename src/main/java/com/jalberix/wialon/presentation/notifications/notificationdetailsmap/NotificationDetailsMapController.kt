/*
 * Shows one notification's details in a bottom sheet (unit name, message, time, type and icon)
 * above a nested map that marks the notification's coordinates. The constructor arguments are
 * copied into args, and the Bundle constructor reads them back when the controller is rebuilt.
 * onCreateView fills the sheet, attaches a child BaseMapController tagged "BASE_MAP1" and
 * registers this controller as its listener. The map then calls onMapReady, which places and
 * centers the marker and hides the progress bar that onChangeEnded shows after a push.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetailsmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Point
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.ClusterController
import com.jalberix.wialon.presentation.map.base.OnMapClickListener
import com.jalberix.wialon.presentation.map.base.OnMapLongClickListener
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.OnMarkerClickListener
import com.jalberix.wialon.presentation.map.base.entities.EventMarker
import com.jalberix.wialon.presentation.notifications.notificationdetailsmap.NotificationDetailsMapContract.ContractView
import com.jalberix.wialon.presentation.notifications.notificationdetailsmap.NotificationDetailsMapContract.Presenter
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.linkifyPhonesAndUrls
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisibilityInvisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.controller_notification_details_map.view.*

class NotificationDetailsMapController(private var unitId: Long,
                                       private var unitName: String?,
                                       private var lat: Double,
                                       private var lon: Double,
                                       private var notificationName: String?,
                                       private var text: String?,
                                       private var formattedTime: String?,
                                       private var iconUrl: String?) : BaseViewStateController<ContractView, Presenter, NotificationDetailsMapState>(),
        ContractView,
        OnMapReadyListener,
        OnMarkerClickListener,
        OnMapClickListener,
        OnMapLongClickListener,
        ClusterController.ClusterListener {

    // Assigned in onCreateView from the child router, so onMapReady and the sheet click handler
    // rely on the view having been created first.
    private lateinit var notificationMapController: BaseMapController

    // Stays null until onMapReady creates it, so tapping the sheet before then does nothing.
    private var notificationMarker: EventMarker? = null

    // Set only after the message has been laid out; while true, onSlide leaves the background
    // untouched.
    var bottomSheetSmall = false

    // Keys written here must match the ones read in the Bundle constructor, or a rebuilt
    // controller gets default values.
    init {
        args.putLong("UnitId", unitId)
        args.putString("UnitName", unitName)
        args.putDouble("lat", lat)
        args.putDouble("lon", lon)
        args.putString("notificationName", notificationName)
        args.putString("text", text)
        args.putString("formattedTime", formattedTime)
        args.putString("iconUrl", iconUrl)
    }

    // Bundle getters return 0 for missing numbers and null for missing strings, so absent keys
    // give coordinates 0,0 and empty labels.
    constructor(args: Bundle) : this(
            args.getLong("UnitId"),
            args.getString("UnitName"),
            args.getDouble("lat"),
            args.getDouble("lon"),
            args.getString("notificationName"),
            args.getString("text"),
            args.getString("formattedTime"),
            args.getString("iconUrl")
    )

    // A new state starts in its do-nothing mode.
    override fun createViewState(): NotificationDetailsMapState {
        return NotificationDetailsMapState()
    }

    override fun unitSelected(unitId: Long?, unitName: String) {

    }

    override fun createPresenter(): NotificationDetailsMapPresenter {
        return component.getNotificationDetailsMapPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_notification_details_map)

        // The toolbar's back arrow defers to the activity's own back handling.
        view.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        view.messageTextView.text = text
        view.timeTextView.text = formattedTime
        view.notificationTypeTextView.text = notificationName
        view.titleTextView.text = unitName
        view.notificationImageView.iconUrl = iconUrl

        view.toolbar.title = notificationName

        view.messageTextView.linkifyPhonesAndUrls()

        // A short message fits without dragging, so the handle is hidden
        view.messageTextView.post {
            // lineCount is only valid after layout, which is why this runs in post. For example, a
            // 2-line message makes the sheet small and hides the handle, while a 5-line message
            // keeps the handle.
            bottomSheetSmall = view.messageTextView.lineCount <= 3
            if (bottomSheetSmall) {
                setVisibilityInvisible(view.handle)
            }
        }


        // Throws if the inflated layout has no mapContainer.
        val mapContainer = view.mapContainer!!
        // With setPopsLastView(false), the map root is not popped off when this router's back
        // stack would become empty.
        val router = this.getChildRouter(mapContainer).setPopsLastView(false)
        // When the view is recreated, the child router already has its restored root, so a second
        // map is not pushed.
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(BaseMapController(true)).tag("BASE_MAP1"))

        }
        // Uses the same tag as setRoot, and the cast fails if that tag holds another controller
        // type.
        notificationMapController = router.getControllerWithTag("BASE_MAP1") as BaseMapController
        // Listeners are set on every view creation, including when the map controller was restored
        // rather than newly made.
        notificationMapController.onMarkerClickListener = this
        notificationMapController.onMapClickListener = this
        notificationMapController.onMapLongClickListener = this
        notificationMapController.onMapReadyListener = this


        // Tapping the sheet re-centers the map on the marker once onMapReady has made it.
        view.bottomSheet.setOnClickListener {
            notificationMarker?.let { notificationMapController.centerOnEventMarker(it) }
        }

        // Tapping the dimmed background collapses the sheet again.
        view.clickableBackground.setOnClickListener {
            BottomSheetBehavior.from(view.bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
        }

        val behaviour = BottomSheetBehavior.from(view.bottomSheet)
        behaviour.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (bottomSheetSmall) return
                val backgroud = view.clickableBackground
                // At offset 0 (collapsed), the background is removed so the map gets touches.
                // Otherwise its alpha follows the offset, so a half-open sheet gives alpha 0.5.
                if (slideOffset == 0f) {
                    setVisibilityGone(backgroud)
                } else {
                    setVisibilityVisible(backgroud)
                    backgroud.alpha = slideOffset
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {}
        })
        return view
    }

    // Limits the bottom sheet to 60% of the coordinator height
    private fun setBottomSheetHeightPercent(view: View) {
        view.coordinator.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                // The listener removes itself, so the resize runs only on the first layout pass.
                view.coordinator.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val desiredHeight = view.coordinator.height * 0.6
                val params = view.coordinator
                        .findViewById<ConstraintLayout>(R.id.bottomSheet)
                        .layoutParams as ViewGroup.MarginLayoutParams
                // Shrinks the sheet only if it is taller than the limit. With a 1000 px
                // coordinator the limit is 600.0, so an 800 px sheet becomes 600 and a 500 px
                // sheet stays as it is.
                if (view.coordinator.findViewById<ConstraintLayout>(R.id.bottomSheet).height > desiredHeight) {
                    params.height = desiredHeight.toInt()
                    view.coordinator
                            .findViewById<ConstraintLayout>(R.id.bottomSheet)
                            .layoutParams = params
                }
            }
        })
    }


    // Called by the map controller once the map can be used: it clears padding, enables
    // interaction and shows the navigation button.
    override fun onMapReady() {
        notificationMapController.setMapPadding(0, 0, 0, 0)
        notificationMapController.setMapEnable(true)
        notificationMapController.showNavButton = true

        // The stored coordinates are wrapped in an event so that the map's event-marker factory
        // can build the marker.
        val point = Point(null, lat, lon)
        val event = UnitEvent(from = point, type = 4)
        notificationMarker = notificationMapController.createEventMarker(event)

        // createEventMarker may return null, in which case nothing is added or centered.
        notificationMarker?.let {
            notificationMapController.addEventMarker(it)
            notificationMapController.centerOnEventMarker(it)
        }

        // The progress bar is hidden whether or not a marker was made.
        showProgressBar(false)
    }

    fun showProgressBar(show: Boolean) {
        // view!! throws if called while the controller has no view.
        setVisible(show, view!!.progressBar)
    }

    override fun onMarkerClick(data: Any?) {}

    override fun onMapClick() {}

    override fun onMapLongClick(lat: Double, lon: Double, zoom: Int) {
        // The long-pressed position and zoom are passed on unchanged to the presenter.
        presenter.onMapLongClick(lat, lon, zoom)
    }

    // Passes the active flag to the top controller of the nested map router when it is a
    // BaseMvpView. Without a view or a back stack, nothing happens.
    override fun update(isActive: Boolean) {

            view?.mapContainer?.run {
                val nestedRouter = getChildRouter(this)
                if (nestedRouter != null) {
                    if (nestedRouter.backstack?.isNotEmpty() == true) {
                        val controller = nestedRouter.backstack.last().controller()
                        if (controller is BaseMvpView) {
                            controller.update(isActive)
                        }
                    }
                }
            }


    }

    override fun onNewViewStateInstance() {}
    override fun onRestored() {}

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // The spinner appears only after the push transition finishes entering, and onMapReady
        // hides it.
        if (changeType == ControllerChangeType.PUSH_ENTER) {
            showProgressBar(true)
        }

    }


}
