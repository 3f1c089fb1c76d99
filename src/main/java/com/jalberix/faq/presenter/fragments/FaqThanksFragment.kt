/*
 * Shows a thanks screen whose close button finishes the host activity. It also hides the soft
 * keyboard once the view exists. The hide starts from onViewCreated rather than onCreateView
 * because hideSoftKeyboard reads this.view, which is set only after onCreateView returns.
 */
package com.jalberix.faq.presenter.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.fragment.app.Fragment
import com.jalberix.faq.R

class FaqThanksFragment : Fragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_thanks, container, false)
        view.findViewById<Button>(R.id.button_close).setOnClickListener {
            // activity is null when the fragment is detached, so the click then does nothing.
            activity?.finish()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideSoftKeyboard()
    }

    private fun hideSoftKeyboard() {
        val view = this.view
        view?.let {
            // The 50 ms delayed post runs the hide after the current layout pass; the window token
            // is read when the runnable runs, not when it is posted.
            it.postDelayed({
                try {
                    (activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(this.view?.windowToken, 0)
                } catch (e: Exception) {
                    // Any failure in the service lookup, the cast or the hide is printed instead
                    // of crashing the app.
                    e.printStackTrace()
                }
            }, 50)
        }
    }
}
