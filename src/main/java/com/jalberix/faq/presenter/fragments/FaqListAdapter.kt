/*
 * Shows a list of Faq items in a RecyclerView, one question row each, followed by a single footer
 * row. Tapping a row passes that item's id to OnItemClick.cellClick, and tapping the footer calls
 * footerClick.
 */
package com.jalberix.faq.presenter.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.faq.R
import com.jalberix.faq.data.model.Faq

class FaqListAdapter(private val faqs: List<Faq>, val context: Context, val onClick: OnItemClick)
    : RecyclerView.Adapter<FaqListAdapter.ViewHolder>() {
    /**
     * These values are compared with the viewType stored in each ViewHolder to tell the footer
     * from a cell.
     */
    private val VIEW_TYPE_FOOTER = 21
    private val VIEW_TYPE_CELL = 22
    inner class ViewHolder(v: View, val viewType: Int): RecyclerView.ViewHolder(v) {
        val tvFaq: TextView? = v.findViewById(R.id.tv_faq)
    }
    // one extra row at the end for the footer
    override fun getItemCount(): Int {
            return faqs.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder

        if (viewType == VIEW_TYPE_CELL) {
            val v = LayoutInflater.from(context).inflate(R.layout.faq_list_item,
                    parent, false)
            holder = ViewHolder(v, viewType)
        } else {
            val v = LayoutInflater.from(context).inflate(R.layout.faq_list_footer,
                    parent, false)
            holder = ViewHolder(v, viewType)
        }

        return holder
    }

    /**
     * The footer sits one past the last item: with 3 faqs, positions 0 to 2 are cells and position
     * 3 is the footer, which matches getItemCount of 4.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == faqs.size)
            VIEW_TYPE_FOOTER
        else
            VIEW_TYPE_CELL
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The branch uses the viewType recorded at creation, so a recycled holder binds as the
        // kind it was inflated as.
        if (holder.viewType == VIEW_TYPE_CELL) {
            holder.tvFaq?.text = faqs[position].q
            holder.itemView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {
                    // Sends the Faq id, not the row position; the caller looks the item up by that
                    // id.
                    onClick.cellClick(faqs[position].id)
                }
            })
        } else {
            holder.itemView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {
                    onClick.footerClick()
                }
            })
        }
    }
}
