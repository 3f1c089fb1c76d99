/*
 * Shows one saved account as a row in the login list. It splits the account name into a user name
 * and a server URL, and it passes row clicks and remove-button clicks to the listeners that the
 * adapter assigns. Clicks report the account from the last bind. The remove button and the
 * progress indicator share one slot, and showProgress chooses which of the two is visible.
 */
package com.jalberix.wialon.presentation.login.account

import android.accounts.Account
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisibilityVisible

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_account_login.view.*

class AccountViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    Bindable<Account>, LayoutContainer {

    var itemClickListener: OnItemClickListener<Account>? = null
    var itemRemoveClickListener: OnItemRemoveClickListener? = null

    init {
        // Every new holder starts with the remove button visible and no progress shown.
        showProgress(false)
        itemView.removeButton.setOnClickListener { view ->
            itemRemoveClickListener?.onItemRemoveClick(account, view, adapterPosition)
        }
        itemView.setOnClickListener { view -> itemClickListener?.onItemClick(account, view, adapterPosition) }
    }

    // This is set only in bind, and both click handlers read it, so a click before the first bind
    // throws UninitializedPropertyAccessException.
    private lateinit var account: Account

    override fun bind(account: Account, position: Int) {
        this.account = account
        // the account name holds the user name and the server URL separated by a backslash
        val username = account.name.substringBefore("\\")
        val url = account.name.substringAfter("\\")
        itemView.usernameTextView.text = username
        // When the name has no backslash, both substring calls return the whole name. For "alice",
        // both parts are "alice" and the URL line is hidden, while "alice\host" shows the URL
        // "host".
        if (url == username) {
            itemView.serverUrlTextView.setVisibilityGone()
        } else {
            itemView.serverUrlTextView.text = url
            itemView.serverUrlTextView.setVisibilityVisible()
        }
    }

    // INVISIBLE rather than GONE keeps the slot's space, so the row layout does not shift when the
    // two views swap.
    fun showProgress(isShow: Boolean) = if (isShow) {
        itemView.removeButton.visibility = View.INVISIBLE
        itemView.progress.visibility = View.VISIBLE
    } else {
        itemView.removeButton.visibility = View.VISIBLE
        itemView.progress.visibility = View.INVISIBLE
    }

    interface OnItemRemoveClickListener {
        fun onItemRemoveClick(item: Account, v: View, position: Int)
    }
}
