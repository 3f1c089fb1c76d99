/*
 * Holds the reports screen's chosen template, item, interval bounds, server time, orientation and
 * a loading flag so they outlive recreation of the view. Setters record values while the screen
 * runs. saveInstanceState writes them into a Bundle under keys prefixed with this class's name,
 * and restoreInstanceState reads them back. apply then replays everything to the view in a single
 * onRestored call, whose boolean tells whether loading was in progress.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.presentation.reports.OrientationDialogController.Companion.Orientation
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class ReportsState : RestorableViewState<ReportsContract.ContractView> {

    var currentTemplate: TemplateModel? = null

    var currentItem: ItemModel? = null

    var intervalFrom: Long? = null

    var intervalTo: Long? = null

    var serverTime: ServerTime? = null

    var currentOrientation: Orientation? = null

    /**
     * Holds either STATE_DO_NOTHING or STATE_SHOW_LOADING; any other value makes apply call
     * nothing on the view.
     */
    private var state: Int = STATE_DO_NOTHING

    /**
     * A null view is skipped through the safe calls, so applying without an attached view does
     * nothing.
     */
    override fun apply(view: ReportsContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> {
                view?.onRestored(currentTemplate, currentItem, intervalFrom, intervalTo, serverTime, false, currentOrientation)
            }
            STATE_SHOW_LOADING -> {
                view?.onRestored(currentTemplate, currentItem, intervalFrom, intervalTo, serverTime, true, currentOrientation)
            }
        }
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<ReportsContract.ContractView>? {
        // A null bundle returns null and leaves every field unchanged.
        if (bundle == null) {
            return null
        } else {
            currentTemplate = bundle.getParcelable(KEY_TEMPLATES)
            currentItem = bundle.getParcelable(KEY_OBJECTS)
            // Bundle.getLong gives 0 for a missing key, and save skips null intervals, so a null
            // bound comes back as 0 rather than null.
            intervalFrom = bundle.getLong(KEY_INTERVAL_FROM)
            intervalTo = bundle.getLong(KEY_INTERVAL_TO)
            // Default 0 equals STATE_DO_NOTHING, so a bundle without this key restores without the
            // loading flag.
            state = bundle.getInt(KEY_STATE, 0)
            val parcelable = bundle.getParcelable<ServerTimeModel>(KEY_SERVER_TIME)
            parcelable?.let {
                // The model stores milliseconds, so the value is divided by 1000 here: a saved
                // 1,700,000 is passed on as 1,700.
                this.serverTime = ServerTime(parcelable.time / 1000, parcelable.timeZone)
            }
            val string = bundle.getString(KEY_ORIENTATION)
            // A missing orientation falls back to LANDSCAPE; a stored name that matches no
            // constant makes valueOf throw IllegalArgumentException.
            this.currentOrientation = Orientation.valueOf(string ?: Orientation.LANDSCAPE.name)
        }
        return this
    }

    override fun saveInstanceState(out: Bundle) {
        out.putParcelable(KEY_TEMPLATES, currentTemplate)
        out.putParcelable(KEY_OBJECTS, currentItem)
        // Server time is wrapped in the Parcelable ServerTimeModel using timeInMs, which restore
        // divides back down.
        serverTime?.let { out.putParcelable(KEY_SERVER_TIME, ServerTimeModel(it.timeInMs, it.timeZone)) }
        intervalFrom?.let { out.putLong(KEY_INTERVAL_FROM, it) }
        intervalTo?.let { out.putLong(KEY_INTERVAL_TO, it) }
        out.putInt(KEY_STATE, state)
        this.currentOrientation?.let { out.putString(KEY_ORIENTATION, it.name) }

    }

    fun setIntervalTo(intervalTo: Long) {
        this.intervalTo = intervalTo
    }

    fun setIntervalFrom(intervalFrom: Long) {
        this.intervalFrom = intervalFrom
    }

    fun setServerTimes(serverTime: ServerTime) {
        this.serverTime = serverTime
    }

    fun setTemplate(currentTemplate: TemplateModel?) {
        this.currentTemplate = currentTemplate
    }

    fun setItem(currentItem: ItemModel?) {
        this.currentItem = currentItem
    }

    companion object {
        private const val STATE_DO_NOTHING = 0;
        private const val STATE_SHOW_LOADING = 1;

        private val KEY_TEMPLATES = ReportsState::class.java.name + "KeyTemplates"
        private val KEY_OBJECTS = ReportsState::class.java.name + "KeyObjects"
        private val KEY_INTERVAL_FROM = ReportsState::class.java.name + "KeyIntervalFrom"
        private val KEY_INTERVAL_TO = ReportsState::class.java.name + "KeyIntervalTo"
        private val KEY_STATE = ReportsState::class.java.name + "KeyState"
        private val KEY_SERVER_TIME = ReportsState::class.java.name + "KeyServerTime"
        private val KEY_SERVER_TIME_ZONE = ReportsState::class.java.name + "KeyServerTimeZone"
        private val KEY_ORIENTATION = ReportsState::class.java.name + "KeyOrientation"
    }
}
