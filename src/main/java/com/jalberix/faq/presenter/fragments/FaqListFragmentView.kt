/*
 * Callback contract through which a view receives the loaded FAQ entries, keyed by integer.
 */
package com.jalberix.faq.presenter.fragments

import com.jalberix.faq.data.model.Faq

interface FaqListFragmentView {
    fun onFaqListLoaded(faqs: Map<Int, Faq>)
}
