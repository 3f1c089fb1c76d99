/*
 * Keeps the chosen ids in selectedIds and the current kind in onlyUnits. Both are mirrored into
 * args, so the Bundle constructor can rebuild the kind and the selection it was given. Items come
 * from the presenter on every attach and on each kind switch, and onItemsLoaded fills the adapter.
 * Tapping a row toggles its id. Done hands back only the loaded items whose ids are selected, to
 * the target controller cast to ItemsListener.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.controller_select_units.view.*
import kotlinx.android.synthetic.main.item_select_unit.view.*

// Picks the units, or the groups, a notification watches (one kind at a time).
class SelectUnitsController<T> : BaseViewStateController<SelectUnitsContract.ContractView, SelectUnitsContract.Presenter, SelectUnitsState>,
        SelectUnitsContract.ContractView where T : Controller, T : SelectUnitsController.ItemsListener {

    // Receives the selection when Done is pressed. The target controller must implement it,
    // because Done casts to it.
    interface ItemsListener {
        fun itemChanged(selectedItems: List<ItemModel>)
    }

    private var onlyUnits: Boolean
    // Stores ids rather than models, so a selection survives reloading the list. An id missing
    // from the loaded list is kept but never returned.
    private val selectedIds = mutableSetOf<Long>()
    private val itemsAdapter = ItemsAdapter()

    // Restore path: rebuilds the kind and the selected ids from args. Only the ids of the saved
    // items are used.
    constructor(args: Bundle) : super(args) {
        onlyUnits = args.getBoolean(KEY_ONLY_UNITS)
        args.getParcelableArrayList<ItemModel>(KEY_SELECTED)?.forEach { selectedIds.add(it.id) }
    }

    // Fills args so the Bundle constructor can rebuild this state. A null selection is stored as
    // an empty list. The listener becomes targetController, which Done depends on.
    constructor(onlyUnits: Boolean, selectedItems: List<ItemModel>?, listener: T) : super() {
        this.onlyUnits = onlyUnits
        selectedItems?.forEach { selectedIds.add(it.id) }
        args.putBoolean(KEY_ONLY_UNITS, onlyUnits)
        args.putParcelableArrayList(KEY_SELECTED, ArrayList(selectedItems ?: emptyList()))
        targetController = listener
    }

    override fun createPresenter(): SelectUnitsContract.Presenter = component.getSelectUnitsPresenter()

    override fun createViewState() = SelectUnitsState()

    override fun onNewViewStateInstance() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_select_units)
        view.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        view.recyclerView.apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = itemsAdapter
        }
        // The radio button is checked before the listener is set, so this initial check does not
        // trigger a reload.
        view.itemsRadioGroup.check(if (onlyUnits) R.id.unitsRadioButton else R.id.groupsRadioButton)
        view.itemsRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val units = checkedId == R.id.unitsRadioButton
            // Picking the current kind again does nothing. A real switch updates args, clears the
            // selection and loads the other kind.
            if (units != onlyUnits) {
                onlyUnits = units
                args.putBoolean(KEY_ONLY_UNITS, units)
                selectedIds.clear()
                loadItems()
            }
        }
        // Done is visible only while an id is selected (see updateDone). Filtering the loaded
        // items keeps the list order in the result.
        view.editDone.setOnClickListener {
            (targetController as ItemsListener).itemChanged(itemsAdapter.items.filter { selectedIds.contains(it.id) })
        }
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Items reload on every attach, for example after returning from another screen.
        loadItems()
    }

    private fun loadItems() {
        // If the view is already gone, only the request is sent.
        view?.let { setVisible(true, it.progressBar) }
        presenter.loadItems(onlyUnits)
    }

    override fun onItemsLoaded(items: List<ItemModel>) {
        itemsAdapter.setData(items)
        view?.let {
            setVisible(false, it.progressBar)
            // The "no items" text shows only when the loaded list is empty.
            setVisible(items.isEmpty(), it.noItemsTextView)
        }
        // Done is checked again here, because ids can arrive from args before any row is bound.
        updateDone()
    }

    // Only the progress bar is hidden. The list keeps its previous content.
    override fun onFailure() {
        view?.let { setVisible(false, it.progressBar) }
    }

    private fun updateDone() {
        view?.let { setVisible(selectedIds.isNotEmpty(), it.editDone) }
    }

    // Inner class, so holders can read selectedIds and call updateDone on this controller.
    inner class ItemsAdapter : RecyclerView.Adapter<ItemsAdapter.ViewHolder>() {
        var items: List<ItemModel> = emptyList()

        fun setData(items: List<ItemModel>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent._inflate(R.layout.item_select_unit))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

        inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
            fun bind(item: ItemModel) {
                v.unitNameTextView.text = item.name
                v.unitIconImageView.iconUrl = item.iconUrl
                setVisible(selectedIds.contains(item.id), v.checkImageView)
                v.setOnClickListener {
                    // remove returns false when the id was absent, so one tap toggles it: a
                    // selected id is removed and an unselected id is added.
                    if (!selectedIds.remove(item.id)) selectedIds.add(item.id)
                    // Only this row is redrawn to update its check mark.
                    notifyItemChanged(adapterPosition)
                    updateDone()
                }
            }
        }
    }

    companion object {
        private const val KEY_ONLY_UNITS = "onlyUnits"
        private const val KEY_SELECTED = "selectedItems"
    }
}
