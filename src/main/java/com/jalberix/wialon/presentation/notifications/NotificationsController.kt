/*
 * Shows a history of notification messages as a paged list, filtered by a row of chips that hold
 * notification names, with a mode for deleting several rows at once. The presenter pushes data in
 * through the view-contract methods (chip names, list pages, badges, progress). The controller
 * sends user actions back to the presenter: chip choice, reaching the end of the list, deletions
 * and row clicks. The chip listener, the scroll listener and the inner adapter all share the
 * controller fields selectedName, filterItems, showAll, deleteMode and isDataLoading. The adapter
 * is created in onCreateView, so every list or chip call needs the view to be built first.
 */
package com.jalberix.wialon.presentation.notifications

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.support.RecyclerSelector
import com.jalberix.wialon.presentation.support.TimeUtils
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisibilityInvisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.views.IconImageView

/**
 * The name passed in is written into args in init, so the Bundle constructor can rebuild the
 * controller with the same name.
 */
class NotificationsController(private val nameFromSystemNotification: String?) : BaseViewStateController<NotificationContract.ContractView, NotificationContract.Presenter, NotificationState>(), NotificationContract.ContractView {
    companion object {
        const val TAG = "NOTIFICATIONS"
        const val KEY_NOTIFICATION_NAME = "nameFromSystemNotification"
        /**
         * Duration in milliseconds of the fade-ins for the settings button, the delete button and
         * the select-all checkbox.
         */
        const val ANIMATIONS_DURATION = 300L
    }


    /**
     * Reads back the value that init stored under KEY_NOTIFICATION_NAME; a missing key gives null.
     */
    constructor(args: Bundle) : this(args.getString(KEY_NOTIFICATION_NAME))

    lateinit var notificationsAdapter: NotificationsAdapter
    /**
     * Assigned once in init. It is attached again after the chips are rebuilt and after a silent
     * selection in selectFirstTabWithoutAction.
     */
    private var itemSelectedListener: RecyclerSelector.OnItemSelectedListener
    /**
     * True from showDeleteMode until delete mode is left; handleBack reads it to decide whether
     * back only exits delete mode.
     */
    var deleteMode = false
    /**
     * Set true by the scroll listener when it asks for the next page. Only addNextItems clears it,
     * so at most one page request is pending at a time.
     */
    var isDataLoading = false
    private var serverTime: ServerTime? = null
    /**
     * True when filterItems starts with an extra "all" label, so chip 0 means no filter.
     */
    private var showAll = false
    /**
     * Empty string means the "all" tab. It is passed with page requests, picks name-based or
     * global removal, and changes the row layout.
     */
    var selectedName = ""
    /**
     * Chip labels in the same order as the chip ids added in showChipsItemsList, so a chip id is
     * an index into this list.
     */
    private var filterItems: MutableList<String> = mutableListOf()

    init {
        args.putString(KEY_NOTIFICATION_NAME, nameFromSystemNotification)
        itemSelectedListener = object : RecyclerSelector.OnItemSelectedListener {
            override fun onItemSelected(itemId: Long) {
                // Ignores ids outside the list. Example: with labels ["All","Speed","Fuel"] and
                // showAll true, id 0 gives "" and id 2 gives "Fuel".
                if (filterItems.size > itemId) {
                    selectedName = if (showAll && itemId == 0L) "" else filterItems[itemId.toInt()]
                    presenter.onTabClicked(selectedName)
                    presenter.setCurrentSelectedTab(selectedName)
                }
            }
        }
    }

    /**
     * In delete mode, back only leaves delete mode and consumes the event; otherwise default
     * handling applies.
     */
    override fun handleBack(): Boolean {
        if (deleteMode) {
            discardRemoveMode()
            return true
        } else {
            return super.handleBack()
        }
    }

    /**
     * Clears every row's selection first, which also unchecks select-all without firing its
     * listener, and then restores the normal toolbar.
     */
    fun discardRemoveMode() {
        notificationsAdapter.discardAllSelection()
        hideRemoveModeControls()
    }

    private fun hideRemoveModeControls() {
        view?.run {
            // Chips were made unclickable by showDeleteMode and become clickable again here.
            findViewById<RecyclerSelector>(R.id.chips).makeItemsClickable(true)
            findViewById<CheckBox>(R.id.selectAllCheckBox).apply {
                setVisibilityGone(this)
                // If the box was checked this fires its listener, which deselects all rows again;
                // the rows are already deselected by discardAllSelection.
                isChecked = false
            }
            findViewById<ImageView>(R.id.deleteButton).apply {
                setVisibilityGone(this)
            }
            showTrashBinButton()
            showSettingsButton()
            // showDeleteMode replaced the navigation click with a close handler, so it is pointed
            // back at entering delete mode.
            findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { notificationsAdapter.showDeleteMode() }
        }
        deleteMode = false
        (parentController as RootController).toggleBottomNavigation(true)
    }

    /**
     * Puts the trash icon in the toolbar navigation slot. Its click behaviour is set separately by
     * whoever arms the navigation listener. activity must be attached because of the !!.
     */
    private fun showTrashBinButton() {
        view?.run {
            findViewById<Toolbar>(R.id.toolbar)?.run {
                navigationIcon = ContextCompat.getDrawable(activity!!, R.drawable.ic_notification_delete)
            }
        }
    }

    /**
     * Starts fully transparent and fades to opaque, so the button does not pop in after delete
     * mode ends.
     */
    private fun showSettingsButton() {
        view?.findViewById<Toolbar>(R.id.toolbar)?.findViewById<ImageView>(R.id.notificationSettingsButton)?.run {
            alpha = 0F
            setVisibilityVisible(this)
            animate().alpha(1F).setDuration(ANIMATIONS_DURATION)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val root = container._inflate(R.layout.controller_notifications)

        // The adapter must exist before initRecycler, because the recycler, the scroll listener
        // and the swipe callback all use it.
        notificationsAdapter = NotificationsAdapter(activity!!)
        initRecycler(root.findViewById(R.id.notificationsRecycler))

        root.findViewById<Toolbar>(R.id.toolbar)?.run {
            findViewById<ImageView>(R.id.notificationSettingsButton).setOnClickListener { onNotificationSettingsClick() }
            // The navigation button (the trash icon) starts delete mode.
            setNavigationOnClickListener { notificationsAdapter.showDeleteMode() }
        }
        root.findViewById<ImageView>(R.id.deleteButton).setOnClickListener { notificationsAdapter.deleteSelectedItems() }
        // The select-all box checks or unchecks every row. The same helper re-arms it after silent
        // unchecks.
        setOnCheckedChangeListener(root.findViewById<CheckBox>(R.id.selectAllCheckBox))

        return root
    }

    /**
     * Returns the same checkbox so callers can chain; the return value is not used here.
     */
    private fun setOnCheckedChangeListener(checkBox: CheckBox): CheckBox {
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                notificationsAdapter.checkAllCheckBoxes()
            else
                notificationsAdapter.uncheckAllCheckBoxes()
        }
        return checkBox
    }

    /**
     * Detaches the chip listener so selecting chip 0 does not call presenter.onTabClicked. It
     * records the given name as the current tab, then re-attaches the listener. The chip picked is
     * always index 0, whatever the name is.
     */
    override fun selectFirstTabWithoutAction(name: String) {
        view?.findViewById<RecyclerSelector>(R.id.chips)?.run {
            onItemSelectedListener = null
            view?.findViewById<RecyclerSelector>(R.id.chips)?.selectItem(0)
            presenter.setCurrentSelectedTab(name)
            onItemSelectedListener = itemSelectedListener
        }
    }


    /**
     * The presenter is started only for a fresh view state, with the name from the system
     * notification, which may be null.
     */
    override fun onNewViewStateInstance() {
        presenter.start(nameFromSystemNotification)
    }

    /**
     * Sets up a linear list with paging on scroll and swipe handling through
     * SwipeToDeleteCallback, which wraps the adapter.
     */
    private fun initRecycler(recyclerView: RecyclerView?) {
        recyclerView?.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = notificationsAdapter
            initScrollListener(this)
            ItemTouchHelper(SwipeToDeleteCallback(notificationsAdapter)).attachToRecyclerView(this)
        }
    }

    override fun setServerTime(time: ServerTime) {
        // Every row bind formats its time against this value and dereferences it with !!, so it
        // must be set before rows are bound.
        serverTime = time
    }

    override fun createViewState(): NotificationState {
        return NotificationState()
    }

    override fun createPresenter(): NotificationPresenter {
        return component.getNotificationPresenter()
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // New-notification listening stops when the view detaches and is resumed through
        // presenter.onAttach on the next attach.
        presenter.stopListeningNewNotifications()
    }

    /**
     * Linear search for the first chip label equal to name; if none matches, chip 0 is selected.
     * Example: labels ["All","Speed","Fuel"] and name "Fuel" select chip 2; name "Door" selects
     * chip 0.
     */
    override fun selectChipWithName(name: String) {
        var index = -1
        for ((i, notificationName) in filterItems.withIndex()) {
            if (notificationName == name) {
                index = i
                break
            }
        }

        view?.run {
            findViewById<RecyclerSelector>(R.id.chips)?.run {
                if (index == -1) {
                    selectItem(0)
                } else {
                    selectItem(index.toLong())
                }
            }
        }
    }

    /**
     * Rebuilds the labels: with more than one name, a localized "all" label goes first and shifts
     * every name by one. Example: ["A","B"] becomes ["All","A","B"] with showAll true, while ["A"]
     * stays ["A"] with showAll false. Chip ids are assigned as list indices.
     */
    override fun showChipsItemsList(names: List<String>) {
        filterItems.clear()
        // Without an attached activity, the "all" label becomes an empty string.
        if (names.size > 1) filterItems.add(activity?.getString(R.string.all_notifications) ?: "")
        showAll = names.size > 1
        filterItems.addAll(names)
        view?.run {
            showChips()
            findViewById<RecyclerSelector>(R.id.chips).run {
                clearItems()
                spreadChips = false
                for ((i, notificationName) in filterItems.withIndex()) {
                    addItem(i.toLong(), notificationName)
                }
                // The listener is attached only after all chips are added.
                onItemSelectedListener = itemSelectedListener
            }
        }
    }

    override fun removeBadgeFromChip(chipName: String) {
        view
                ?.findViewById<RecyclerSelector>(R.id.chips)
                ?.removeBadgeFromChip(chipName)
    }

    override fun selectFirstChip() {
        view?.run { findViewById<RecyclerSelector>(R.id.chips)?.run { selectedItem = 0 } }
    }

    /**
     * New messages go to the top of the list.
     */
    override fun addNewNotifications(notifications: List<NotificationMessage>) {
        notificationsAdapter.addNewItems(notifications)
    }

    private fun onNotificationSettingsClick() {
        presenter.showNotificationSettings()
    }

    /**
     * Shows the list and hides the empty text. setData replaces the rows and scrolls back to the
     * top.
     */
    override fun showNotificationList(notifications: List<NotificationMessage>) {
        view?.findViewById<RecyclerView>(R.id.notificationsRecycler)?.run {
            setVisibilityVisible(this)
        }
        view?.findViewById<TextView>(R.id.noNotificationsFoundTextView)?.run {
            setVisibilityGone(this)
        }
        notificationsAdapter.setData(notifications)
    }

    override fun showNextNotifications(notifications: List<NotificationMessage>) {
        notificationsAdapter.addNextItems(notifications)
    }

    /**
     * The list is made invisible rather than gone, so it keeps its place in the layout.
     */
    override fun showNoNotificationsFound() {
        view?.run {
            findViewById<TextView>(R.id.noNotificationsFoundTextView)?.run {
                setVisibilityVisible(this)
            }
            findViewById<RecyclerView>(R.id.notificationsRecycler)?.run {
                setVisibilityInvisible(this)
            }
        }
    }

    override fun hideNoNotificationsFound() {
        view?.run {
            findViewById<TextView>(R.id.noNotificationsFoundTextView)?.run {
                setVisibilityGone(this)
            }
        }
    }

    private fun hideTrashBinButton() {
        view?.run {
            findViewById<Toolbar>(R.id.toolbar)?.run {
                navigationIcon = null
            }
        }
    }

    /**
     * Also clears the toolbar navigation icon, which removes the trash button while there are no
     * chips; showChips puts it back.
     */
    override fun hideChips() {
        view?.run {
            findViewById<FrameLayout>(R.id.selectorFrameLayout)?.run {
                setVisibilityInvisible(this)
            }
        }
        hideTrashBinButton()
    }

    override fun showChips() {
        showTrashBinButton()
        view?.run {
            findViewById<FrameLayout>(R.id.selectorFrameLayout)?.run {
                setVisibilityVisible(this)
            }
        }
    }

    /**
     * Alpha is set to 0 before the views become visible, so they fade in instead of flashing at
     * full opacity.
     */
    private fun showDeleteButtonAndCheckBox() {
        view?.run {
            findViewById<ImageView>(R.id.deleteButton)?.alpha = 0F
            findViewById<CheckBox>(R.id.selectAllCheckBox)?.alpha = 0F
            findViewById<ImageView>(R.id.deleteButton)?.run { setVisibilityVisible(this) }
            findViewById<CheckBox>(R.id.selectAllCheckBox)?.run { setVisibilityVisible(this) }
            findViewById<ImageView>(R.id.deleteButton)
                    ?.animate()?.alpha(1F)?.setDuration(ANIMATIONS_DURATION)
            findViewById<CheckBox>(R.id.selectAllCheckBox)
                    ?.animate()?.alpha(1F)?.setDuration(ANIMATIONS_DURATION)
        }
    }

    /**
     * Requires the view to exist (!!). While loading, a blocking overlay is shown, the empty text
     * is hidden and the view state is marked loading. Otherwise the overlay is removed and the
     * state is reset.
     */
    override fun showProgressBar(show: Boolean) {
        view!!.run {
            findViewById<FrameLayout>(R.id.progressBar).run { setVisible(show, this) }
            if (show) {
                findViewById<FrameLayout>(R.id.disableFrame)?.run { setVisibilityVisible(this) }
                hideNoNotificationsFound()
                viewState?.setStateLoading()
            } else {
                findViewById<FrameLayout>(R.id.disableFrame)?.run { setVisibilityGone(this) }
                viewState?.setStateNothing()
            }
        }

    }

    override fun showBadges(listOfNames: List<String>?) {
        view?.findViewById<RecyclerSelector>(R.id.chips)?.run { updateBadges(listOfNames) }
    }

    /**
     * Detaches the listener, unchecks the box, then re-arms it. Otherwise unchecking would call
     * uncheckAllCheckBoxes and clear the selection of rows the user still has selected.
     */
    fun uncheckSelectAllCheckBoxWithoutAction() {
        val checkBox = view?.findViewById<CheckBox>(R.id.selectAllCheckBox)
        checkBox?.run {
            setOnCheckedChangeListener(null)
            isChecked = false
            setOnCheckedChangeListener(checkBox)
        }
    }

    /**
     * Drives paging: at the end of the list, a placeholder row is added and the next page is
     * requested for the current tab.
     */
    private fun initScrollListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                // Request the next page once the end of the list is reached while scrolling down
                if (dy > 0) {
                    val visibleItemCount = layoutManager?.childCount
                    val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition()
                    val totalItemCount = layoutManager?.itemCount
                    if (!isDataLoading) {
                        // Triggers when the visible rows reach the last one. Example: 10 visible
                        // children, first visible position 40 and 50 items gives 50 >= 50, so a
                        // page is requested. The flag is set first so later scroll events skip.
                        if (visibleItemCount?.plus(firstVisiblePosition!!)!! >= totalItemCount!!) {
                            isDataLoading = true
                            notificationsAdapter.addNull()
                            presenter.onListScrolledToBottom(selectedName)
                        }
                    }
                }
            }
        })
    }

    /**
     * Inner class, so it can read controller state (selectedName, serverTime, deleteMode,
     * isDataLoading) and call the presenter. A null entry in items is a loading placeholder row.
     */
    inner class NotificationsAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val VIEW_TYPE_ITEM: Int = 0
        val VIEW_TYPE_LOADING: Int = 1
        /**
         * Mirrors the select-all box. When true, deletion is sent by tab name or for everything
         * instead of as a list, and rows loaded later are selected too.
         */
        var allCheckBoxesChecked = false
        var showDeleteCheckBoxes = false
        private var items: MutableList<NotificationMessage?> = mutableListOf()

        fun setData(items: List<NotificationMessage?>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
            view?.findViewById<RecyclerView>(R.id.notificationsRecycler)?.scrollToPosition(0)
        }

        /**
         * Collects the selected rows as (time, unit id) pairs and builds a new list that keeps
         * placeholders and unselected rows. Example: 5 rows with 2 selected send 2 pairs and leave
         * 3 rows.
         */
        fun deleteSelectedItems() {
            val checkedList = mutableListOf<NotificationMessage?>()
            for (item in items) {
                if (item != null && item.isSelected) {
                    checkedList.add(item)
                }
            }
            val toServerList = checkedList.map { it!!.time to it.unit!!.id }
            val newList = mutableListOf<NotificationMessage?>()
            for (i in items) {
                if (i == null || !i.isSelected) {
                    newList.add(i)
                }
            }

            // The diff compares the old list with newList before items is swapped, so
            // dispatchUpdatesTo can animate just the removed rows.
            val diffUtilCallBack = MyDiffUtilCallBack(items, newList)
            val diffResult = DiffUtil.calculateDiff(diffUtilCallBack)
            items = newList
            diffResult.dispatchUpdatesTo(this@NotificationsAdapter)

            // With select-all on, the server is told to remove by tab name, or everything on the
            // "all" tab, and delete mode ends. Otherwise only the listed pairs are sent and delete
            // mode stays on.
            if (allCheckBoxesChecked) {
                if (selectedName.isNotEmpty()) {
                    presenter.markNotificationsAsRemovedByName(selectedName)
                } else {
                    presenter.markAllNotificationsAsRemoved()
                }
                allCheckBoxesChecked = false
                discardRemoveMode()
            } else {
                presenter.markNotificationsAsRemoved(toServerList)
            }
            // If no rows are left, the empty text is shown and the presenter re-checks the chips.
            if (newList.isEmpty()) {
                showNoNotificationsFound()
                presenter.checkChipsAfterNotificationRemove()
            }
        }

        /**
         * Reports the row at position as removed, then drops it locally with a single-item removal
         * animation; an empty list triggers the same follow-up as bulk deletion.
         */
        fun deleteSingleItem(position: Int) {
            presenter.markNotificationsAsRemoved(listOf(items[position]!!.time to items[position]!!.unit!!.id))
            items.removeAt(position)
            notifyItemRemoved(position)
            if (items.isEmpty()) {
                showNoNotificationsFound()
                presenter.checkChipsAfterNotificationRemove()
            }
        }

        /**
         * Resets both flags and every row's selection, unchecks select-all silently, and redraws
         * all rows so their checkboxes hide.
         */
        fun discardAllSelection() {
            showDeleteCheckBoxes = false
            allCheckBoxesChecked = false
            items.forEach { it?.isSelected = false }
            uncheckSelectAllCheckBoxWithoutAction()
            notifyDataSetChanged()
        }

        fun checkAllCheckBoxes() {
            allCheckBoxesChecked = true
            items.forEach { it?.isSelected = true }
            notifyDataSetChanged()
        }

        fun uncheckAllCheckBoxes() {
            allCheckBoxesChecked = false
            items.forEach { it?.isSelected = false }
            notifyDataSetChanged()
        }

        /**
         * The notification is posted to the recycler, so it runs after the current scroll callback
         * returns instead of inside it.
         */
        fun addNull() {
            items.add(null)
            view?.findViewById<RecyclerView>(R.id.notificationsRecycler)?.post { notifyItemInserted(items.size - 1) }
        }

        /**
         * Builds a fresh list with the new items ahead of the existing ones. If select-all is on,
         * every row, old and new, is marked selected.
         */
        fun addNewItems(items: List<NotificationMessage?>) {
            val newList = mutableListOf<NotificationMessage?>()
            newList.addAll(items)
            newList.addAll(this.items)
            this.items = newList
            if (allCheckBoxesChecked) {
                for (item in this.items)
                    item!!.isSelected = true
            }
            notifyDataSetChanged()
        }

        /**
         * Drops the last row, which is expected to be the placeholder from addNull. Example: 20
         * rows plus placeholder makes 21; the removal notice is for index 20; 10 new rows give 30.
         * Clearing isDataLoading at the end lets the next scroll request another page.
         */
        fun addNextItems(items: List<NotificationMessage>) {
            this.items.removeAt(this.items.size - 1)
            notifyItemRemoved(this.items.size)
            this.items.addAll(items)
            if (allCheckBoxesChecked) {
                for (item in this.items)
                    item!!.isSelected = true
            }
            notifyDataSetChanged()
            isDataLoading = false
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_ITEM)
                ViewHolder(parent._inflate(R.layout.item_notification_history))
            else
                LoadingViewHolder(parent._inflate(R.layout.item_loading))
        }

        /**
         * Null entries are placeholders and use the loading layout.
         */
        override fun getItemViewType(position: Int): Int {
            return if (items[position] == null) VIEW_TYPE_LOADING else VIEW_TYPE_ITEM
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Loading rows bind nothing; only real messages in a ViewHolder are bound.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            if (item != null && holder is ViewHolder) {
                holder.bind(item)
            }
        }

        /**
         * Enters delete mode: the settings button is hidden, the delete controls fade in, the
         * navigation icon becomes a close button and the chips stop responding. The bottom
         * navigation is hidden.
         */
        fun showDeleteMode() {
            deleteMode = true
            showDeleteCheckBoxes = true
            view?.run {
                val settingsButton = findViewById<Toolbar>(R.id.toolbar).findViewById<ImageView>(R.id.notificationSettingsButton)
                settingsButton?.run { setVisibilityGone(this) }

                showDeleteButtonAndCheckBox()
                findViewById<Toolbar>(R.id.toolbar)?.apply {
                    navigationIcon =
                            ContextCompat.getDrawable(activity!!, R.drawable.ic_close_controller)
                }

                findViewById<RecyclerSelector>(R.id.chips)?.makeItemsClickable(false)

                // The close handler undoes delete mode inline. It also selects chip 0, re-arms the
                // select-all listener and points the navigation button back at showDeleteMode.
                findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                    discardAllSelection()
                    selectFirstChip()
                    findViewById<ImageView>(R.id.deleteButton)?.run { setVisibilityGone(this) }
                    findViewById<CheckBox>(R.id.selectAllCheckBox)?.run { setVisibilityGone(this) }
                    findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { showDeleteMode() }
                    showTrashBinButton()
                    showSettingsButton()
                    setOnCheckedChangeListener(findViewById<CheckBox>(R.id.selectAllCheckBox))
                    deleteMode = false
                    showDeleteCheckBoxes = false
                    view?.findViewById<RecyclerSelector>(R.id.chips)?.makeItemsClickable(true)
                    (parentController as RootController).toggleBottomNavigation(true)
                }
            }
            notifyDataSetChanged()
            (parentController as RootController).toggleBottomNavigation(false)
        }

        inner class ViewHolder(val v: View) : RecyclerView.ViewHolder(v) {
            lateinit var item: NotificationMessage

            /**
             * Needs both the activity and serverTime to be set, because both are dereferenced with
             * !!.
             */
            fun bind(item: NotificationMessage) {
                this.item = item
                val context = this@NotificationsController.activity!!
                val serverTime = this@NotificationsController.serverTime!!

                // The formatted time is also stored on the message object itself.
                item.formattedTime = TimeUtils.formatToYesterdayOrToday(context, item.time, serverTime)

                // In delete mode a click toggles this row. Deselecting a row while select-all is
                // on clears the flag and unchecks the box silently, so the other rows keep their
                // selection. Outside delete mode the click goes to the presenter.
                v.setOnClickListener {
                    if (showDeleteCheckBoxes) {
                        item.isSelected = !item.isSelected
                        v.findViewById<CheckBox>(R.id.deleteCheckBox).isChecked = item.isSelected
                        if (!item.isSelected && allCheckBoxesChecked) {
                            allCheckBoxesChecked = false
                            uncheckSelectAllCheckBoxWithoutAction()
                        }
                    } else presenter.onItemClicked(item)
                }

                // A long press enters delete mode and consumes the event.
                v.setOnLongClickListener {
                    showDeleteMode()
                    notifyDataSetChanged()
                    true
                }
                v.findViewById<TextView>(R.id.titleTextView).text = item.unit?.name
                v.findViewById<TextView>(R.id.timeTextView).text = TimeUtils.formatToYesterdayOrToday(context, item.time, serverTime)
                v.findViewById<TextView>(R.id.messageTextView).text = item.text
                v.findViewById<IconImageView>(R.id.notificationImageView).iconUrl = item.unit?.iconUrl


                val notificationTypeTextView = v.findViewById<TextView>(R.id.notificationTypeTextView)
                // On the "all" tab the notification name label is shown and the message gets 2
                // lines; on a named tab the label is hidden and the message gets 3 lines.
                if (selectedName.isEmpty()) {
                    // The width is reset before the text is set, so a recycled view does not keep
                    // a width from an earlier row.
                    notificationTypeTextView.layoutParams.width = 0
                    notificationTypeTextView.findViewById<TextView>(R.id.notificationTypeTextView)
                            .apply { background = null }
                    notificationTypeTextView.requestLayout()
                    notificationTypeTextView.text = item.notificationName
                    val name = item.notificationName
                    notificationTypeTextView
                            .post {
                                // Runs after layout. If the name is empty or its text was cut with
                                // an ellipsis, the width is set to 80% of the measured width;
                                // example: 200 px becomes 160 px.
                                if (name.isNullOrEmpty() || notificationTypeTextView.layout.text.contains("…")) {
                                    notificationTypeTextView.visibility = View.VISIBLE
                                    notificationTypeTextView.layoutParams.width = (notificationTypeTextView.measuredWidth * 0.8).toInt()
                                    notificationTypeTextView.requestLayout()
                                    notificationTypeTextView.text = name
                                }
                            }
                    setVisibilityVisible(notificationTypeTextView)
                    val messageTextView = v.findViewById<TextView>(R.id.messageTextView)
                    messageTextView.maxLines = 2
                    messageTextView.minLines = 2
                } else {
                    setVisibilityGone(notificationTypeTextView)
                    val messageTextView = v.findViewById<TextView>(R.id.messageTextView)
                    messageTextView.maxLines = 3
                    messageTextView.minLines = 3
                }

                // The checkbox is shown only in delete mode, and its checked state always comes
                // from the item, so recycled views show the right selection.
                v.findViewById<CheckBox>(R.id.deleteCheckBox).run {
                    if (showDeleteCheckBoxes) setVisibilityVisible(this)
                    else setVisibilityGone(this)
                    isChecked = item.isSelected
                }
            }
        }

        /**
         * Holds the loading layout for placeholder rows; nothing is bound to it.
         */
        inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    override fun onRestored() {

    }
}
