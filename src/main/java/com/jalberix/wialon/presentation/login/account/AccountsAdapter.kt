/*
 * Backs the saved-accounts list. It keeps its own copy of the accounts and the index of at most
 * one row marked as busy. showProgress finds a row by exact account name and stopProgress clears
 * the mark; each refreshes only that row, and onBindViewHolder turns the mark into the holder's
 * progress state. Click listeners are copied into holders only when the holders are created, so
 * they must be set before the list first shows its rows.
 */
package com.jalberix.wialon.presentation.login.account

import android.accounts.Account
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support._inflate

import java.util.NoSuchElementException

class AccountsAdapter : RecyclerView.Adapter<AccountViewHolder>() {

    private val accounts = mutableListOf<Account>()
    private var progressItem: Int? = null

    fun setData(accounts: List<Account>) {
        // The list is cleared and refilled, so later changes to the caller's list do not reach the
        // adapter.
        this.accounts.clear()
        this.accounts.addAll(accounts)
        notifyDataSetChanged()
    }

    fun showProgress(accountName: String) {
        try {
            // first() throws NoSuchElementException when no account has that name. The assignment
            // then never runs, so the earlier mark stays in place.
            progressItem = accounts.withIndex().filter { it.value.name == accountName }.map { it.index }.first()
            notifyItemChanged(progressItem!!)
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
        }
    }

    private var itemClickListener: OnItemClickListener<Account>? = null

    fun setOnItemClickListener(itemClickListener: OnItemClickListener<Account>?) {
        this.itemClickListener = itemClickListener
    }

    private var itemRemoveClickListener: AccountViewHolder.OnItemRemoveClickListener? = null

    fun setOnItemRemoveClickListener(itemRemoveClickListener: AccountViewHolder.OnItemRemoveClickListener?) {
        this.itemRemoveClickListener = itemRemoveClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder =
        AccountViewHolder(parent._inflate(R.layout.item_account_login)).apply {
            itemClickListener = this@AccountsAdapter.itemClickListener
            itemRemoveClickListener = this@AccountsAdapter.itemRemoveClickListener
        }

    override fun getItemCount() = accounts.size

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(accounts[position], position)
        // Each bind recomputes the state, so recycled holders do not keep a stale spinner.
        holder.showProgress(progressItem != null && position == progressItem)
    }

    fun stopProgress() {
        if (progressItem != null) {
            val pos = progressItem!!
            // The mark is cleared before notifying, so the rebind of that row shows the remove
            // button again.
            progressItem = null
            notifyItemChanged(pos)
        }
    }

}
