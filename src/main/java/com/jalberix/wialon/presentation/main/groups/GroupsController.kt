/*
 * Shows group models from the presenter in an expandable list and filters them locally by a
 * lowercased search query. The presenter pushes groups through onGroupsLoaded, which keeps the
 * full list and hands a filtered copy to the adapter, so changing the query never needs a reload.
 * Unit clicks and long-press menus call back into the presenter, and clickProcessing blocks
 * repeated opens until update runs. The view state saves nothing, so a restored instance loads
 * groups again.
 */
package com.jalberix.wialon.presentation.main.groups

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.FilterableController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.SearchHintReadyListener
import com.jalberix.wialon.presentation.commands.CommandsListController
import com.jalberix.wialon.presentation.main.units.UnitView
import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.grouprecyclerview.ChildViewHolder
import com.jalberix.wialon.presentation.support.grouprecyclerview.GroupRecyclerAdapter
import com.jalberix.wialon.presentation.support.grouprecyclerview.ParentViewHolder
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.showUnitInfoActions
import com.jalberix.wialon.presentation.support.views.IconImageView
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState
import java.util.Locale

/**
 * The Groups tab of the monitoring: groups that expand into their units, filtered by group or unit name
 */
class GroupsController : BaseViewStateController<GroupsContract.ContractView, GroupsContract.Presenter, GroupsController.GroupsState>(),
    GroupsContract.ContractView, FilterableController {

    /**
     * Receives the search hint text after each load or activation. It is set by the host.
     */
    private var controllerReadyListener: SearchHintReadyListener? = null
    /**
     * Set on the first unit click so a second tap cannot open unit info twice. It is cleared in
     * update.
     */
    private var clickProcessing = false
    /**
     * Passed to the long-press menu and comes from setLocatorAvailability.
     */
    private var showLocator = false
    /**
     * Full unfiltered list from the last load. showFiltered derives what is displayed from it.
     */
    private var groups: List<GroupModel> = listOf()
    /**
     * Lowercased in the default locale, so matching in showFiltered ignores letter case.
     */
    private var query = ""
    private val groupsAdapter = GroupsAdapter()

    override fun createPresenter(): GroupsContract.Presenter = component.groupsPresenter()
    override fun createViewState() = GroupsState()

    /**
     * First creation: loads with progress and shows the hint with a zero count.
     */
    override fun onNewViewStateInstance() {
        presenter.loadGroups()
        controllerReadyListener?.onSearchHintReady(getSearchHint(0))
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        // Progress is shown only when the adapter is empty, so existing rows stay without a
        // spinner over them.
        presenter.loadGroups(groupsAdapter.itemCount == 0)
        controllerReadyListener?.onSearchHintReady(getSearchHint(groups.size))
    }

    override fun update(isActive: Boolean) {
        // Cleared only while attached to an activity, which lets unit clicks through again.
        if (activity != null) clickProcessing = false
        if (isActive) {
            controllerReadyListener?.onSearchHintReady(getSearchHint(groups.size))
            presenter.loadGroups(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_groups, container, false)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(view.context)
            adapter = groupsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Any scroll state change hides the keyboard.
                    hideKeyboard()
                }
            })
        }
        return view
    }

    override fun setLocatorAvailability(isAvailable: Boolean) {
        showLocator = isAvailable
    }

    override fun onGroupsLoaded(groups: List<GroupModel>) {
        this.groups = groups
        // view!! expects a view to exist; the presenter calls this inside ifViewAttached.
        setVisible(groups.isEmpty(), view!!.findViewById(R.id.noGroupsTextView))
        showFiltered()
        controllerReadyListener?.onSearchHintReady(getSearchHint(groups.size))
    }

    override fun showProgressBar(show: Boolean) {
        val view = view ?: return
        setVisible(show, view.findViewById(R.id.progressBar))
        // Hides the empty-list text while loading so it does not show under the spinner.
        if (show) view.findViewById<View>(R.id.noGroupsTextView).setVisibilityGone()
    }

    override fun filter(query: String) {
        this.query = query.toLowerCase(Locale.getDefault())
        showFiltered()
    }

    private fun showFiltered() {
        // A group whose name matches is kept with all its units. Otherwise only its matching units
        // are kept, and a group with none is dropped. For example, query "tr" keeps the group
        // "Trucks" whole, and from a group "Fleet" with units "Truck 1" and "Van" it keeps only
        // "Truck 1".
        val shown = if (query.isEmpty()) groups else groups.mapNotNull { group ->
            if (group.name.toLowerCase(Locale.getDefault()).contains(query)) group
            else group.child.filter { it.name.toLowerCase(Locale.getDefault()).contains(query) }
                .takeIf { it.isNotEmpty() }?.let { group.copy(child = it) }
        }
        groupsAdapter.setData(shown)
    }

    override fun getSearchHint(unitsSize: Int): String? {
        val hint = activity?.resources?.getString(R.string.search_among_groups)?.let { String.format(it, unitsSize) }
        // With a zero count, every "0" character is removed from the formatted hint, so no count
        // is shown.
        return if (hint != null && unitsSize == 0) hint.replace("0", "") else hint
    }

    override fun setSearchHintReadyListener(searchHintReadyListener: SearchHintReadyListener?) {
        controllerReadyListener = searchHintReadyListener
    }

    private fun onUnitAction(item: UnitModel, itemId: Int) {
        when (itemId) {
            R.id.itemNavigationApps -> presenter.openNavigateApp(item.position?.latitude, item.position?.longitude)
            // Opens the commands screen full-screen for this one unit.
            R.id.itemSendCommand -> (activity!! as MainActivity).showFullScreen(CommandsListController(longArrayOf(item.id)))
            R.id.itemShareLocation -> presenter.shareLocation(longArrayOf(item.id))
            // The report list gets the unit id followed by a null element.
            R.id.itemMakeReport -> presenter.navigateToReports(listOf(item.id, null))
            // Locale.US keeps a dot as the decimal separator. For example, 53.9 and 27.5667 become
            // "53.9000000, 27.5667000".
            R.id.copyCoordinates -> presenter.copyCoordinates(
                String.format(Locale.US, "%.7f, %.7f", item.position?.latitude, item.position?.longitude)
            )
        }
    }

    /**
     * Adapter with groups as parents and their units as children, each inflated from its own
     * layout.
     */
    inner class GroupsAdapter : GroupRecyclerAdapter<GroupModel, UnitModel, GroupViewHolder, UnitViewHolder>() {

        override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int) =
            GroupViewHolder(parentViewGroup._inflate(R.layout.item_group))

        override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int) =
            UnitViewHolder(childViewGroup._inflate(R.layout.item_unit))
    }

    inner class GroupViewHolder(containerView: View) : ParentViewHolder<GroupModel, UnitModel>(containerView) {

        init {
            // Tapping a group row toggles its expansion.
            setMainItemClickToExpand()
        }

        override fun bind(item: GroupModel, position: Int) {
            itemView.findViewById<TextView>(R.id.groupNameTextView).text = item.name
            itemView.findViewById<TextView>(R.id.unitsCountTextView).text = item.child.size.toString()
            itemView.findViewById<IconImageView>(R.id.unitIconImageView).setUrlWithDefaultDrawable(
                item.iconUrl, R.drawable.ic_car_default, getDimenPx(itemView.context, R.dimen.default_list_item_image_size)
            )
            // Sets the arrow again for the current expansion state, because holders are reused.
            onExpansionToggled(isExpanded)
        }

        override fun onExpansionToggled(isExpanded: Boolean) {
            itemView.findViewById<ImageView>(R.id.arrowImageView)
                .setImageResource(if (isExpanded) R.drawable.arrow_expanded_color_primary else R.drawable.arrow_collapsed)
        }
    }

    inner class UnitViewHolder(containerView: View) : ChildViewHolder<UnitModel>(containerView) {

        /**
         * Set in bind; the listeners below read it at click time, so they always use the latest
         * bound unit.
         */
        private lateinit var item: UnitModel

        init {
            itemView.setOnClickListener {
                // Later taps are ignored until update clears the flag.
                if (!clickProcessing) {
                    clickProcessing = true
                    presenter.goToUnitInfo(item.id, item.name, item)
                }
            }
            itemView.setOnLongClickListener {
                showUnitInfoActions(
                    itemView, item.hasCommands, item.hasReportTemplates && !presenter.isReportExecuting(),
                    item.position != null, showLocator,
                    PopupMenu.OnMenuItemClickListener {
                        onUnitAction(item, it.itemId)
                        true
                    }
                )
                true
            }
        }

        override fun bind(obj: UnitModel, position: Int) {
            item = obj
            itemView.findViewById<UnitView>(R.id.unitView).setUnitModel(obj)
        }
    }

    /**
     * Keeps no state: apply does nothing and nothing is saved, so restoring relies on
     * onViewStateInstanceRestored to load again.
     */
    class GroupsState : RestorableViewState<GroupsContract.ContractView> {
        override fun apply(view: GroupsContract.ContractView?, retained: Boolean) {}
        override fun saveInstanceState(out: android.os.Bundle) = Unit
        override fun restoreInstanceState(bundle: android.os.Bundle?) = this
    }
}
