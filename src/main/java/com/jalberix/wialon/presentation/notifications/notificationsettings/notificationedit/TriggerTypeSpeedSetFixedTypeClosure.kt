/*
 * Focus listener on the high speed field of rootView. When focus leaves, an empty high field gets
 * the low field's text. If both fields hold numbers and high is the smaller, high gets the low
 * field's text. The view passed in is ignored, and both fields are looked up by id each time.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.view.View
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.views.EditTextWithSuffix

// Keeps the high speed from dropping below the low speed when the field loses focus.
internal class TriggerTypeSpeedSetFixedTypeClosure : View.OnFocusChangeListener {

    /**
     * Root layout that must contain both highSpeedTextView and lowSpeedTextView.
     */
    val rootView: View

    constructor(rootView: View) {
        this.rootView = rootView
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            // The low text is copied even when low is also empty, so both fields can stay empty.
            if (rootView.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).text.isNullOrEmpty()) {
                rootView.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView)
                        .setText(rootView.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).text)
            } else if (!rootView.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).text.isNullOrEmpty()) {
                // Here both fields are non-empty. For example, high 40 and low 60 sets high to 60,
                // while high 60 and low 40 leaves both as they are. Text that is not an integer
                // makes parseInt throw NumberFormatException.
                if (Integer.parseInt(rootView.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView).text.toString()) <
                        Integer.parseInt(rootView.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).text.toString())) {
                    rootView.findViewById<EditTextWithSuffix>(R.id.highSpeedTextView)
                            .setText(rootView.findViewById<EditTextWithSuffix>(R.id.lowSpeedTextView).text)
                }
            }
        }
    }
}
