/*
 * A horizontal row of chip buttons built on RecyclerView that holds items with an id, a name and a
 * badge flag, and reports which one is chosen. A click on a button goes through selectItem to the
 * selectedItem setter, which clears a badge, redraws every row and tells the listener, then
 * scrolls after a delay. When every name fits across the screen and spreadChips is true, each
 * button is widened to an equal share of the display width. updateBadges sets and clears badges
 * from a list of names.
 */
package com.jalberix.wialon.presentation.support

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R

import kotlinx.android.synthetic.main.item_recycler_selector.view.*

class RecyclerSelector(context: Context, attributeSet: AttributeSet?) :
    RecyclerView(context, attributeSet) {

    interface OnItemSelectedListener {
        fun onItemSelected(itemId: Long)
    }

    private val items = mutableListOf<RecyclerSelectorItem>()

    // -1 means nothing is selected. The setter uses the value as a list position to clear that
    // item's badge, but bind compares it with itemId. It redraws and notifies the listener on
    // every assignment, even when the value is unchanged.
    var selectedItem: Long = -1L
        set(value) {
            field = value
            if (field >= 0 && items.size > field) {
                items[field.toInt()].hasBadge = false
            }
            adapter?.notifyDataSetChanged()
            onItemSelectedListener?.onItemSelected(value)
        }

    class RecyclerSelectorItem(
        val itemId: Long,
        val itemName: String,
        var hasBadge: Boolean = false
    )

    var onItemSelectedListener: OnItemSelectedListener? = null

    var spreadChips = true

    init {
        adapter = RecyclerSelectorAdapter()
        // Lays the chips out in one left-to-right row.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }

    fun addItem(itemId: Long, itemName: String) {
        items += RecyclerSelectorItem(itemId, itemName)
        adapter?.notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
    }

    fun makeItemsClickable(clickable: Boolean) {
        // A disabled row is dimmed to 30% opacity. The adapter flag makes the click listener
        // ignore taps.
        alpha = if (clickable) 1.0F else 0.3F
        (adapter as RecyclerSelectorAdapter).makeItemsClickable(clickable)
    }

    fun selectItem(itemId: Long) {
        selectedItem = itemId
        adapter?.notifyDataSetChanged()
        // After ANIMATION_DELAY_MILLIS (500 ms), this scrolls toward the selected value, which is
        // used here as a position.
        Handler().postDelayed(
            { smoothSnapToPosition(selectedItem.toInt(), 2) },
            ANIMATION_DELAY_MILLIS
        )
    }

    fun selectedItem(): Long {
        return 0L
    }

    fun removeBadgeFromChip(tabName: String) {
        // Only the first item with this exact name loses its badge.
        items.firstOrNull { it.itemName == tabName }?.hasBadge = false
        adapter?.notifyDataSetChanged()
    }

    // Example with items A and B and the list ["A"]: no name is empty and there are two items, so
    // A's badge is cleared and then set again in the loop. B keeps whatever badge it had. Badges
    // are only added here, except when the list is null or empty.
    fun updateBadges(listOfNames: List<String>?) {

        // an empty name in the list puts a badge on the first chip
        if (listOfNames?.firstOrNull { it == "" } != null) {
            items[0].hasBadge = true
        } else {
            // the first chip's badge is only cleared when there is more than one item
            if (items.size > 1) {
                items[0].hasBadge = false
            }
        }

        // update each chip
        items.forEach {
            // This is true exactly when the item's name appears in the list.
            if (it.itemName == listOfNames?.firstOrNull { n -> n == it.itemName }) {
                it.hasBadge = true
            }
            // A null or empty list clears every badge, including the one the first check may have
            // set.
            if (listOfNames.isNullOrEmpty()) {
                it.hasBadge = false
            }
        }

        adapter?.notifyDataSetChanged()
    }

    inner class RecyclerSelectorAdapter : RecyclerView.Adapter<RecyclerSelectorAdapter.ViewHolder>() {
        var itemsAreClickable = true

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = parent._inflate(R.layout.item_recycler_selector)
            // The button's text is capped at 80% of the screen width. On a 1080 px screen that is
            // 864 px.
            val width = (getScreenWidth() * NOTIFICATION_NAME_BUTTON_WIDTH_PERCENT).toInt()
            view.itemButton.maxWidth = width
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun makeItemsClickable(clickable: Boolean) {
            itemsAreClickable = clickable
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Example: a 1080 px screen with three items, where 16 dp is 32 px, gives 1080/3 - 32
            // = 328 px. A chip whose text plus 16 dp is under 328 px is stretched to that width.
            if (itemsIsSmall() && spreadChips) {
                val width = getContainerWidth(itemCount)
                val lParams = holder.itemView.itemButton.layoutParams
                if (getTextWidth(items[position].itemName) + 16F.dpToPx() < width) {
                    lParams.width = width
                }
                holder.itemView.itemButton.layoutParams = lParams
            }

            holder.bind(items[position])
        }

        inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {

            lateinit var item: RecyclerSelectorItem

            init {
                // The tag holds the itemId written in bind, so a click selects by id.
                v.itemButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (v is Button && itemsAreClickable) {
                            selectItem(v.tag as Long)
                        }
                    }
                })
            }

            fun bind(item: RecyclerSelectorItem) {
                this.item = item
                v.itemButton.text = item.itemName
                v.itemButton.tag = item.itemId
                // Highlighted only when its id equals selectedItem.
                v.itemButton.isSelected = item.itemId == selectedItem
                if (item.hasBadge) {
                    v.badgeImageView.setVisibilityVisible()
                } else {
                    v.badgeImageView.setVisibilityGone()
                }
            }
        }
    }

    fun getContainerWidth(count: Int): Int {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Integer division of the screen width, minus 16 dp converted to pixels.
        return (displayMetrics.widthPixels / count - 16F.dpToPx())
    }

    fun itemsIsSmall(): Boolean {
        var fullWidth = ""
        items.forEach {
            fullWidth += it.itemName
        }
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // All names are joined and measured as one string, with 16 dp of padding added per item,
        // then compared with the full screen width.
        return (getTextWidth(fullWidth) + 16F.dpToPx() * items.size) < (displayMetrics.widthPixels)
    }

    fun getTextWidth(text: String): Int {
        val bounds = Rect()
        val paint = Paint()
        // 14 sp, so the measured width follows the user's font scale.
        paint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            14F,
            context.resources.displayMetrics
        )
        // The bounds cover only the drawn glyphs, so the result can be narrower than the text's
        // advance width.
        paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.width()
    }

    companion object {
        const val ANIMATION_DELAY_MILLIS = 500L
        const val NOTIFICATION_NAME_BUTTON_WIDTH_PERCENT = 0.8
    }
}
