/*
 * Shows a checkable list of either units or groups, depending on a constructor flag, and sends the
 * checked items and the monitoring switch state to the presenter when the done button is tapped. A
 * new view state asks the presenter for the monitoring mode and the checked ids. The full item
 * list loads only after the push transition ends. The select-all box, the adapter's all-checked
 * callback, the search query and the monitoring switch share flags that decide whether select-all
 * is enabled and whether a check change came from the user.
 */
package com.jalberix.wialon.presentation.main.visibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.views.SearchView

import javax.inject.Inject

import kotlinx.android.synthetic.main.controller_content_visibility.view.*

class ContentVisibilityController : BaseViewStateController<ContentVisibilityContract.ContractView, ContentVisibilityContract.Presenter, ContentVisibilityState>, ContentVisibilityContract.ContractView {

  @Inject
  lateinit var visibilityPresenter: ContentVisibilityPresenter

  private val contentAdapter = ContentVisibilityAdapter()
  private var isUnits = true // it is control View type: group or unit
  // Set just before the adapter ticks select-all itself, so that the next onSelectAllChecked call
  // is skipped instead of reselecting every item.
  private var isSelectAllCheckedFromProgram = false
  // Tracks whether the current search query is non-empty; while it is true, select-all stays
  // disabled even when monitoring is off.
  private var hasSearchChars = false

  constructor(isUnits: Boolean) {
    this.isUnits = isUnits
    // Stored in args so that a controller rebuilt through the Bundle constructor gets the same
    // content type back.
    args.putBoolean(ARG_CONTENT_TYPE, isUnits)
  }

  constructor(args: Bundle) : super(args) {
    this.isUnits = args[ARG_CONTENT_TYPE] as Boolean
  }

  override fun createPresenter(): ContentVisibilityContract.Presenter {
    component.inject(this)
    return visibilityPresenter
  }

  override fun createViewState(): ContentVisibilityState = ContentVisibilityState()

  override fun onNewViewStateInstance() {
    presenter.getMonitoringMode()
    presenter.getCheckedItemsIds(isUnits)
  }

  override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
    super.onChangeEnded(changeHandler, changeType)
    // Loading only on PUSH_ENTER means other transitions, such as popping back to this screen, do
    // not reload the list.
    if (changeType === ControllerChangeType.PUSH_ENTER) {
      presenter.loadAllItems(isUnits)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
    val view = inflater.inflate(R.layout.controller_content_visibility, container, false)
    initRecycler(view)

    view.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    view.doneImageButton.setOnClickListener { onDoneImageButtonClick() }
    view.selectAllCheckBox.setOnCheckedChangeListener { _, isChecked ->
      onSelectAllChecked(isChecked)
    }
    view.searchView.setOnSearchQueryListener(SearchQueryListener())
    // Flipping the switch asks for the checked ids of that mode; when it is on, it shows
    // disableFrame and blocks item checks.
    view.monitoringSwitch.setOnCheckedChangeListener { _, isChecked ->
      presenter.getCheckedItemsIds(isUnits, isChecked)
      disableCheckBox(isChecked)
    }

    view.toolbar.title = activity!!.getString(if (isUnits) R.string.select_units
    else R.string.select_groups)
    return view
  }

  private fun initRecycler(rootView: View) {

    contentAdapter.isAllItemsCheckedListener = object : ContentVisibilityAdapter.IsAllItemsCheckedListener {
      override fun isAllItemsChecked(isAllItemsChecked: Boolean) {
        isSelectAllCheckedFromProgram = true
        rootView.selectAllCheckBox?.isChecked = isAllItemsChecked
      }
    }

    rootView.recyclerView.apply {
      layoutManager = LinearLayoutManager(context)
      adapter = contentAdapter
      addOnScrollListener(object: RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          super.onScrollStateChanged(recyclerView, newState)
          // Any scroll state change, including the start of a drag, hides the keyboard.
          hideKeyboard()
        }
      })
    }
  }

  private fun disableCheckBox(isDisable: Boolean) {
    setVisible(isDisable, view!!.disableFrame)
    contentAdapter.isCheckEnable = !isDisable
    // A non-empty query keeps select-all disabled whatever isDisable is: with monitoring off and
    // the query "ab", it stays disabled at alpha 0.4.
    if (hasSearchChars)
      disableSelectAll(true)
    else
      disableSelectAll(isDisable)
  }

  private fun disableSelectAll(isDisable: Boolean) {
    view?.selectAllCheckBox?.isEnabled = !isDisable
    if (!isDisable) {
      view?.selectAllCheckBox?.alpha = 1f
    } else {
      view?.selectAllCheckBox?.alpha = 0.4f
    }
  }

  override fun onMonitoringIdsLoaded(list: List<Long>) {
    // Select-all is ticked when the loaded id count equals the adapter's current item count, which
    // is checked before the ids are applied.
    view?.selectAllCheckBox?.isChecked = list.size == contentAdapter.itemCount
    contentAdapter.setCheckedIds(list)
  }

  override fun onMonitoringModeLoaded(isHosting: Boolean) {
    view?.monitoringSwitch?.isChecked = isHosting
    disableCheckBox(isHosting)
  }

  override fun onMonitoringModeNotFound() {
    showProgressBar(false)
  }

  override fun onBackPressed() {
    router.popCurrentController()
  }

  private inner class SearchQueryListener : SearchView.OnSearchQueryListener {
    override fun onQueryTextChanged(query: String) {
      contentAdapter.filter.filter(query)

      // When monitoring is on, disableCheckBox has already disabled select-all, so the query only
      // toggles it while the switch is off.
      if (view?.monitoringSwitch != null && !view!!.monitoringSwitch.isChecked)
        disableSelectAll(query.isNotEmpty())

      if (query.isEmpty()) {
        // Clearing the query reloads the adapter's full data after filtering.
        contentAdapter.refreshItemData()
      }

      // Updated last so that the next disableCheckBox call sees the current query state.
      hasSearchChars = query.isNotEmpty()
    }
  }

  private fun onSelectAllChecked(isChecked: Boolean) {
    if (isSelectAllCheckedFromProgram) {
      isSelectAllCheckedFromProgram = false
    } else {
      contentAdapter.selectAll(isChecked)
    }
  }

  private fun onDoneImageButtonClick() {
    hideKeyboard()
    // Sends the checked items, the content type and the switch state in a single presenter call.
    presenter.updateMonitoringItems(contentAdapter.getCheckedItems(), isUnits, view!!.monitoringSwitch.isChecked)
  }

  override fun onItemLoaded(items: List<ContentVisibilityItem>) {
    // Compares the new list size against the checked count before setItemData replaces the items.
    view?.selectAllCheckBox?.isChecked = items.size == contentAdapter.getCheckedItemCount()
    contentAdapter.setItemData(items)
  }

  override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {}

  override fun showProgressBar(show: Boolean) {
    view!!.apply {
      // Progress and main content are shown one at a time, never together.
      setVisible(show, progressBar)
      setVisible(!show, mainContentView)
    }
  }

  companion object {
    private const val ARG_CONTENT_TYPE = ".arg_content_type"
  }
}
