/*
 * Lets the user pick the date and time for one end of an interval. It edits a shared Calendar in
 * place from a CalendarView and a TimePicker, and on OK sends its millis to the target's
 * dateTimeChanged. The dateTime, the isFrom flag and the optional min and max bounds are saved in
 * args so the Bundle constructor can restore them. The switch button fades between the two
 * pickers. Its label always shows the value of the picker that is hidden.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CalendarView
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.TimePicker

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.TimeUtils
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible

import java.util.Calendar

class DateTimePickerDialog<T> : Controller where T : Controller, T : DateTimePickerDialog.OnDateTimeChanged {
    companion object {
        /**
         * These are the bundle keys shared by both constructors. Renaming one on a single side
         * breaks restore.
         */
        private const val ARG_DATE_TIME = ".date_time"
        private const val ARG_IS_FROM = ".is_from"
        private const val ARG_MIN_TIME = ".min_time"
        private const val ARG_MAX_TIME = ".max_time"
    }

    interface OnDateTimeChanged {
        fun dateTimeChanged(isFrom: Boolean, dateTime: Long)
    }

    //region Fields
    private var isDateMode = true
    /**
     * Both picker listeners mutate this calendar in place, and OK reads its timeInMillis.
     */
    private lateinit var dateTime: Calendar
    private var isFrom = true
    private var minTime: Long? = null
    private var maxTime: Long? = null
    //endregion

    //region Constructors
    constructor (args: Bundle) : super(args) {
        this.dateTime = args.getSerializable(ARG_DATE_TIME) as Calendar
        this.isFrom = args.getBoolean(ARG_IS_FROM)
        // An absent key yields the -1 default, which becomes null. This matches the constructor
        // below, which skips null bounds.
        minTime = args.getLong(ARG_MIN_TIME, -1)
        if (minTime == -1L)
            minTime = null
        maxTime = args.getLong(ARG_MAX_TIME, -1)
        if (maxTime == -1L)
            maxTime = null
    }

    constructor(dateTime: Calendar, isFrom: Boolean, minTime: Long?, maxTime: Long?,
                listener: T) {
        this.isFrom = isFrom
        this.dateTime = dateTime
        this.minTime = minTime
        this.maxTime = maxTime
        args.putSerializable(ARG_DATE_TIME, dateTime)
        args.putBoolean(ARG_IS_FROM, isFrom)
        // Null bounds are left out of args rather than stored, so that restore maps them back to
        // null.
        if (minTime != null) {
            args.putLong(ARG_MIN_TIME, minTime)
        }
        if (maxTime != null) {
            args.putLong(ARG_MAX_TIME, maxTime)
        }
        targetController = listener
    }
    //endregion

    //region Controller Overrides
    override fun onDetach(view: View) {
        super.onDetach(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_date_time_picker)
        // The date picker is shown first, so the switch button starts labelled with the time.
        view.findViewById<Button>(R.id.switchButton).text = TimeUtils.timeFormat(view.context, dateTime.timeInMillis, dateTime.timeZone)

        view.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            (targetController as OnDateTimeChanged).dateTimeChanged(isFrom, dateTime.timeInMillis)
            router.popController(this)
        }

        view.findViewById<Button>(R.id.btn_dismiss).setOnClickListener {
            router.popController(this)
        }

        view.findViewById<FrameLayout>(R.id.dialog_window).setOnClickListener {
            router.popController(this)
        }

        // The bounds limit which days can be picked. Within a day, only the minimum is enforced,
        // by the time listener below.
        if (maxTime != null) {
            view.findViewById<CalendarView>(R.id.datePicker).maxDate = maxTime!!
        }
        if (minTime != null) {
            view.findViewById<CalendarView>(R.id.datePicker).minDate = minTime!!
        }

        view.findViewById<TextView>(R.id.tv_title).text = resources!!.getString(if (isFrom) R.string.start_of_interval else R.string.end_of_interval)

        // hour and minute exist from API 23. Older versions use the deprecated currentHour and
        // currentMinute.
        if (Build.VERSION.SDK_INT >= 23) {
            view.findViewById<TimePicker>(R.id.timePicker).hour = dateTime.get(Calendar.HOUR_OF_DAY)
            view.findViewById<TimePicker>(R.id.timePicker).minute = dateTime.get(Calendar.MINUTE)
        } else {
            view.findViewById<TimePicker>(R.id.timePicker).currentHour = dateTime.get(Calendar.HOUR_OF_DAY)
            view.findViewById<TimePicker>(R.id.timePicker).currentMinute = dateTime.get(Calendar.MINUTE)
        }
        view.findViewById<TimePicker>(R.id.timePicker).setIs24HourView(DateFormat.is24HourFormat(view.context))
        view.findViewById<TimePicker>(R.id.timePicker).setOnTimeChangedListener { view, hourOfDay, minute ->
            var shouldSet = true
            // The lower bound applies only when dateTime falls on the same year and day of year as
            // minTime. For example, with a minTime of 14:30 on that day, picking 14:10 snaps the
            // picker back to 14:30 and leaves dateTime unchanged.
            minTime?.let { minTime ->
                val minDate = Calendar.getInstance()
                // minDate uses the device default zone, and each calendar's fields are read in its
                // own zone.
                minDate.timeInMillis = minTime
                val hour = minDate.get(Calendar.HOUR_OF_DAY)
                val min = minDate.get(Calendar.MINUTE)
                if (minDate.get(Calendar.YEAR) == dateTime.get(Calendar.YEAR) && minDate.get(Calendar.DAY_OF_YEAR) == dateTime.get(Calendar.DAY_OF_YEAR)) {
                    if ((hourOfDay < hour) || ((hourOfDay == hour) && (minute < min))) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            view.findViewById<TimePicker>(R.id.timePicker).hour = hour
                            view.findViewById<TimePicker>(R.id.timePicker).minute = min
                        }
                        else {
                            view.findViewById<TimePicker>(R.id.timePicker).currentHour = hour
                            view.findViewById<TimePicker>(R.id.timePicker).currentMinute = min
                        }
                        shouldSet = false
                    }
                }
            }
            if (shouldSet) {
                dateTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
                dateTime.set(Calendar.MINUTE, minute)
                // A start time gets second 0 and an end time gets second 59. This way an interval
                // of 10:05 to 10:05 spans 10:05:00 to 10:05:59.
                dateTime.set(Calendar.SECOND, if (isFrom) 0 else 59)
            }
        }
        val cal = Calendar.getInstance()
        // The CalendarView shows days in the device zone. Shifting by the raw-offset difference
        // makes it show dateTime's local day. For example, with the device at UTC+3 and dateTime
        // at UTC, 23:00 UTC on the 1st would show as the 2nd. Subtracting 3 h shows the 1st. Raw
        // offsets ignore daylight saving.
        val offset = cal.timeZone.rawOffset - dateTime.timeZone.rawOffset
        view.findViewById<CalendarView>(R.id.datePicker).date = dateTime.timeInMillis - offset

        view.findViewById<CalendarView>(R.id.datePicker).setOnDateChangeListener { _, year, month, dayOfMonth ->
            dateTime.set(Calendar.YEAR, year)
            dateTime.set(Calendar.MONTH, month)
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        view.findViewById<Button>(R.id.switchButton).setOnClickListener {
            isDateMode = !isDateMode

            // Each picker gets its own Fade target, so one fades in while the other fades out.
            var transition: Transition = Fade()
            transition.duration = 300
            transition.addTarget(R.id.timePicker)
            TransitionManager.beginDelayedTransition(view.findViewById<ConstraintLayout>(R.id.dialog_container), transition)
            setVisible(!isDateMode, view.findViewById<TimePicker>(R.id.timePicker))

            transition = Fade()
            transition.duration = 300
            transition.addTarget(R.id.datePicker)
            TransitionManager.beginDelayedTransition(view.findViewById<ConstraintLayout>(R.id.dialog_container), transition)
            setVisible(isDateMode, view.findViewById<CalendarView>(R.id.datePicker))

            // After the toggle, the label names the hidden value: the time while in date mode, and
            // the date while in time mode.
            if (isDateMode) {
                view.findViewById<Button>(R.id.switchButton).text = TimeUtils.timeFormat(view.context, dateTime.timeInMillis, dateTime.timeZone)
            } else {
                view.findViewById<Button>(R.id.switchButton).text = TimeUtils.dateFormat(view.context, dateTime.timeInMillis, dateTime.timeZone)
            }
        }

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
    }
    //endregion
}
