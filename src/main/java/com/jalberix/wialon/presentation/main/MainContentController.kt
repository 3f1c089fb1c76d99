/*
 * Hosts a two-tab screen whose content lives in a child router, keeping a separate saved back
 * stack for each tab in routerStates, keyed by tab index. Switching tabs saves the outgoing router
 * state, empties the router, then either restores the incoming tab's bundle or builds a fresh root
 * controller. The flags isBusy, isUserSelected and isFirstSelect separate TabLayout callbacks
 * caused by selectTab from real user taps. Search text and update calls go to whichever controller
 * is on top of the child router, and search hints flow back through SearchHintReadyListener.
 */
package com.jalberix.wialon.presentation.main

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.tabs.TabLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.FilterableController
import com.jalberix.wialon.presentation.SearchHintReadyListener
import com.jalberix.wialon.presentation.main.groups.GroupsController
import com.jalberix.wialon.presentation.main.units.UnitsListController
import com.jalberix.wialon.presentation.support.views.SearchView
import kotlinx.android.synthetic.main.controller_main_content.view.*

class MainContentController :
    BaseViewStateController<MainContentContract.ContractView,
            MainContentContract.Presenter,
            MainContentState>(),
    MainContentContract.ContractView {
    // Tab indices are used as TabLayout positions, as routerStates keys and as the when branches
    // in changeTabController.
    companion object {
        const val TAB_UNITS = 0
        const val TAB_GROUPS = 1
    }

    private lateinit var childRouter: Router

    // Never assigned here; the top controller is read from the child router's backstack each time
    // instead.
    private var currentController: FilterableController? = null

    // While true, a tab event with isUserSelected still true is swallowed by TabClickListener.
    var isBusy = false
    // Set false just before a programmatic select() so the listener records the tab but does not
    // swap content.
    var isUserSelected = true
    var isFirstSelect = true

    override fun createPresenter(): MainContentPresenter {
        return component.getMainContentPresenter()
    }

    override fun createViewState(): MainContentState = MainContentState()

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        presenter.getMonitoringTab()
    }

    override fun onNewViewStateInstance() {
        presenter.getMonitoringTab()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_main_content, container, false)

        childRouter = getChildRouter(view.findViewById(R.id.contentContainer))

        view.tabLayout.addOnTabSelectedListener(TabClickListener())

        view.contentVisibilityButton.setOnClickListener { onChangeVisibilityButtonClick() }

        view.searchView.setOnSearchQueryListener(object : SearchView.OnSearchQueryListener {

            // Only the top of the back stack is filtered, so controllers below it keep their own
            // filter.
            override fun onQueryTextChanged(query: String) {
                if (childRouter.backstack.isNotEmpty()) {
                    childRouter.backstack.last().controller().let {
                        if (it is FilterableController) it.filter(query)
                    }
                }

            }
        })

        // Guards tab events fired while the layout settles, until selectTab clears the flag.
        isBusy = true

        return view

    }

    private fun onChangeVisibilityButtonClick() {
        hideKeyboard()
        view!!.searchView.clear()
        // Passes true only when the units tab is the selected one.
        presenter.changeVisibility(view!!.tabLayout.selectedTabPosition == TAB_UNITS)
    }

    override fun update(isActive: Boolean) {
		if (childRouter.backstack.isNotEmpty()) {
			childRouter.backstack.last().controller().let {
				if (it is BaseMvpView) it.update(isActive)
			}
		}
    }

    override fun setTab(tab: Int) {
        // Only moves the indicator and does not call select(), so TabClickListener is not
        // triggered.
        getView()!!.tabLayout.setScrollPosition(tab, 0f, true)
    }

    // On the first call, content is built fresh when no per-tab state exists; otherwise the
    // restored child router is rebound and its hint re-attached.
    override fun selectTab(index: Int) {
        isBusy = true
        if (isFirstSelect) {
            if (routerStates.size() == 0) {
                currentSelectedTab = index
                changeTabController(index)
            } else {
                // Non-empty routerStates means onRestoreInstanceState ran, so the child router
                // already holds restored controllers.
                childRouter.rebindIfNeeded()
                //change hint
                if (childRouter.backstack.isNotEmpty()) {
                    childRouter.backstack.last().controller().let {
                        if (it is FilterableController) {
                            // Shows the hint the controller has now, or empty, then the listener
                            // below replaces it once a non-null hint arrives.
                            getView()?.searchView?.setHint(it.getSearchHint(0) ?: "")
                            it.setSearchHintReadyListener(object : SearchHintReadyListener {
                                override fun onSearchHintReady(hint: String?) {
                                    hint?.let {
                                        getView()?.searchView?.setHint(hint)
                                    }
                                }
                            })
                        }
                    }
                }
            }
            // Makes the select() below a programmatic one, so TabClickListener skips selectTabs.
            isUserSelected = false
            isFirstSelect = false
            getView()?.searchView?.clear()
            getView()?.tabLayout?.getTabAt(index)?.select()
            isBusy = false
            isUserSelected = true
        } else {
            // Re-selecting the current tab only resets the flags.
            if (index == currentSelectedTab) {
                isBusy = false
                isUserSelected = true
                return
            } else {
                isUserSelected = false
                getView()?.searchView?.clear()
                getView()?.tabLayout?.getTabAt(index)?.select()
                isUserSelected = true
                isBusy = false
            }
        }
    }

    // For example, from tab 0 to tab 1: the router bundle is stored under key 0 and the router is
    // emptied. Since key 1 has no bundle yet, a GroupsController is created. Going back to 0
    // restores key 0's bundle.
    fun selectTabs(index: Int) {

        saveStateFromCurrentTab(currentSelectedTab)
        currentSelectedTab = index
        clearStateFromChildRouter()

        val newState = tryToRestoreStateFromNewTab(index)

        if (newState != null) {
            // Restoring only works into an empty router, which clearStateFromChildRouter has just
            // ensured.
            if (childRouter.backstack.isEmpty()) {
                childRouter.restoreInstanceState(newState)

                childRouter.rebindIfNeeded()

                //change hint
                val currentController = childRouter.backstack.last().controller()

                if (currentController != null && currentController is FilterableController) {
                    getView()?.searchView?.setHint(currentController.getSearchHint(0) ?: "")
                    currentController.setSearchHintReadyListener(object : SearchHintReadyListener {
                        override fun onSearchHintReady(hint: String?) {
                            hint?.let {
                                getView()?.searchView?.setHint(hint)
                            }
                        }
                    })
                }
                return
            }
        }

        changeTabController(index)
    }

    // Any index other than the two tab constants leaves the router unchanged.
    private fun changeTabController(index: Int) {
        val controller: Controller? = when (index) {
            TAB_UNITS -> UnitsListController()
            TAB_GROUPS -> GroupsController()
            else -> null
        }
        if (controller != null) {
            childRouter.setRoot(RouterTransaction.with(controller))
            if (controller is FilterableController) {
				controller.setSearchHintReadyListener(object : SearchHintReadyListener {
					override fun onSearchHintReady(hint: String?) {
						hint?.let {
							getView()?.searchView?.setHint(hint)
						}
					}
				})
			}
        }
    }

    private fun tryToRestoreStateFromNewTab(itemId: Int): Bundle? {
        return routerStates.get(itemId)
    }

    // setPopsLastView(true) lets even the root be popped, leaving the backstack empty; it is then
    // reset to false so normal back navigation keeps the root.
    private fun clearStateFromChildRouter() {
        childRouter.setPopsLastView(true)
        childRouter.popToRoot()
        childRouter.popCurrentController()
        childRouter.setPopsLastView(false)
    }

    private fun saveStateFromCurrentTab(itemId: Int) {
        val out = Bundle()
        childRouter.saveInstanceState(out)
        routerStates.put(itemId, out)
    }

    // The active tab is saved first, because routerStates holds only tabs that were switched away
    // from.
    override fun onSaveInstanceState(outState: Bundle) {
        saveStateFromCurrentTab(currentSelectedTab)
        outState.putSparseParcelableArray("STATE2", routerStates)
        super.onSaveInstanceState(outState)
    }

    // Replaces the whole map with the saved one, so selectTab sees a non-zero size on its first
    // call.
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        routerStates = savedInstanceState.getSparseParcelableArray<Bundle>("STATE2")
    }

    private var routerStates = SparseArray<Bundle>()

    // -1 matches no tab, so the first saveStateFromCurrentTab call stores the router under key -1.
    private var currentSelectedTab = - 1 // initial state of selected nav item

    private inner class TabClickListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        /**
         * Every event that passes the guard hides the keyboard, clears the search and reports the
         * position to the presenter. Only a user tap, with isUserSelected true, also swaps
         * content.
         */
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Resets the flag to the value it already holds.
            if (isBusy && isUserSelected) {
                isUserSelected = true
                return
            }
            tab?.let {
                hideKeyboard()
                view!!.searchView.clear()
                presenter.setMonitoringTab(tab.position)

                if (isUserSelected) selectTabs(tab.position)
                else {
                    isUserSelected = true
                }

                // Records the tab in the view state so it can be shown again through setTab.
                viewState?.setTab(tab.position)
            }
        }
    }

}
