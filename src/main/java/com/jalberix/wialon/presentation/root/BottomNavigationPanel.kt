/*
 * Hosts a bottom navigation bar plus a slide-up additional menu of settings, geofences, dashboard
 * and notifications sections, and routes a selection from either one into a single listener
 * callback that gets the item id and an optional parameter. The bar's selection callback and the
 * section click handlers all read and update currentSelectedItemId, which holds the active item
 * from either menu. isAdditionalMenuUp tracks whether the menu is slid up. selectTab is the
 * programmatic entry point, and tabParam carries its parameter to the next matching bar selection.
 * Badges are inflated into the bar's item views, or, for notifications and settings, are fixed
 * views that are shown or hidden.
 */
package com.jalberix.wialon.presentation.root

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.jalberix.wialon.R
import com.jalberix.wialon.data.Features
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import kotlinx.android.synthetic.main.bottom_navigation_panel.view.*

/**
 * Bottom Navigation Panel component
 */
class BottomNavigationPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Pair of tab id and parameter; onBottomNavigationItemSelected reads it once and then clears
    // it. For example, after selectTab(R.id.mapItem, x), selecting the map passes x to the
    // listener, while selecting any other item passes null and still discards the pair.
    var tabParam: Pair<Int, Any?>? = null
    // Badge views inflated for bar tabs, keyed by tab id; removeBadge leaves the key in place with
    // a null value.
    private val badges: MutableMap<Int, View?> = linkedMapOf()

    /**
     * Avoid triggered selected item listener on init
     */
    var isInit: Boolean = false

    // -1 means nothing is selected yet. moreItem is never stored here, so while a section is
    // active this holds that section's id.
    @IdRes
    private var currentSelectedItemId = -1

    // True from slideUpMenu until the next slideDownMenu.
    private var isAdditionalMenuUp = false

    // Replaced through setOnNavigationItemSelectedListener; a null return for a bar tab is treated
    // as true.
    private var onNavigationItemSelectedListener: (Int, Any?) -> Boolean? =
        BottomNavigationPanelOnNavigationItemSelectedListenerClosure

    init {
        // Property initializers and init blocks run in declaration order, so the fields above are
        // already set when init() runs.
        init()
    }

    private fun init() {
        // Inflating with attachToRoot true makes this view the parent, so synthetic references
        // such as navigationView resolve against it.
        LayoutInflater.from(context).inflate(R.layout.bottom_navigation_panel, this, true)
        navigationView.setOnNavigationItemSelectedListener(this::onBottomNavigationItemSelected)
        settingsMenuSection.setOnClickListener { showSettingsScreen() }

        // The geofences and dashboard sections are made visible only if the Features check runs
        // its block.
        Features.ifShowGeofencesEditor {
            geofencesMenuSection.setVisibilityVisible()
            geofencesImageView.setVisibilityVisible()
            geofencesLayerDivider.setVisibilityVisible()
            geofencesTitleTextView.setVisibilityVisible()
        }

        Features.ifShowDashboard {
            dashboardMenuSection.setVisibilityVisible()
            dashboardImageView.setVisibilityVisible()
            dashboardLayerDivider.setVisibilityVisible()
            dashboardTitleTextView.setVisibilityVisible()
        }

        // Click handlers are registered whether or not the sections were made visible.
        geofencesMenuSection.setOnClickListener { showGeofencesScreen() }
        dashboardMenuSection.setOnClickListener { showDashBoardScreen() }
        notificationsMenuSection.setOnClickListener { showNotificationsScreen() }

        // Tapping the background closes the menu and reselects currentSelectedItemId; the bar
        // listener then sees the same id and returns early, so no screen is relaunched.
        rootClickableBackground.setOnClickListener {
            slideDownMenu()
            navigationView.selectedItemId = currentSelectedItemId
        }
    }

    /**
     * Launch settings screen
     */
    fun showSettingsScreen(param: Any? = null) {
        // Calling again while settings is already active skips the recolouring and the listener,
        // and only slides the menu down.
        if (currentSelectedItemId != R.id.settingsMenuSection) {
            currentSelectedItemId = R.id.settingsMenuSection

            resetAdditionalMenuItemsColors()
            additionalMenu!!.settingsImageView.changeImageViewColor(R.color.colorPrimary)
            additionalMenu?.settingsTitleTextView?.setTextColor(
                ContextCompat.getColor(context, R.color.colorPrimary)
            )
            // The listener's return value is ignored for sections.
            onNavigationItemSelectedListener(R.id.settingsMenuSection, param)
        }
        // Runs in every case, so the menu always ends in its lowered position.
        slideDownMenu()
    }

    /**
     * Launch geofences screen
     */
    fun showGeofencesScreen(param: Any? = null) {
        if (currentSelectedItemId != R.id.geofencesMenuSection) {
            currentSelectedItemId = R.id.geofencesMenuSection

            resetAdditionalMenuItemsColors()
            additionalMenu!!.geofencesImageView.changeImageViewColor(R.color.colorPrimary)
            additionalMenu?.geofencesTitleTextView?.setTextColor(
                ContextCompat.getColor(context, R.color.colorPrimary)
            )
            onNavigationItemSelectedListener(R.id.geofencesMenuSection, param)
        }
        slideDownMenu()
    }

    /**
     * Launch dashboard screen
     */
    fun showDashBoardScreen(param: Any? = null) {
        // Checks the More item so the bar shows More as active while the dashboard is displayed.
        navigationView?.menu?.findItem(R.id.moreItem)?.isChecked = true
        if (currentSelectedItemId != R.id.dashboardMenuSection) {
            currentSelectedItemId = R.id.dashboardMenuSection

            resetAdditionalMenuItemsColors()
            additionalMenu!!.dashboardImageView.changeImageViewColor(R.color.colorPrimary)
            additionalMenu?.dashboardTitleTextView?.setTextColor(
                ContextCompat.getColor(context, R.color.colorPrimary)
            )
            onNavigationItemSelectedListener(R.id.dashboardMenuSection, param)
        }
        slideDownMenu()
    }

    /**
     * Launch notifications screen
     */
    fun showNotificationsScreen(param: Any? = null) {
        navigationView?.menu?.findItem(R.id.moreItem)?.isChecked = true
        if (currentSelectedItemId != R.id.notificationsMenuSection) {
            currentSelectedItemId = R.id.notificationsMenuSection

            resetAdditionalMenuItemsColors()
            additionalMenu!!.notificationsImageView.changeImageViewColor(R.color.colorPrimary)
            additionalMenu?.notificationsTitleTextView?.setTextColor(
                ContextCompat.getColor(context, R.color.colorPrimary)
            )
            onNavigationItemSelectedListener(R.id.notificationsMenuSection, param)
        }
        slideDownMenu()
    }

    /**
     * Bottom navigation panel listener
     */
    private fun onBottomNavigationItemSelected(item: MenuItem): Boolean {
        // The first selection after isInit is set to true is swallowed and the flag is cleared.
        if (isInit) {
            isInit = false
            return true
        }

        if (isAdditionalMenuUp) {
            slideDownMenu()
        }

        // Reselecting the active bar tab does nothing further; moreItem is excluded so it can
        // always open the menu.
        if (item.itemId == currentSelectedItemId && item.itemId != R.id.moreItem) {
            return true
        }

        // Only real bar tabs become the current selection, and choosing one clears any section
        // highlight.
        if (item.itemId != R.id.moreItem) {
            currentSelectedItemId = item.itemId

            resetAdditionalMenuItemsColors()

            if (isAdditionalMenuUp) {
                slideDownMenu()
            }
        }

        // For example, with tabParam = (reportsItem, 5), selecting reports gives param 5, and
        // tabParam is null afterwards either way.
        val param = if (tabParam?.first == item.itemId) tabParam?.second else null
        tabParam = null
        // The result tells the bar whether to mark the item selected; unknown ids return false.
        return when (item.itemId) {
            R.id.unitsItem, R.id.mapItem, R.id.reportsItem -> {
                onNavigationItemSelectedListener(item.itemId, param) ?: true
            }
            R.id.moreItem -> {
                if (!isAdditionalMenuUp) {
                    slideUpMenu()
                }
                true
            }
            else -> false
        }
    }

    fun setOnNavigationItemSelectedListener(listener: (Int, Any?) -> Boolean?) {
        onNavigationItemSelectedListener = listener
    }

    /**
     * Get item tab bottom navigation panel position by its id
     */
    private fun getBottomTabPosition(bottomTabId: Int): Int {
        var bottomTabPosition = -1
        // Returns -1 when the bar's first child is not a menu view or when no child has the id.
        val menuView = (navigationView!!.getChildAt(0) as? BottomNavigationMenuView) ?: return -1

        for (i in 0 until menuView.childCount) {
            if (menuView.getChildAt(i).id == bottomTabId) {
                bottomTabPosition = i
                break
            }
        }

        return bottomTabPosition
    }

    /**
     * Add badge to desired tab
     */
    fun addBadgeToTab(tabId: Int) {
        // The active tab never gets a badge; notifications and settings use fixed badge views in
        // the additional menu.
        if (currentSelectedItemId != tabId) {
            if (tabId == R.id.notificationsMenuSection) {
                notificationsBadge?.setVisibilityVisible()
                return
            } else if (tabId == R.id.settingsMenuSection) {
                settingsBadge?.setVisibilityVisible()
                return
            }

            // Removes any existing badge first, so repeated calls do not stack badges on one tab.
            removeBadge(tabId)
            val bottomMenu = getBottomMenu()
            val bottomMenuChildAt = getBottomMenuChildAt(getBottomTabPosition(tabId))

            // Inflating with a parent but without attaching gives the badge layout params matching
            // that parent type.
            badges[tabId] = LayoutInflater.from(context).inflate(R.layout.badge_bottom_navigator, bottomMenu, false)
            // Center horizontally with margins
            val params = FrameLayout.LayoutParams(badges[tabId]?.layoutParams).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = resources?.getDimension(R.dimen.design_bottom_navigation_margin)!!
                    .toInt()
                leftMargin =
                    resources!!.getDimension(R.dimen.bagde_left_margin)
                        .toInt()
            }

            // If the tab is not found, getChildAt(-1) yields null and the badge is kept in the map
            // without being attached.
            bottomMenuChildAt?.addView(badges[tabId], params)
        }
    }

    /**
     * Remove badge from desired tab
     */
    fun removeBadge(tabId: Int) {
        if (tabId == R.id.notificationsMenuSection) {
            notificationsBadge?.setVisibilityGone()
            return
        } else if (tabId == R.id.settingsMenuSection) {
            settingsBadge?.setVisibilityGone()
            return
        }

        badges[tabId]?.let {
            // The badge is detached from its tab before its map entry is set to null.
            getBottomMenuChildAt(getBottomTabPosition(tabId))?.removeView(it)
        }
        badges[tabId] = null
    }

    /**
     * Fetch bottom menu from bottom navigator
     */
    private fun getBottomMenu(): BottomNavigationMenuView? {
        return navigationView!!.getChildAt(0) as? BottomNavigationMenuView
    }

    /**
     * Get desired item from bottom navigation panel menu
     */
    private fun getBottomMenuChildAt(position: Int): BottomNavigationItemView? {
        return getBottomMenu()?.getChildAt(position) as? BottomNavigationItemView
    }

    private fun slideUpMenu() {
        rootClickableBackground?.setVisibilityVisible()
        // Moves the menu up by its own height; before layout the height is 0, so nothing moves.
        this.animateViewVertically(-additionalMenu?.height?.toFloat()!!)
        isAdditionalMenuUp = true
    }

    private fun slideDownMenu() {
        rootClickableBackground?.setVisibilityGone()
        // Sets the translation to +height; for example, a height of 200 moves the menu between
        // -200 when up and 200 when down.
        this.animateViewVertically(additionalMenu?.height?.toFloat()!!)
        isAdditionalMenuUp = false
    }

    // Despite its name, fromYDelta is the absolute target translationY, animated over 150 ms.
    private fun View.animateViewVertically(fromYDelta: Float?) {
        additionalMenu.animate()
            .translationY(fromYDelta!!)
            .setDuration(150)
            .start()
    }

    // Restores all four sections to the neutral icon and text colours before one of them is
    // highlighted.
    fun resetAdditionalMenuItemsColors() {
        settingsImageView?.changeImageViewColor(R.color.bottom_navigation_content)
        notificationsImageView?.changeImageViewColor(R.color.bottom_navigation_content)
        geofencesImageView?.changeImageViewColor(R.color.bottom_navigation_content)
        dashboardImageView?.changeImageViewColor(R.color.bottom_navigation_content)
        settingsTitleTextView?.setTextColor(
            ContextCompat.getColor(context, R.color.alpha_black_87)
        )
        notificationsTitleTextView?.setTextColor(
            ContextCompat.getColor(context, R.color.alpha_black_87)
        )
        geofencesTitleTextView?.setTextColor(
            ContextCompat.getColor(context, R.color.alpha_black_87)
        )
        dashboardTitleTextView?.setTextColor(
            ContextCompat.getColor(context, R.color.alpha_black_87)
        )
    }

    private fun ImageView.changeImageViewColor(colorId: Int) {
        // Tints the icon with a colour resolved through the panel's context.
        this.setColorFilter(ContextCompat.getColor(this@BottomNavigationPanel.context, colorId))
    }

    // A section id opens that section directly; any other id sets the bar's selected item, which
    // goes through onBottomNavigationItemSelected.
    fun selectTab(tabId: Int, param: Any? = null) {
        if (param != null) {
            // Only a non-null param is stored; a tabParam stored with a section id stays set until
            // the next bar selection clears it.
            tabParam = Pair(tabId, param)
        }
        when (tabId) {
            R.id.dashboardMenuSection -> showDashBoardScreen(param)
            R.id.geofencesMenuSection -> showGeofencesScreen(param)
            R.id.notificationsMenuSection -> showNotificationsScreen(param)
            R.id.settingsMenuSection -> showSettingsScreen(param)
            else -> navigationView.selectedItemId = tabId
        }
    }
}
