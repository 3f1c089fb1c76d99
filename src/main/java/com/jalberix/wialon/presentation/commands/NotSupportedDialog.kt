/*
 * Shows a Conductor controller that lists the units a command cannot run on, each row showing the
 * unit's name and icon in a RecyclerView. The list is passed to the first constructor and given to
 * the adapter on every attach. Tapping the window or the container pops the controller. When the
 * controller is rebuilt from a Bundle, the list is not kept, so the dialog pops itself right after
 * attach.
 */
package com.jalberix.wialon.presentation.commands

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.views.IconImageView

class NotSupportedDialog : Controller {
    private lateinit var unitsAdapter: UnitsAdapter
    private var notSupportedUnits: List<AppUnit> = emptyList()
    /**
     * Set only by the Bundle constructor, which is the restore path; the unit list is then empty.
     */
    private var restoredFromState = false


    constructor(notSupportedUnits: List<AppUnit>) : super() {
        this.notSupportedUnits = notSupportedUnits
    }

    constructor(args: Bundle) : super(args) {
        restoredFromState = true
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val v = container._inflate(R.layout.dialog_units_list)

        v.findViewById<FrameLayout>(R.id.dialog_window)
                .setOnClickListener { router.popController(this) }

        unitsAdapter = UnitsAdapter()
        v.findViewById<RecyclerView>(R.id.unitsRecyclerView).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(v.context)
            adapter = unitsAdapter
        }
        v.findViewById<LinearLayout>(R.id.dialog_container)
                .setOnClickListener { router.popController(this) }

        return v
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        if (restoredFromState) {
            // Deferred with post, so the pop runs after onAttach has returned and the empty list
            // has been set.
            view.post { router.popController(this) }
        }
        // Runs even when restored, so the adapter shows an empty list until the posted pop removes
        // the dialog.
        unitsAdapter.setData(notSupportedUnits)
    }

    inner class UnitsAdapter : RecyclerView.Adapter<UnitsAdapter.ViewHolder>() {
        var units: List<AppUnit> = emptyList()

        fun setData(units: List<AppUnit>) {
            this.units = units
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                ViewHolder(parent._inflate(R.layout.item_command_not_supported))

        override fun getItemCount(): Int = units.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(units[position])
        }

        inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
            init {
                // The empty listener consumes taps on rows, so they do not reach the container's
                // listener that would pop the dialog.
                v.setOnClickListener { }
            }


            fun bind(item: AppUnit) {
                v.findViewById<TextView>(R.id.unitNameTextView).text = item.name
                v.findViewById<IconImageView>(R.id.unitIconImageView)
                        .setUrlWithDefaultDrawable(item.iconUrl, R.drawable.ic_car_default,
                                itemView.context.getDimenPx(R.dimen.default_list_item_image_size))
            }
        }
    }
}
