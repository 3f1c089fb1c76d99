/*
 * Shows the user's info messages in a RecyclerView, newest first. A title is bold until its
 * message is read, and times are formatted against the server clock. The presenter pushes the
 * server time and the list in; the adapter keeps its own sorted copy and rebinds every row on each
 * change. Tapping a row marks that message read in place, redraws the list and then reports the
 * click to the presenter.
 */
package com.jalberix.wialon.presentation.settings.infomessages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support.TimeUtils
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.controller_info_messages.view.*
import kotlinx.android.synthetic.main.item_info_message.view.*

// The info (CMS) messages of the user, newest first; unread ones in bold.
class InfoMessagesController : BaseController<InfoMessagesContract.ContractView, InfoMessagesContract.Presenter>(),
        InfoMessagesContract.ContractView {

    // Null until the presenter sets it; while it is null, every row shows an empty time.
    private var serverTime: ServerTime? = null
    private val messagesAdapter = MessagesAdapter()

    override fun createPresenter(): InfoMessagesContract.Presenter = component.infoMessagesPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_info_messages)
        view.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        view.recyclerView.apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = messagesAdapter
        }
        return view
    }

    // Only stored here. Rows already bound keep their time text until the next rebind, so setting
    // the time before showMessages lets the first bind use it.
    override fun setServerTime(time: ServerTime?) {
        serverTime = time
    }

    override fun showMessages(messages: List<UserMessage>) {
        // Messages without a time sort as 0 and end up last. sortedByDescending is stable, so
        // equal times keep the presenter's order.
        messagesAdapter.setData(messages.sortedByDescending { it.time ?: 0L })
        // The empty-list text is shown only for an empty list; before a view exists the call is
        // skipped.
        view?.let { setVisible(messages.isEmpty(), it.noItemsTextView) }
    }

    inner class MessagesAdapter : RecyclerView.Adapter<MessagesAdapter.ViewHolder>() {
        private var messages: List<UserMessage> = emptyList()

        fun setData(messages: List<UserMessage>) {
            this.messages = messages
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent._inflate(R.layout.item_info_message))

        override fun getItemCount() = messages.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(messages[position])

        inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
            fun bind(message: UserMessage) {
                v.titleTextView.text = message.head
                v.messageTextView.text = message.body
                // time is in seconds, as TimeUtils expects; a missing time is formatted as 0
                // seconds.
                v.timeTextView.text = serverTime?.let { TimeUtils.formatToYesterdayOrToday(v.context, message.time ?: 0L, it) } ?: ""
                // Set on every bind, in both directions, because holders are reused for other
                // messages. A null isRead counts as unread and is shown bold.
                v.titleTextView.setTypeface(null, if (message.isRead == true) android.graphics.Typeface.NORMAL else android.graphics.Typeface.BOLD)
                v.setOnClickListener {
                    // Changes the shared message object itself, then rebinds every row so the
                    // title turns normal before the presenter hears of the click.
                    message.isRead = true
                    notifyDataSetChanged()
                    presenter.onUserMessageItemClicked(message)
                }
            }
        }
    }
}
