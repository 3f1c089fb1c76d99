/*
 * Shows a dashboard with two lists: up to three geofences with their unit counts, and a two-column
 * grid of unit-status cards with counts. When the view is inflated, both adapters are filled with
 * placeholder entries (empty geofence rows, cards with a null status) that bind as skeletons. The
 * presenter later swaps in real data through showZonesWithUnits, showUnitsStatuses or showNoZones,
 * and stops the shimmer through the hide methods. Each adapter replaces its whole list on setData
 * and redraws every row. Row clicks go to listener classes that receive this controller and the
 * bound pair.
 */
package com.jalberix.wialon.presentation.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.toStringWithLocale
import com.jalberix.wialon.presentation.support.views.IconImageView

/**
 * Acts as the view side of the dashboard contract. Both view-state callbacks, for a new state and
 * for a restored one, end by calling presenter.onNewViewStateCreated.
 */
class DashboardController :
    BaseViewStateController<DashboardContract.ContractView, DashboardContract.Presenter, DashboardState>(),
    DashboardContract.ContractView {

    /**
     * Recreated by the skeleton initialisers on every onCreateView, so each inflated view gets
     * fresh adapters. Calls made while the fields are still null do nothing because of the safe
     * calls.
     */
    private var geoFencesAdapter: GeoFencesAdapter? = null
    private var statesAdapter: StatesAdapter? = null

    /**
     * Built once per controller, so initRecyclers can remove and re-add this same instance instead
     * of stacking a second decoration.
     */
    private val gridDecoration = GridSpacingItemDecoration(2, dpToPx(12f), false)

    override fun createPresenter(): DashboardContract.Presenter = component.dashboardPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // attachToRoot is false, so the inflated root is returned rather than added to container.
        return inflater.inflate(R.layout.controller_dashboard_new, container, false).apply {

            // The adapters must exist before the recyclers below are set up, because the adapter
            // fields are read right after; calling these initialisers later would leave both
            // recyclers with null adapters.
            initGeoFencesSkeleton()
            initStatesSkeleton()

            findViewById<RecyclerView>(R.id.geofencesRecycler).apply {
                layoutManager = LinearLayoutManager(
                    activity,
                    RecyclerView.VERTICAL,
                    false
                )
                adapter = geoFencesAdapter
                // Nested scrolling is turned off for this list, so it does not take part in nested
                // scrolling with a scrolling parent.
                ViewCompat.setNestedScrollingEnabled(this, false)
            }

            findViewById<RecyclerView>(R.id.dashboardItemsRecycler).apply {
                layoutManager = GridLayoutManager(activity, 2)
                adapter = statesAdapter
                ViewCompat.setNestedScrollingEnabled(this, false)
                // On a freshly inflated recycler the removal does nothing. initRecyclers repeats
                // this pair on a recycler that already has the decoration, and removing first
                // keeps the spacing from being applied twice.
                removeItemDecoration(gridDecoration)
                addItemDecoration(gridDecoration)
            }
        }
    }

    override fun hideZonesShimmer() {
        // When the controller has no view, nothing happens. hideShimmer stops the shimmer effect
        // without removing the container or its content.
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerViewContainerFences)?.hideShimmer()
    }

    override fun hideStatusShimmer() {
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerViewContainer)?.hideShimmer()
    }

    // Placeholder rows shown until the real geofences arrive
    private fun initGeoFencesSkeleton() {
        geoFencesAdapter = GeoFencesAdapter()
        val emptyInstance = GeoFenceWithVisibleState.emptyInstance
        // Six placeholder pairs are passed, but setData keeps only the first three, so three
        // skeleton rows appear. Their unit lists are empty, which makes bind stop before any real
        // content is filled in.
        geoFencesAdapter?.setData(List(6) { Pair(emptyInstance, ArrayList<UnitModel>()) })
    }

    // Placeholder cards shown until the real unit statuses arrive
    private fun initStatesSkeleton() {
        statesAdapter = StatesAdapter()
        // Eight cards with a null status. StatesAdapter.bind returns at once for a null status, so
        // each card keeps its inflated placeholder look.
        statesAdapter?.setData(List(8) { Pair<UnitStatus?, List<UnitModel>>(null, emptyList()) })
    }

    override fun showZonesWithUnits(zones: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) {
        // The listener is replaced on every call, so "see all" hands the presenter the latest full
        // zone list, not only the three rows the adapter keeps.
        view?.findViewById<FrameLayout>(R.id.geofencesButton)?.setOnClickListener {
            presenter.onGeoFenceSeeAllClicked(zones)
        }
        geoFencesAdapter?.setData(zones)
    }

    override fun showUnitsStatuses(states: List<Pair<UnitStatus, List<UnitModel>>>) {
        statesAdapter?.setData(states)
    }

    override fun showNoZones() {
        // An empty list removes all rows, including the skeleton ones.
        geoFencesAdapter?.setData(emptyList())
    }

    /**
     * Forwards to the presenter; the restored-state callback below makes the same call.
     */
    override fun onNewViewStateInstance() {
        presenter.onNewViewStateCreated()
    }

    override fun update(isActive: Boolean) {
        presenter.onControllerUpdate(isActive)
    }

    /**
     * Reattaches layout managers and the current adapters to a view that has already gone through
     * onCreateView.
     */
    private fun initRecyclers() {
        view?.apply {
            findViewById<RecyclerView>(R.id.geofencesRecycler).apply {
                layoutManager = LinearLayoutManager(
                    activity,
                    RecyclerView.VERTICAL,
                    false
                )
                adapter = geoFencesAdapter
                ViewCompat.setNestedScrollingEnabled(this, false)
            }

            findViewById<RecyclerView>(R.id.dashboardItemsRecycler).apply {
                layoutManager = GridLayoutManager(activity, 2)
                adapter = statesAdapter
                ViewCompat.setNestedScrollingEnabled(this, false)
                removeItemDecoration(gridDecoration)
                addItemDecoration(gridDecoration)
            }
        }
    }

    /**
     * instanceStateRetained is not read. Whether or not state was retained, the recyclers are
     * reattached and the presenter is called as for a new state.
     */
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        initRecyclers()
        presenter.onNewViewStateCreated()
    }

    override fun createViewState(): DashboardState = DashboardState()

    override fun toggleLoader(show: Boolean) {}

    inner class GeoFencesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Holds at most three entries, since setData truncates.
         */
        private val items = ArrayList<Pair<GeoFenceWithVisibleState, List<UnitModel>>>()

        fun setData(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) {
            this.items.clear()
            // take(3) keeps the first three in the given order; a shorter list is kept whole, and
            // an empty one leaves no rows. For example, six zones in gives three rows.
            this.items.addAll(items.take(3))
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(parent._inflate(R.layout.item_dashboard_geofence))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ViewHolder) {
                holder.bind(items[position])
            }
        }

        inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {

            /**
             * Assigned only after the empty-units check in bind, so for placeholder rows it stays
             * unset and reading it throws UninitializedPropertyAccessException.
             */
            lateinit var item: Pair<GeoFenceWithVisibleState, List<UnitModel>>

            fun bind(item: Pair<GeoFenceWithVisibleState, List<UnitModel>>) = with(v) {
                // Every bind first resets the row to its placeholder look (stubs shown, gray
                // circle, more button hidden), because holders are recycled and may still show an
                // earlier zone.
                findViewById<View>(R.id.titleStub).setVisibilityVisible()
                findViewById<View>(R.id.unitsInGeoFenceCountStub).setVisibilityVisible()
                val unitIconImageView = findViewById<IconImageView>(R.id.unitIconImageView)
                unitIconImageView.background = context.getDrawable(R.drawable.gray_circle)
                findViewById<ImageButton>(R.id.geoFenceMoreButton).setVisibilityGone()

                // Only zones with a non-zero id get a click listener set here.
                if (item.first.id != 0.toLong()) {
                    setOnClickListener(GeoFenceClickListener(this@DashboardController, item))
                }

                // A row with an empty unit list keeps the placeholder look set above. This is how
                // skeleton rows stay skeletons, and it applies equally to a real zone that has no
                // units.
                if (item.second.isEmpty()) return
                this@ViewHolder.item = item

                // With an icon, it is passed to setUrlWithDefaultDrawable together with
                // drawableResByType and the default list item image size. Without one, the
                // drawable for drawableResByType is set directly.
                if (item.first.icon != null) {
                    unitIconImageView.setUrlWithDefaultDrawable(
                        item.first.icon,
                        item.first.drawableResByType,
                        context.getDimenPx(R.dimen.default_list_item_image_size)
                    )
                } else {
                    unitIconImageView.setImageDrawable(context.getDrawable(item.first.drawableResByType))
                }
                findViewById<TextView>(R.id.titleTextView).text = item.first.name
                findViewById<TextView>(R.id.unitsCountTextView).text =
                    item.second.size.toStringWithLocale()
                findViewById<View>(R.id.titleStub).setVisibilityGone()
                findViewById<View>(R.id.unitsInGeoFenceCountStub).setVisibilityGone()
                unitIconImageView.background =
                    context.getDrawable(R.drawable.unit_icon_circle_background)
                findViewById<ImageButton>(R.id.geoFenceMoreButton).setVisibilityVisible()

                val geofenceDivider = findViewById<View>(R.id.geofenceDivider)
                // when compares with equals, and Pair equality checks both components, so a row
                // equal to the last item hides its divider. With three distinct zones, position 2
                // hides the divider and positions 0 and 1 show it.
                when (item) {
                    items.last() -> {
                        geofenceDivider.setVisibilityGone()
                    }
                    else -> {
                        geofenceDivider.setVisibilityVisible()
                    }
                }
            }

        }

    }

    inner class StatesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Unlike the geofence list, nothing is truncated: every status pair passed in becomes a
         * card. A null status marks a placeholder card.
         */
        private val items = ArrayList<Pair<UnitStatus?, List<UnitModel>>>()

        fun setData(items: List<Pair<UnitStatus?, List<UnitModel>>>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(parent._inflate(R.layout.item_dashboard_card))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ViewHolder) {
                holder.bind(items[position])
            }
        }

        inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
            lateinit var item: Pair<UnitStatus?, List<UnitModel>>

            fun bind(item: Pair<UnitStatus?, List<UnitModel>>) = with(v) {
                // Placeholder cards return before any view is changed, so they keep the stub
                // layout and get no click listener here.
                if (item.first == null) return

                this@ViewHolder.item = item

                // Key icons are hidden on every bind and shown again only for
                // STATIONARY_IGNITION_ON, so a recycled card does not keep them from an earlier
                // status.
                findViewById<ImageView>(R.id.keyIcon).setVisibilityGone()
                findViewById<ImageView>(R.id.keyIconWhiteCircle).setVisibilityGone()

                var cardTitle: String? = ""
                // Maps each status to its title string and icon drawable. The title is read
                // through context?., so it stays null if the view has no context.
                val cardIcon = when (item.first) {
                    UnitStatus.ONLINE -> {
                        cardTitle = context?.getString(R.string.online)
                        R.drawable.ic_online
                    }
                    UnitStatus.OFFLINE -> {
                        cardTitle = context?.getString(R.string.offline)
                        R.drawable.ic_offline
                    }
                    UnitStatus.NO_MESSAGES -> {
                        cardTitle =
                            context?.getString(R.string.dashboard_no_messages)
                        R.drawable.ic_no_message
                    }
                    UnitStatus.NO_CURRENT_DATA -> {
                        cardTitle =
                            context?.getString(R.string.dashboard_no_actual_state)
                        R.drawable.ic_no_actual
                    }
                    UnitStatus.DATA_DETERMINED_BY_LBS -> {
                        cardTitle =
                            context?.getString(R.string.dashboard_lbs_detected_data)
                        R.drawable.ic_lbs
                    }
                    UnitStatus.STATIONARY_IGNITION_ON -> {
                        cardTitle =
                            context?.getString(R.string.dashboard_stationary_ignition_on)
                        findViewById<ImageView>(R.id.keyIcon).setVisibilityVisible()
                        findViewById<ImageView>(R.id.keyIconWhiteCircle).setVisibilityVisible()
                        R.drawable.ic_stationary
                    }
                    UnitStatus.MOVING -> {
                        cardTitle = context?.getString(R.string.dashboard_moving)
                        R.drawable.ic_moving
                    }
                    UnitStatus.STATIONARY -> {
                        cardTitle =
                            context?.getString(R.string.dashboard_stationary)
                        R.drawable.ic_stationary
                    }
                    else -> 0
                }

                // Text colour per status. OFFLINE, NO_MESSAGES and NO_CURRENT_DATA share one
                // colour, as do STATIONARY and STATIONARY_IGNITION_ON.
                val textColor = when (item.first) {
                    UnitStatus.ONLINE -> R.color.green
                    UnitStatus.MOVING -> R.color.dashboard_moving
                    UnitStatus.STATIONARY -> R.color.dashboard_stationary
                    UnitStatus.OFFLINE -> R.color.dashboard_no_messages
                    UnitStatus.DATA_DETERMINED_BY_LBS -> R.color.dashboard_lbs_data
                    UnitStatus.NO_MESSAGES -> R.color.dashboard_no_messages
                    UnitStatus.NO_CURRENT_DATA -> R.color.dashboard_no_messages
                    UnitStatus.STATIONARY_IGNITION_ON -> R.color.dashboard_stationary
                    else -> 0
                }

                // Splits on single spaces; the !! throws NullPointerException if cardTitle ended
                // up null.
                val words = cardTitle?.split(" ")!!

                var strTitle = ""
                words.take(2).forEach {
                    strTitle += " $it"
                }

                // Break the title onto two lines after the first one or two words
                findViewById<TextView>(R.id.cardTitle).apply {
                    // Exactly two words go one per line, so "ab cd" becomes "ab\ncd". With three
                    // or more words and a second word longer than two characters, the first two
                    // stay on line one and the rest go to line two, so "aa bbb c d" becomes "aa
                    // bbb\nc d". Otherwise the title is shown unchanged, for example a single word
                    // or "aa bb c", whose second word has only two characters.
                    text = when {
                        words.size == 2 -> {
                            "${words[0]}\n${words[1]}"
                        }
                        words.size > 2 && words[1].length > 2 -> {
                            "${words[0]} ${words[1]}\n${words.drop(2).joinToString(" ")}"
                        }
                        else -> cardTitle
                    }
                    // textColor holds a colour resource id, resolved here through the view's
                    // context.
                    setTextColor(ContextCompat.getColor(v.context, textColor))
                }
                findViewById<View>(R.id.cardTitleStub).setVisibilityGone()

                // The count is the size of the pair's unit list, formatted by toStringWithLocale.
                findViewById<TextView>(R.id.unitsCount).text =
                    item.second.size.toStringWithLocale()
                findViewById<View>(R.id.unitsCountStub).setVisibilityGone()
                findViewById<ImageView>(R.id.cardIcon).setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        cardIcon
                    )
                )

                // The listener receives the controller and the same pair stored in item.
                setOnClickListener(StateClickListener(this@DashboardController, item))
            }

        }
    }


}
