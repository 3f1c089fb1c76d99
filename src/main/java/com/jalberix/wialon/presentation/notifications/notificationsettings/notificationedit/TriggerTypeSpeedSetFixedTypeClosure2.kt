/*
 * Mirror of the high-speed listener, for the low speed field. When focus leaves, an empty low
 * field gets the high field's text. If both fields hold numbers and low is the larger, low gets
 * the high field's text. The view argument is ignored, and both fields are looked up by id on
 * every call.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.view.View
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.views.EditTextWithSuffix

// Keeps the low speed from rising above the high speed when the field loses focus.
internal class TriggerTypeSpeedSetFixedTypeClosure2 : View.OnFocusChangeListener {

    /**
     * Root layout that must contain both lowSpeedTextView and highSpeedTextView.
     */
    val rootView: View

    constructor(rootView: View) {
        this.rootView = rootView
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            // The high text is copied even when high is also empty, so both fields can stay empty.
            if (rootView.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).text.isNullOrEmpty()) {
                rootView.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView)
                        .setText(rootView.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).text)
            } else if (!rootView.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).text.isNullOrEmpty()) {
                // Here both fields are non-empty. For example, low 80 and high 50 sets low to 50,
                // while low 50 and high 80 leaves both as they are. Text that is not an integer
                // makes parseInt throw NumberFormatException.
                if (Integer.parseInt(rootView.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).text.toString()) >
                        Integer.parseInt(rootView.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).text.toString())) {
                    rootView.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView)
                            .setText(rootView.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).text)
                }
            }
        }
    }
}
