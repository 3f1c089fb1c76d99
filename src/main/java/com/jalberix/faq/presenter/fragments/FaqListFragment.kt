/*
 * Shows the FAQ list. When its view is created, it sets the title, links the help text to the
 * parent activity and asks a presenter to load the FAQs. When the presenter calls back, the map is
 * cached and its values fill a RecyclerView. Tapping a row opens a detail through the parent
 * activity; tapping the footer logs an "Other" question and starts an email.
 */
package com.jalberix.faq.presenter.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.faq.R
import com.jalberix.faq.data.Analytics
import com.jalberix.faq.data.model.Faq
import com.jalberix.faq.presenter.FaqActivity

class FaqListFragment : BaseFragment(), FaqListFragmentView {
    private var faqListFragmentPresenter: FaqListFragmentPresenter? = null
    private var faqs: Map<Int, Faq>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.setTitle(activity?.getString(R.string.faq_title))
        val v = inflater.inflate(R.layout.fragment_list, container, false)
        val tvDoc = v.findViewById<TextView>(R.id.tv_doc)
        tvDoc.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                parentActivity?.openHelpUrl()
            }
        })
        faqListFragmentPresenter = FaqListFragmentPresenter(this)
        // A new presenter and a new load start on every view creation, so returning to this
        // fragment reloads the list.
        faqListFragmentPresenter?.loadFaq(getActivity()  as Activity)
        return v
    }

    override fun onFaqListLoaded(faqs: Map<Int, Faq>) {
        this.faqs = faqs
        // the view may already be gone when loading finishes
        val faqList = view?.findViewById<RecyclerView>(R.id.faq_list) ?: return
        faqList.setHasFixedSize(true)

        faqList.layoutManager = LinearLayoutManager(faqList.context)

        // Rows follow the map's iteration order of values.
        val faqs1 = faqs.values.toList()

        faqList.adapter = FaqListAdapter(faqs1, faqList.context!!, object: OnItemClick{
            override fun footerClick() {
                Analytics.sendFaqQuestion("Other")
                parentActivity?.sendEmail()
            }

            override fun cellClick(i: Int) {
                // The id from the adapter is used as a key into the cached map; if no entry
                // matches, nothing happens.
                val f = faqs[i]
                if (f != null) parentActivity?.showDetail(f)
            }
        })
        faqList.adapter?.notifyDataSetChanged()
    }
}
