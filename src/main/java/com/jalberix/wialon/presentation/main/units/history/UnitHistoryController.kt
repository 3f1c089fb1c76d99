/*
 * Shows one unit's event history as a vertical list of events under a horizontal strip of days,
 * and keeps the two in step. The presenter answers through fillCalendar, updateEvents,
 * eventsLoaded and updateFail, which fill the shared `events` list and push it to the list
 * adapter. Scrolling to either edge of the list asks the presenter for an older or newer day,
 * tracked by firstLoaded and lastLoaded, while loadingOld and loadingNew tell eventsLoaded where
 * the answer goes. Clicks set isScreenLock until a presenter answer or a map hand-off to the
 * target controller clears it. onCreateView must run first, because eventsListAdapter is lateinit.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Point
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.main.units.UnitChangeable
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.support.OnChildItemClickListener
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.views.ItemLayoutManager
import com.jalberix.wialon.presentation.support.views.PushToUpdateRecyclerView

/**
 * T must be both a Controller and a HistoryListener, so the listener given to the constructor can
 * be stored as targetController and later cast back to HistoryListener.
 */
class UnitHistoryController<T> : BaseViewStateController<UnitHistoryContract.ContractView,
        UnitHistoryContract.Presenter, UnitHistoryViewState>,
        UnitChangeable,
        UnitHistoryContract.ContractView where T : Controller, T : UnitHistoryController.HistoryListener {
    private var calendar: RecyclerView? = null
    private lateinit var eventsListAdapter: EventsListAdapter
    private var calendarAdapter: CalendarEventAdapter? = null
    /**
     * Index of the day selected in the calendar strip. It moves by one each time the day header at
     * the top of the list changes, and is reset by a calendar click or updateEvents.
     */
    private var offsetFromNow: Int = 0
    /**
     * Newest day offset loaded so far. It rises only while negative, so it never goes above 0.
     */
    private var lastLoaded: Int = 0
    /**
     * Oldest day offset loaded so far. It is decremented before an older day is requested and
     * restored by updateFail.
     */
    private var firstLoaded: Int = 0
    /**
     * Set while a newer day is being loaded. eventsLoaded reads it to choose the append path and
     * clears it.
     */
    private var loadingNew: Boolean = false
    /**
     * Set while an older day is being loaded. It makes eventsLoaded prepend the result, and makes
     * updateFail undo the firstLoaded step.
     */
    private var loadingOld: Boolean = false
    private var dates: List<Calendar> = emptyList()
    private var unitId: Long = 0
    private var unitName: String? = ""

    /**
     * Index of the TOTAL event heading the day shown at the top of the list.
     */
    var headerPos = 0
    var events = mutableListOf<UnitEvent>()
    /**
     * Writing this flag also forwards it to the calendar adapter, so the day strip locks and
     * unlocks together with the list.
     */
    var isScreenLock = false
        set(value) {
            field = value
            calendarAdapter?.setLockScreen(value)
        }
    /**
     * One-shot request for the global layout listener to re-centre the last selection after the
     * next layout. A null child position means the parent row was selected.
     */
    var needToScroll = false
    var lastSelectedParentPosition: Int? = null
    var lastSelectedChildPosition: Int? = null


    @Suppress("unused")
    constructor(args: Bundle) : super(args) {
        unitId = args.getLong(UNIT_ID)
        unitName = args.getString(UNIT_NAME)
    }

    constructor(unitId: Long, unitName: String?, listener: T) {
        this.unitId = unitId
        this.unitName = unitName
        // Stored in args so the unit survives recreation through the Bundle constructor.
        args.putLong(UNIT_ID, unitId)
        args.putString(UNIT_NAME, unitName)
        targetController = listener
    }

    override fun createPresenter(): UnitHistoryContract.Presenter =
            component.unitHistoryPresenter()

    override fun createViewState(): UnitHistoryViewState = UnitHistoryViewState()

    /**
     * A fresh or restored controller starts the same way: top spinner on, then the presenter is
     * asked for speeding settings. No events are taken from the view state.
     */
    override fun onNewViewStateInstance() {
        showProgress(showTop = true)
        presenter.getSpeedingModeAndLimit(unitId)
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        showProgress(showTop = true)
        presenter.getSpeedingModeAndLimit(unitId)
    }


    override fun changeUnit(unitId: Long, unitName: String) {
        // Args are rewritten so a recreated controller loads the new unit rather than the old one.
        args.putLong(UNIT_ID, unitId)
        args.putString(UNIT_NAME, unitName)
        this.unitId = unitId
        this.unitName = unitName
        showProgress(showTop = true)
        presenter.updateUnit(unitId)
    }

    override fun resetSelection() {
        eventsListAdapter.resetSelection()
    }

    override fun fillCalendar(dates: List<Calendar>) {
        this.dates = dates
        calendarAdapter?.setData(dates)
        // The strip always starts on offset 0, which matches offsetFromNow after updateEvents.
        calendarAdapter?.selectDay(0)
    }

    override fun update(isActive: Boolean) {
        // The lock is released only while the controller is attached to an activity and reported
        // active.
        if (activity != null && isActive)
            isScreenLock = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_unit_history)
        calendar = view.findViewById(R.id.calendar)
        // The calendar is set up before the list so calendarAdapter exists when isScreenLock is
        // written below, pushing the unlocked state into it.
        initCalendar(calendar!!)
        val eventsRecyclerView = view.findViewById<PushToUpdateRecyclerView>(R.id.eventsRecyclerView)
        initEventsRecyclerView(eventsRecyclerView)
        isScreenLock = false
        return view
    }


    override fun updateFail() {
        showProgress()
        // Undoes the decrement made before an older load, so the next scroll to the top asks for
        // the same day again. Example: firstLoaded 0 becomes -1 for the request and returns to 0
        // on failure.
        if (loadingOld)
            firstLoaded++
        loadingNew = false
        loadingOld = false
        isScreenLock = false
        view?.findViewById<FrameLayout?>(R.id.progressBar)?.setVisibilityGone()
    }

    private fun initEventsRecyclerView(eventsRecyclerView: PushToUpdateRecyclerView) {
        eventsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            eventsListAdapter = EventsListAdapter(eventsRecyclerView)
            adapter = eventsListAdapter
        }
        eventsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Walks back from the first visible row to the nearest TOTAL row, the header of that
            // day. When the header changes, offsetFromNow steps one day in the scroll direction
            // (dy below 0 means scrolling up) and the calendar follows. Example: a header change
            // from 12 to 0 while scrolling up moves the offset from -2 to -3.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val pos = layoutManager.findFirstVisibleItemPosition()
                if (pos < 0)
                    return
                val findPos = (pos downTo 0).find {
                    EventType.fromInt(events[it].type) == EventType.TOTAL
                }
                val newHeaderPos = findPos ?: 0
                if (headerPos != newHeaderPos) {
                    if (dy < 0)
                        offsetFromNow--
                    else
                        offsetFromNow++
                    calendarAdapter?.selectDay(offsetFromNow)
                    headerPos = newHeaderPos
                }
            }
        })
        eventsRecyclerView.setOnRvScrollListener(object : PushToUpdateRecyclerView.OnScrollListener() {
            // Set by onGoUp and cleared by onGoDown. Combined with the top-edge check it triggers
            // older loads; its negation with the bottom-edge check triggers newer loads.
            var directionDown = false
            override fun onGoUp() {
                directionDown = true
            }

            override fun onGoDown() {
                directionDown = false
            }

            override fun onEndScroll(recyclerView: PushToUpdateRecyclerView) {
                // Only one page request may be in flight at a time.
                if (!loadingOld && !loadingNew) {
                    if (!recyclerView.canScrollVertically(-1) && directionDown) {
                        showProgress(showTop = true)
                        // Decremented before the request, so the call asks for the day just before
                        // the oldest loaded one.
                        firstLoaded--
                        presenter.loadEventsUnit(unitId, firstLoaded)
                        loadingOld = true
                    }
                    if (!recyclerView.canScrollVertically(1) && !directionDown) {
                        showProgress(showBottom = true)
                        // At offset 0 the current day itself is requested again. Otherwise the
                        // next day is requested: lastLoaded -3 asks for -2.
                        if (lastLoaded == 0) {
                            presenter.loadEventsUnit(unitId, lastLoaded)
                        } else {
                            presenter.loadEventsUnit(unitId, lastLoaded + 1)
                        }
                        loadingNew = true
                    }
                }
            }

        })
        eventsRecyclerView.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Runs after every layout but acts once per selection, because
                        // needToScroll is cleared here. `text` holds the child row index.
                        if (lastSelectedParentPosition != null && needToScroll) {
                            val text = lastSelectedChildPosition
                            val itemPosition = lastSelectedParentPosition!!
                            val recycler = view!!.findViewById<PushToUpdateRecyclerView>(R.id.eventsRecyclerView)
                            if (text != null)
                                scrollChildItemToCenter(itemPosition, text, recycler)
                            else
                                scrollParentItemToCenter(itemPosition, recycler)
                            needToScroll = false
                        }
                    }
                })
        eventsListAdapter.setItemClickListener(object : OnItemClickListener<UnitEvent> {
            override fun onItemClick(item: UnitEvent, v: View, position: Int) {
                val event = events[position]
                // Rows with no start coordinate are ignored, as are clicks while a previous action
                // still holds the lock.
                if (event.from?.latitude == null || isScreenLock) {
                    return
                }
                isScreenLock = true
                // The selection is recorded so the layout listener can re-centre it if the list
                // lays out again.
                lastSelectedParentPosition = position
                lastSelectedChildPosition = null
                needToScroll = true
                if (event.currentDay != null && event.distanceWithMetrics != null && event.from != null)
                    if (event.from!!.timeMs != null)
                        openMap(event)
                    else openMap(events[position])
                else openMap(events[position])
                openMap(event)
                eventsListAdapter.onItemClicked(item, position)
                scrollParentItemToCenter(position, eventsRecyclerView)
            }
        })
        eventsListAdapter.setChildItemClickListener(object : OnChildItemClickListener<UnitEvent> {
            override fun onItemClick(parentItem: UnitEvent?, item: UnitEvent, v: View, position: Int, childPosition: Int) {
                if (isScreenLock) {
                    return
                }
                isScreenLock = true
                lastSelectedChildPosition = childPosition
                lastSelectedParentPosition = position
                needToScroll = true
                showSpeedingOnMap(parentItem, item)
                // Position is the parent row index and childPosition is the row inside it.
                // parentItem is assumed non-null here.
                eventsListAdapter.onItemClicked(parentItem!!, position, childPosition)
                scrollChildItemToCenter(position, childPosition, eventsRecyclerView)
            }
        })
    }

    private fun scrollParentItemToCenter(parentPosition: Int, recyclerView: PushToUpdateRecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Places the top of a 48dp row half a row above the middle, which centres it. Example:
        // height 1000px and 48dp as 144px give an offset of 500 - 72 = 428.
        layoutManager.scrollToPositionWithOffset(parentPosition, (recyclerView.height / 2) - (dpToPx(48f) / 2))
    }

    private fun scrollChildItemToCenter(parentPosition: Int, childPosition: Int? = null, recyclerView: PushToUpdateRecyclerView) {
        // Treats the parent header and each child row as 48dp tall. It measures how far the
        // child's top lies below the parent, then subtracts the centring offset. Example: child 2
        // with 144px rows and height 1000 gives 432 - 428 = 4, so the parent starts 4px above the
        // top. childPosition must be non-null despite its default.
        val offset = (childPosition!! + 1) * dpToPx(48f)
        val scroll = offset - (recyclerView.height / 2 - (dpToPx(48f) / 2))
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(parentPosition, -scroll)
    }


    override fun eventsLoaded(events: List<UnitEvent>) {
        // First batch after a clear: the events are taken as they are and the list goes to the top
        // with a fixed offset.
        if (this.events.isEmpty()) {
            this.events.addAll(0, events)
            val recycler = view!!.findViewById<PushToUpdateRecyclerView>(R.id.eventsRecyclerView)
            val layoutManager = recycler.layoutManager as LinearLayoutManager

            val offset = 10 * 3

            layoutManager.scrollToPositionWithOffset(0, offset)
        } else {
            // A reload of the current day, offset 0, replaces everything from the last TOTAL
            // header onward. Example: size 20 with the last TOTAL at 15 removes the last 5 items,
            // then appends the new day.
            if (loadingNew && lastLoaded == 0) {
                val indexOfWeek = (this.events.size - 1 downTo 0).find {
                    EventType.fromInt(this.events[it].type) == EventType.TOTAL
                }
                val newIndex = indexOfWeek ?: 0
                this.events.removeAll(this.events.takeLast(this.events.size - newIndex))
                this.events.addAll(events)
            } else {
                if (loadingOld) {
                    // Prepending a day moves the strip one day back. The list then scrolls so the
                    // last new item sits 70dp from the top, leaving the former first item just
                    // below it.
                    offsetFromNow--
                    calendarAdapter?.selectDay(offsetFromNow)
                    this.events.addAll(0, events)
                    val recycler = view!!.findViewById<PushToUpdateRecyclerView>(R.id.eventsRecyclerView)
                    val layoutManager = recycler.layoutManager as LinearLayoutManager

                    val offset = dpToPx(70f)

                    layoutManager.scrollToPositionWithOffset(events.size - 1, offset)
                } else {
                    // Appended days keep the previous last item 70dp from the top.
                    val currentEventsSize = this.events.size
                    this.events.addAll(events)
                    val recycler = view!!.findViewById<PushToUpdateRecyclerView>(R.id.eventsRecyclerView)
                    val layoutManager = recycler.layoutManager as LinearLayoutManager

                    val offset = dpToPx(70f)


                    layoutManager.scrollToPositionWithOffset(currentEventsSize - 1, offset)
                }
            }
        }
        if (loadingNew) {
            // Example: -2 becomes -1. At 0 the value stays, which leads the next bottom scroll to
            // reload the current day.
            if (lastLoaded < 0)
                lastLoaded++
        }


        // The first event, a day header with time and distance, takes its `from` from the first
        // TRIP before the next TOTAL, and its `to` from the last such TRIP. With no TRIP it keeps
        // its own points.
        if (this.events.isNotEmpty() && this.events[0].from != null)
            if (this.events[0].from!!.timeMs != null && this.events[0].distanceWithMetrics != null) {
                var from: Point? = null
                var to: Point? = null
                for (item in this.events.drop(1).takeWhile { EventType.fromInt(it.type) != EventType.TOTAL }) {
                    when (EventType.fromInt(item.type)) {
                        EventType.TRIP -> {
                            if (from == null)
                                from = item.from
                            to = item.to
                        }
                        else -> {}
                    }
                }
                if (from != null){
                    this.events[0].from = from
                }
                if (to != null){
                    this.events[0].to = to
                }
            }
        eventsListAdapter.setData(this.events)
        // Flags, spinners and the lock are cleared only after the adapter has the merged list.
        loadingNew = false
        loadingOld = false
        showProgress()
        isScreenLock = false
    }

    override fun openMap(event: UnitEvent) {
        // TRIP and TOTAL events need a non-empty track to be drawn. Without one an error alert is
        // shown instead of handing the event to the listener.
        val cannotDraw = (event.type == EventType.TRIP.value || event.type == EventType.TOTAL.value)
                && (event.track == null || event.track!!.isEmpty())
        if (cannotDraw) {
            showErrorAlert(resources!!.getString(R.string.error_drawing_event))
        } else {
            (targetController as HistoryListener).showEventOnMap(event)
        }
        // Unlocks in both branches, since this call is the end of an item click.
        isScreenLock = false
        view?.findViewById<FrameLayout?>(R.id.progressBar)?.setVisibilityGone()
    }

    override fun showSpeedingOnMap(trip: UnitEvent?, speeding: UnitEvent) {
        // Only SPEEDING events reach the listener. For one with no track, the drawing error alert
        // is shown first.
        if (speeding.type == EventType.SPEEDING.value) {
            if (speeding.track == null || speeding.track!!.isEmpty()) {
                showErrorAlert(resources!!.getString(R.string.error_drawing_event))
            }
        }
        if (speeding.type == EventType.SPEEDING.value){
            (targetController as HistoryListener).showSpeedingEventOnMap(speeding, trip)
        }
        isScreenLock = false
    }

    /**
     * Full replace after a unit change. An empty answer becomes a single placeholder with type -1,
     * so events[0] below always exists.
     */
    override fun updateEvents(events: List<UnitEvent>) {
        calendarAdapter?.selectDay(0)
        presenter.setSeselectedOffset(0)
        this.events.clear()
        if (events.isEmpty()) {
            this.events.add(UnitEvent(type = -1))
        } else {
            this.events.addAll(events)
        }
        // Same header summary as in eventsLoaded, but it scans the whole list rather than stopping
        // at the next TOTAL.
        if (this.events[0].from != null)
            if (this.events[0].from!!.timeMs != null && this.events[0].distanceWithMetrics != null) {
                var from: Point? = null
                var to: Point? = null
                for (item in this.events) {
                    when (EventType.fromInt(item.type)) {
                        EventType.TRIP -> {
                            if (from == null)
                                from = item.from
                            to = item.to
                        }
                        else -> {}
                    }
                }

                this.events[0].from = from
                this.events[0].to = to
            }
        eventsListAdapter.setData(this.events)
        showProgress()
        loadingNew = false
        // Matches the strip reset to day 0 at the top of this method.
        offsetFromNow = 0
        calendar!!.setVisibilityVisible()
        view!!.findViewById<View>(R.id.topDivider).setVisibilityVisible()
        isScreenLock = false
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initCalendar(calendarRecycler: RecyclerView) {
        val listener = object : OnCalendarItemClickListener {
            // Choosing a day restarts paging from that offset. The list is cleared so the coming
            // eventsLoaded takes its first-batch path.
            override fun onItemClick(calendarDate: Calendar) {
                if (isScreenLock) {
                    return
                }
                isScreenLock = true
                presenter.loadEventsUnit(unitId, calendarDate.offsetFromNow)
                offsetFromNow = calendarDate.offsetFromNow
                lastLoaded = calendarDate.offsetFromNow
                firstLoaded = calendarDate.offsetFromNow
                events.clear()
                eventsListAdapter.setData(events)
                setVisible(true, view!!.findViewById<ProgressBar>(R.id.progressbarTop))
            }

        }
        calendarAdapter = CalendarEventAdapter(calendarRecycler, listener)
        calendarRecycler.layoutManager = ItemLayoutManager(calendarRecycler.context)

        calendarRecycler.adapter = calendarAdapter
        // Snaps the nearest day element to the centre after a scroll. It is also installed as the
        // fling listener.
        val centralHorizontalItemScroller = LinearSnapHelper()
        centralHorizontalItemScroller.attachToRecyclerView(calendarRecycler)
        calendarRecycler.onFlingListener = centralHorizontalItemScroller
        calendarRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Only the first and last items get extra space, on the right of the first and the
            // left of the last. The space is half the strip width minus half an element and half a
            // margin. Example: width 1080, element 120, margin 16 gives 540 - 60 - 8 = 472.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val holder = parent.getChildViewHolder(view)
                val position = holder.adapterPosition
                if (position == 0 || position == state.itemCount - 1) {
                    val elementWidth = resources!!.getDimension(R.dimen.calendar_element_width).toInt()
                    val elementMargin = resources!!.getDimension(R.dimen.calendar_element_margin).toInt()
                    val spaceForZeroItem = calendarRecycler.width / 2 - elementWidth / 2 - elementMargin / 2
                    if (position == 0) {
                        outRect.right = spaceForZeroItem
                    } else {
                        outRect.left = spaceForZeroItem
                    }
                }
            }
        })
    }

    /**
     * Calling with no arguments hides both spinners. Showing the bottom one also scrolls the list
     * to its last item so it stays in view.
     */
    private fun showProgress(showTop: Boolean = false, showBottom: Boolean = false) {
        view?.findViewById<ProgressBar?>(R.id.progressbarBottom)?.let { setVisible(showBottom, it) }
        view?.findViewById<ProgressBar?>(R.id.progressbarTop)?.let { setVisible(showTop, it) }
        if (showBottom) {
            view?.findViewById<PushToUpdateRecyclerView?>(R.id.eventsRecyclerView)
                    ?.scrollToPosition(eventsListAdapter.itemCount - 1)
        }
    }


    /**
     * Implemented by the target controller, which receives the events chosen in the list for
     * drawing on the map.
     */
    interface HistoryListener {

        fun showEventOnMap(event: UnitEvent)
        fun showSpeedingEventOnMap(event: UnitEvent?, parentTrip: UnitEvent?)

    }


    companion object {
        /**
         * Bundle keys shared by both constructors and changeUnit.
         */
        const val UNIT_ID = "UnitId"
        const val UNIT_NAME = "UnitName"
    }
}
