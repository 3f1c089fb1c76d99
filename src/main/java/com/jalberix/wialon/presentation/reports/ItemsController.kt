/*
 * Conductor screen that lists units or groups for a chosen template, marks the current choice and
 * returns a tapped entry to its target controller. Its constructor stores the unit-or-group flag,
 * current selection and template in the controller arguments, so a controller rebuilt from that
 * Bundle gets the same values. When a view state is either new or restored, it shows the progress
 * bar and asks the presenter to load. The presenter replies through onItemsLoaded or onFailure.
 * The adapter renders and filters the rows, and a tap on a row notifies the listener and closes
 * the screen.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.FilterableRecyclerAdapter
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.setVisibilityInvisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.views.SearchView
import kotlinx.android.synthetic.main.controller_reports_items.view.*
import kotlinx.android.synthetic.main.item_report_object.view.*

class ItemsController<out T>
    : BaseViewStateController<ItemsContract.ContractView, ItemsContract.Presenter, ItemsState>, ItemsContract.ContractView
        where T : Controller, T : ItemsController.ItemsListener {

    // Id of the entry that gets the check mark; -1 is the initial value before a constructor
    // assigns it.
    private var selectedItem: Long = -1L
    private var isUnits: Boolean = true
    private val itemsAdapter = ItemsAdapter()
    private var selectedTemplate: TemplateModel? = null

    // Used when the controller is recreated from its saved arguments
    constructor(args: Bundle) : super(args) {
        // Bundle.getLong returns 0 when the key is absent, so this relies on the other constructor
        // having written the key.
        selectedItem = args.getLong("selectedItem")
        selectedTemplate = args.getParcelable("selectedTemplate")
        isUnits = args.getBoolean("isUnits")
    }

    // The listener must be a Controller that implements ItemsListener, because rows reach it only
    // through targetController.
    constructor(isUnit: Boolean, selectedItem: Long, selectedTemplate: TemplateModel?, listener: T) : super() {
        this.selectedItem = selectedItem
        this.selectedTemplate = selectedTemplate
        isUnits = isUnit
        // These keys must match the ones read in the Bundle constructor, or a recreated controller
        // loses its settings.
        args.putLong("selectedItem", selectedItem)
        args.putParcelable("selectedTemplate", selectedTemplate)
        args.putBoolean("isUnits", isUnit)
        setTargetController(listener)
    }

    override fun createPresenter(): ItemsContract.Presenter = component.getItemsPresenter()

    override fun createViewState(): ItemsState = ItemsState()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
            inflater
                    .inflate(R.layout.controller_reports_items, container, false)
                    .apply {
                        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
                        with(recyclerView) {
                            setHasFixedSize(true)
                            layoutManager = LinearLayoutManager(this@apply.context)
                            adapter = itemsAdapter
                            // Any scroll state change hides the soft keyboard, so it does not
                            // cover the list while the user browses results.
                            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                    super.onScrollStateChanged(recyclerView, newState)
                                    hideKeyboard()
                                }
                            })
                        }
                        searchView.setOnSearchQueryListener(object : SearchView.OnSearchQueryListener {
                            override fun onQueryTextChanged(query: String) {
                                // Each change to the search text re-runs the adapter filter over
                                // the loaded items.
                                itemsAdapter.filter.filter(query)
                            }
                        })
                    }

    // A restored state reloads the list in the same way as a fresh one.
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        showProgressBar(true)
        presenter.loadItems(isUnits, selectedTemplate)
    }

    override fun onFailure() {
        view?.noObjectsTextView?.setVisibilityVisible()
        showProgressBar(false)
    }

    // An empty result shows the "no objects" text instead of leaving a blank list, and the
    // progress bar is hidden in both cases.
    override fun onItemsLoaded(items: List<ItemModel>) {
        if (items.isNotEmpty()) {
            itemsAdapter.setData(items)
        } else {
            view?.noObjectsTextView?.setVisibilityVisible()
        }
        showProgressBar(false)
    }

    override fun onNewViewStateInstance() {
        showProgressBar(true)
        presenter.loadItems(isUnits, selectedTemplate)
    }

    // Toggles the progress bar and list in opposite directions; it needs the view to exist,
    // because of the non-null assertions.
    fun showProgressBar(show: Boolean) {
        setVisible(show, view!!.progressBar)
        setVisible(!show, view!!.recyclerView)
    }

    interface ItemsListener {
        fun itemChanged(currentItem: ItemModel)
    }

    inner class ItemsAdapter : FilterableRecyclerAdapter<ItemsAdapter.ViewHolder, ItemModel>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                ViewHolder(parent._inflate(R.layout.item_report_object))

        inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v), Bindable<ItemModel> {
            init {
                // The tap records the selection, passes the entry to the listener and pops this
                // screen, in that order, so the listener receives the item before navigation goes
                // back.
                v.setOnClickListener {
                    selectedItem = item.id
                    (targetController as? ItemsListener)?.itemChanged(item)
                    router.popCurrentController()
                }
            }

            lateinit var item: ItemModel

            override fun bind(item: ItemModel, position: Int) {
                this.item = item

                v.apply {
                    // For example, if selectedItem is 42, only the row whose id is 42 shows the
                    // check mark, and every other row hides it.
                    if (item.id == selectedItem) {
                        checkImageView.setVisibilityVisible()
                    } else {
                        checkImageView.setVisibilityInvisible()
                    }
                    unitIconImageView.setUrlWithDefaultDrawable(item.iconUrl,
                            R.drawable.ic_car_default,
                            context.getDimenPx(R.dimen.default_list_item_image_size))
                    unitNameTextView.text = item.name
                }
            }
        }
    }

}
