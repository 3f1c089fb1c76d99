/*
 * Keeps a reference to the host activity when it is a FaqActivity, so subclasses can call into it;
 * otherwise parentActivity stays null.
 */
package com.jalberix.faq.presenter.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import com.jalberix.faq.presenter.FaqActivity

abstract class BaseFragment : Fragment() {
    var parentActivity: FaqActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context?.let {
            if (context is FaqActivity)
                parentActivity = context
        }
    }
}
