/*
 * Serves a two-page pager in which each page has its own Conductor router: page 0 holds a unit
 * info controller and page 1 a unit history controller, both built from the hosting controller's
 * args. configureRouter creates a page's controller, or finds it again by tag, stores it in
 * menuItems and sets it as that router's root. updateCurrent and stopUpdate then go through
 * menuItems to switch updating on or off for each page that is a BaseMvpView.
 */
package com.jalberix.wialon.presentation.main.units

import android.annotation.SuppressLint
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.support.RouterPagerAdapter
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.main.units.history.UnitHistoryController
import com.jalberix.wialon.presentation.main.units.info.UnitInfoController

class PagerAdapter(val controller: Controller) : RouterPagerAdapter(controller) {
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}
    /**
     * Keyed by page position and filled only in configureRouter, so a page that has not been
     * configured yet gets no update calls.
     */
    var menuItems: MutableMap<Int, Controller> = mutableMapOf()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val router = super.instantiateItem(container, position)
        return router
    }

    override fun configureRouter(router: Router, position: Int) {
        if (!router.hasRootController()) {
            // Position 0 builds the info page and every other position the history page. The
            // history page is handed the host cast to UnitController, so that cast throws if the
            // host is any other type.
            val controller: BaseViewStateController<*, *, *> = if (position != 0) {
                UnitHistoryController(controller.args.getLong("UnitId"), controller.args.getString("UnitName"), controller as UnitController)
            } else {
                UnitInfoController(controller.args.getLong("UnitId"), controller.args.getString("UnitName"), controller.args.getBoolean("IsFromMap"))
            }
            menuItems[position] = controller
        } else {
            // The router already has a root, so the existing controller is looked up by the tag
            // given in setRoot below. These lookups work only while both tag strings match.
            val controller: BaseViewStateController<*, *, *> = if (position != 0) {
                router.getControllerWithTag("UnitHistoryController") as UnitHistoryController<UnitController>
            } else {
                router.getControllerWithTag("UnitInfoController") as UnitInfoController
            }
            menuItems[position] = controller
        }

        if (position != 0) {
            // setRoot runs on both branches, so a reused controller is set as root again.
            router.setRoot(RouterTransaction.with(menuItems[position]!!)
                    .popChangeHandler(FadeChangeHandler(false))
                    .pushChangeHandler(FadeChangeHandler(false))
                    .tag("UnitHistoryController"))
        } else {
            router.setRoot(RouterTransaction.with(menuItems[position]!!)
                    .popChangeHandler(FadeChangeHandler(false))
                    .pushChangeHandler(FadeChangeHandler(false))
                    .tag("UnitInfoController"))
        }
        router.rebindIfNeeded()
    }

    override fun getCount(): Int {
        // Must agree with getPageTitle, which handles only positions 0 and 1 and throws for any
        // other.
        return 2
    }

    @SuppressLint("PrivateResource")
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            // The !! throws if the host controller is not attached to an activity.
            0 -> controller.activity!!.getString(R.string.page_title_info)
            1 -> controller.activity!!.getString(R.string.tab_history)
            else -> throw IllegalArgumentException("No such tab")
        }
    }

    /**
     * For example, with position 1 the history page gets update(true) and the info page gets
     * update(false).
     */
    fun updateCurrent(position: Int) {
        menuItems.forEach { (key, value) ->
            if (value is BaseMvpView) {
                value.update(key == position)
            }
        }
    }

    fun stopUpdate() {
        menuItems.values.forEach { if (it is BaseMvpView) it.update(false) }
    }
}
