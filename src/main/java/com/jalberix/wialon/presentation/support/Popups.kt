/*
 * Builds the app's popup menus, toasts and alert dialogs from Android views and contexts. Each
 * menu function inflates a menu resource into a PopupMenu anchored at the end of the given view.
 * It then passes items through setIsDisableMenuItem or setIsGoneMenuItem, which tint the icon and
 * recolor the title according to a permission or state flag. forceIconToShow is called before
 * show() so those icons appear. The toast and dialog helpers do nothing when the context or
 * message is null, and the OK and multiple-message dialogs turn URLs and similar text into
 * tappable links.
 */
package com.jalberix.wialon.presentation.support

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat

import com.jalberix.wialon.R

fun showUnitGroupActions(v: View, showCommands: Boolean, showLocator: Boolean, showCreateReport: Boolean,
                         listener: PopupMenu.OnMenuItemClickListener) {
    // Items here stay visible; each show flag is inverted into isDisable, so a false flag greys
    // the item out instead of hiding it.
    val menu = PopupMenu(v.context, v, Gravity.END)
    menu.menuInflater.inflate(R.menu.unit_group_actions, menu.menu)
    val col = ResourcesCompat.getColor(v.context.resources, R.color.colorPrimary, null)

    setIsDisableMenuItem(menu.menu?.findItem(R.id.itemShareLocation), v.context.getDrawable(R.drawable.ic_popup_share_location), !showLocator, col)
    setIsDisableMenuItem(menu.menu?.findItem(R.id.itemSendCommand), v.context.getDrawable(R.drawable.ic_popup_send_command), !showCommands, col)
    setIsDisableMenuItem(menu.menu?.findItem(R.id.itemMakeReport), v.context.getDrawable(R.drawable.ic_make_report), !showCreateReport, col)

    forceIconToShow(menu)
    menu.setOnMenuItemClickListener(listener)
    menu.show()
}

fun showGeoFencesCrudActions(v: View,
                             isShowDescription: Boolean,
                             isGeoFenceVisible: Boolean,
                             isCanCrudGeoFences: Boolean,
                             isCanCrudNotification: Boolean,
                             isShowCopyItem: Boolean,
                             listener: PopupMenu.OnMenuItemClickListener) {
    val menu = PopupMenu(v.context, v, Gravity.END)
    menu.menuInflater.inflate(R.menu.geofences_crud_menu, menu.menu)
    val colPrimary = ResourcesCompat.getColor(v.context.resources, R.color.colorPrimary, null)
    val colDelete = ResourcesCompat.getColor(v.context.resources, R.color.text_red, null)

    // The `!!` calls below throw if the inflated menu lacks these ids. The visibility item shows
    // the opposite action, so a visible geofence offers "make invisible".
    val itemVis = menu.menu?.findItem(R.id.itemMakeVisibility)
    if (isGeoFenceVisible) {
        itemVis!!.title = v.context.getString(R.string.popup_make_geofence_invisible)
        itemVis.icon = v.context.getDrawable(R.drawable.ic_geofence_invisible)
    } else {
        itemVis!!.title = v.context.getString(R.string.popup_make_geofence_visible)
        itemVis.icon = v.context.getDrawable(R.drawable.ic_geofence_visible)
    }

    val itemDescription = menu.menu?.findItem(R.id.itemShowDescription)
    if (isShowDescription) {
        itemDescription!!.title = v.context.getString(R.string.popup_geofence_show_description)
    } else {
        itemDescription!!.title = v.context.getString(R.string.popup_geofence_empty_description)
    }

    // Hidden only when the user cannot edit geofences and there is no description. For example,
    // isCanCrudGeoFences=false with isShowDescription=true still shows the item, so a read-only
    // user can view an existing description.
    setIsGoneMenuItem(itemDescription, v.context.getDrawable(R.drawable.ic_description), !isCanCrudGeoFences && !isShowDescription, colPrimary)
    setIsGoneMenuItem(menu.menu?.findItem(R.id.itemEditGeofence), v.context.getDrawable(R.drawable.ic_edit), !isCanCrudGeoFences, colPrimary)
    // Copy stays visible but is disabled if either the edit right or isShowCopyItem is missing.
    setIsDisableMenuItem(menu.menu?.findItem(R.id.itemCopyGeofence), v.context.getDrawable(R.drawable.ic_copy), !isCanCrudGeoFences || !isShowCopyItem, colPrimary)
    setIsGoneMenuItem(menu.menu?.findItem(R.id.itemCreateNotification), v.context.getDrawable(R.drawable.ic_geofence_notifications), !isCanCrudNotification, colPrimary)
    // Delete uses the red colour instead of the primary colour for its icon tint.
    setIsGoneMenuItem(menu.menu?.findItem(R.id.itemDelete), v.context.getDrawable(R.drawable.ic_geofence_delete), !isCanCrudGeoFences, colDelete)

    forceIconToShow(menu)
    menu.setOnMenuItemClickListener(listener)
    menu.show()
}

fun showUnitInfoActions(v: View, showCommands: Boolean, showCreateReport: Boolean, hasPosition: Boolean, showLocator: Boolean, listener: PopupMenu.OnMenuItemClickListener) {
    val menu = PopupMenu(v.context, v, Gravity.END)
    menu.menuInflater.inflate(R.menu.unit_info_menu, menu.menu)
    val col = ResourcesCompat.getColor(v.context.resources, R.color.colorPrimary, null)

    setIsDisableMenuItem(menu.menu?.findItem(R.id.itemSendCommand), v.context.getDrawable(R.drawable.ic_popup_send_command), !showCommands, col)
    setIsDisableMenuItem(menu.menu?.findItem(R.id.itemMakeReport), v.context.getDrawable(R.drawable.ic_make_report), !showCreateReport, col)
    setIsDisableMenuItem(menu.menu?.findItem(R.id.itemNavigationApps), v.context.getDrawable(R.drawable.ic_popup_navigation_apps), !hasPosition, col)
    // Sharing needs both a known position and the locator flag; without a position, every
    // location-based item is greyed out.
    setIsDisableMenuItem(menu.menu?.findItem(R.id.itemShareLocation), v.context.getDrawable(R.drawable.ic_popup_share_location), !hasPosition || !showLocator, col)
    setIsDisableMenuItem(menu.menu?.findItem(R.id.copyCoordinates), v.context.getDrawable(R.drawable.ic_popup_copy_coordinates), !hasPosition, col)

    forceIconToShow(menu)
    menu.setOnMenuItemClickListener(listener)
    menu.show()
}

// PopupMenu does not show item icons by default, so enable them on its internal helper via reflection
@SuppressLint("DiscouragedPrivateApi", "PrivateApi")
fun forceIconToShow(popup: PopupMenu) {
    // Any failure, such as a missing field or method, is only printed, and the menu then shows
    // without icons.
    try {
        // Reads the private field holding the menu's popup helper and unlocks it for access.
        val popupField = PopupMenu::class.java.getDeclaredField("mPopup")
        popupField.isAccessible = true
        val menuPopup = popupField.get(popup)
        // The method is looked up on the helper's runtime class with a primitive boolean
        // parameter, then invoked with true.
        menuPopup.javaClass
                .getDeclaredMethod("setForceShowIcon", *arrayOf(Boolean::class.javaPrimitiveType))
                .invoke(menuPopup, true)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun setIsDisableMenuItem(item: MenuItem?, icon: Drawable?, isDisable: Boolean, enabledColor: Int, useEnableColorForText: Boolean = false) {
    // Does nothing when either the item or the drawable is null.
    if (item != null && icon != null) {
        item.isEnabled = !isDisable
        val spanString = SpannableString(item.title)
        if (isDisable) {
            // mutate() gives this drawable its own state, so the colour filter does not spread to
            // other users of the same resource.
            icon.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
            // The span covers the whole title, from 0 to its length, so the entire label is grey.
            // A disabled item also ignores taps.
            spanString.setSpan(ForegroundColorSpan(Color.GRAY), 0, spanString.length, 0)
        } else {
            icon.mutate().setColorFilter(enabledColor, PorterDuff.Mode.SRC_IN)
            // Enabled titles are black unless useEnableColorForText asks for the tint colour.
            if (useEnableColorForText) spanString.setSpan(ForegroundColorSpan(enabledColor), 0, spanString.length, 0)
            else spanString.setSpan(ForegroundColorSpan(Color.BLACK), 0, spanString.length, 0)
        }
        item.icon = icon
        item.title = spanString
    }
}

/**
 * Hides the item instead of disabling it. The icon is always tinted with enabledColor, because a
 * hidden item's look never matters.
 */
fun setIsGoneMenuItem(item: MenuItem?, icon: Drawable?, isDisable: Boolean, enabledColor: Int, useEnableColorForText: Boolean = false) {
    if (item != null && icon != null) {
        item.isVisible = !isDisable
        val spanString = SpannableString(item.title)
        icon.mutate().setColorFilter(enabledColor, PorterDuff.Mode.SRC_IN)
        if (useEnableColorForText) spanString.setSpan(ForegroundColorSpan(enabledColor), 0, spanString.length, 0)
        else spanString.setSpan(ForegroundColorSpan(Color.BLACK), 0, spanString.length, 0)
        item.icon = icon
        item.title = spanString
    }
}

/**
 * Plain menu with no tinting and no forced icons.
 */
fun showReportsIntervalsActions(v:View, listener: PopupMenu.OnMenuItemClickListener) {
    val menu = PopupMenu(v.context, v, Gravity.END)
    menu.menuInflater.inflate(R.menu.interval, menu.menu)
    menu.setOnMenuItemClickListener(listener)
    menu.show()
}

/**
 * A null context or message shows nothing.
 */
fun showToast(context: Context?, message: String?) {
    if (context != null && message != null) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Looks up the string resource and delegates to the String overload.
 */
fun showToast(context: Context, resId: Int) {
    showToast(context, context.getString(resId))
}

/**
 * A null or empty title becomes an empty title. Each callback runs only when the click comes from
 * its own button.
 */
fun showYesNoDialog(context: Context?, message: String?, title: String?, onPositiveButton: () -> Unit = {}, onNegativeButton: () -> Unit = {}) {
    if (context != null && message != null) {
        AlertDialog.Builder(context)
                .setTitle(if (title.isNullOrEmpty()) "" else title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes) { _, i ->
                    if (i == AlertDialog.BUTTON_POSITIVE) {
                        onPositiveButton()
                    }
                }
                .setNegativeButton(android.R.string.no) { _, i ->
                    if (i == AlertDialog.BUTTON_NEGATIVE) {
                        onNegativeButton()
                    }
                }
                .create()
                .show()
    }
}

/**
 * The dialog is not cancelable, so it can only be closed with OK, which runs onPositiveButton.
 */
fun showOkDialog(context: Context?, message: String?, title: String? = null, onPositiveButton: () -> Unit = {}) {
    if (context != null && message != null) {
        val s = SpannableString(message)
        // Marks web addresses, emails, phone numbers and map addresses in the message as link
        // spans.
        Linkify.addLinks(s, Linkify.ALL)

        val alertDialog = AlertDialog.Builder(context)
                .setTitle(if (title.isNullOrEmpty()) "" else title)
                .setMessage(s)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, i ->
                    if (i == AlertDialog.BUTTON_POSITIVE) {
                        onPositiveButton()
                    }
                }
                .create()
        // The message view is looked up after show(), when the dialog's content views exist.
        // LinkMovementMethod makes the link spans respond to taps.
        alertDialog?.show()
        alertDialog?.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
    }
}

fun showMultipleMessagesDialog(context: Context?, message: String?, title: String?, onOkButton: () -> Unit = {},
                               onShowAllButton: () -> Unit = {}) {
    if (context != null && message != null) {
        val s = SpannableString(message)
        Linkify.addLinks(s, Linkify.ALL)

        val alertDialog = AlertDialog.Builder(context)
                .setTitle(if (title.isNullOrEmpty()) "" else title)
                .setMessage(s)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, i ->
                    if (i == AlertDialog.BUTTON_POSITIVE) {
                        onOkButton()
                    }
                }
                .setNeutralButton(context.getString(R.string.show_all)) {_, i ->
                    if (i == AlertDialog.BUTTON_NEUTRAL) {
                        onShowAllButton()
                    }
                }
                .create()
        alertDialog?.show()
        alertDialog?.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
    }
}

fun showNotImplemented(context: Context) {
    // Uses a hard-coded, non-localized text.
    showToast(context,"Not implemented")
}
