/*
 * Shows a toolbar with back navigation and a RecyclerView that lists UserMessage items using the
 * info-message row layout. The presenter comes from the dependency component. The adapter is
 * created once per controller and attached to each newly inflated list. setData swaps its list and
 * triggers a full rebind. Each row shows the message body, and the holder keeps the bound item.
 */
package com.jalberix.wialon.presentation.settings.navigationmenusettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support._inflate
import kotlinx.android.synthetic.main.controller_navigation_menu_settings.view.*
import kotlinx.android.synthetic.main.item_info_message.view.*

class NavigationMenuSettingsController: BaseController<NavigationMenuSettingsContract.ContractView, NavigationMenuSettingsContract.Presenter>(), NavigationMenuSettingsContract.ContractView {

    // The presenter is provided by the injected component, not constructed here.
    override fun createPresenter(): NavigationMenuSettingsContract.Presenter = component.navigationMenuSettingsPresenter()

    // The adapter belongs to the controller rather than the view, so its data survives view
    // recreation.
    private val menuItemsAdapter = MenuItemsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_navigation_menu_settings, container, false)
        view.toolbar.setNavigationOnClickListener {
            // Back navigation is handed to the activity. If the controller is detached, nothing
            // happens.
            activity?.onBackPressed()
        }
        view.navigationItemsRecyclerView.apply {
            // This tells RecyclerView that content changes do not resize the list itself.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(view.context)
            adapter = menuItemsAdapter
        }
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
    }

    override fun update(isActive: Boolean) {
        val activity = activity
    }

    inner class MenuItemsAdapter : RecyclerView.Adapter<MenuItemsAdapter.ViewHolder>() {
        var messages: List<UserMessage> = emptyList()

        /**
         * This replaces the list reference and rebinds every row, with no diffing of old and new
         * items.
         */
        fun setData(messages: List<UserMessage>) {
            this.messages = messages
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent._inflate(R.layout.item_info_message))

        override fun getItemCount(): Int = messages.size

        /**
         * The position is always below messages.size, because getItemCount reports that size.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(messages[position])

        inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
            lateinit var item: UserMessage

            fun bind(item: UserMessage) {
                // The bound item is kept so the row's handlers can reach it later.
                this.item = item
                with(item) {
                    // The row text is the message body.
                    view.messageTextView.text = body
                    if (isRead!!) {

                    }
                }
            }

            init {
                view.setOnClickListener {  }
            }
        }
    }
}
