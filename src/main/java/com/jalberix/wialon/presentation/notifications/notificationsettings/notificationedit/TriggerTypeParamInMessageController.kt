/*
 * Both constructors keep unitIds and the JSON controlParameters in args and derive selectedParam
 * from its "param" key. On attach the presenter loads messages for the units, and their parameter
 * names, sorted, fill the list. Tapping a name pushes TriggerTypeParamInMessage, prefilled from
 * the stored JSON. Its parameterChanged callback builds new JSON, pops the range screen and passes
 * the string to the target controller as TriggerParameterListener. controlParameters itself never
 * changes, so every params() call parses the JSON this controller was given.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.controller_trigger_type_param_in_message.view.*
import kotlinx.android.synthetic.main.item_template.view.*

// Parameter-in-message trigger: picks a parameter of the units' messages, then its range in TriggerTypeParamInMessage.
class TriggerTypeParamInMessageController<T> : BaseViewStateController<TriggerTypeParamInMessageContract.ContractView, TriggerTypeParamInMessageContract.Presenter, TriggerTypeParamInMessageState>,
        TriggerTypeParamInMessageContract.ContractView, TriggerTypeParamInMessage.MessageParameterListener
        where T : Controller, T : TriggerParameterListener {

    private val unitIds: List<Long>
    private val controlParameters: String
    // Empty when the JSON has no "param" key. It drives the check marks and becomes the "param"
    // value sent back.
    private var selectedParam = ""
    private val paramsAdapter = ParamsAdapter()

    constructor(args: Bundle) : super(args) {
        unitIds = args.getLongArray(KEY_UNITS)?.toList() ?: emptyList()
        // A missing value defaults to "{}", which means no earlier settings.
        controlParameters = args.getString(KEY_PARAMS, "{}")
        // Preselects the parameter of an existing trigger, so its row shows the check mark.
        selectedParam = params().let { if (it.has("param")) it["param"].asString else "" }
    }

    constructor(unitIds: List<Long>, controlParameters: String, listener: T) : super() {
        this.unitIds = unitIds
        this.controlParameters = controlParameters
        args.putLongArray(KEY_UNITS, unitIds.toLongArray())
        args.putString(KEY_PARAMS, controlParameters)
        targetController = listener
        // Derived after the fields are set, because params() reads controlParameters.
        selectedParam = params().let { if (it.has("param")) it["param"].asString else "" }
    }

    // Invalid or non-object JSON counts as empty, so the bounds and the range flag fall back to
    // their defaults.
    private fun params(): JsonObject = try {
        JsonParser().parse(controlParameters).asJsonObject
    } catch (e: Exception) {
        JsonObject()
    }

    override fun createPresenter(): TriggerTypeParamInMessageContract.Presenter = component.getTriggerTypeMessageInParamPresenter()

    override fun createViewState() = TriggerTypeParamInMessageState()

    override fun onNewViewStateInstance() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_trigger_type_param_in_message)
        view.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        view.recyclerView.apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = paramsAdapter
        }
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Messages reload on each attach, including when the range screen is popped.
        setVisible(true, view.progressBar)
        presenter.loadMessages(unitIds)
    }

    override fun onMessagesLoaded(messages: List<Pair<String, String>>) {
        // Only the names (first of each pair) are shown, in plain String order, not natural order.
        paramsAdapter.setData(messages.map { it.first }.sorted())
        view?.let {
            setVisible(false, it.progressBar)
            setVisible(messages.isEmpty(), it.noItemsTextView)
        }
    }

    // On failure the "no items" text is shown, and the list keeps whatever it held before.
    override fun onFailure() {
        view?.let {
            setVisible(false, it.progressBar)
            setVisible(true, it.noItemsTextView)
        }
    }

    private fun onParamSelected(param: String) {
        selectedParam = param
        // Every row is redrawn, so the old check mark disappears and the new one appears.
        paramsAdapter.notifyDataSetChanged()
        val params = params()
        // Bounds come from the stored JSON, or else 0.0 and 100.0. For example, {"lower_bound":5}
        // opens the range screen at 5.0 to 100.0.
        fun bound(key: String, default: Double) = if (params.has(key)) params[key].asDouble else default
        // The range flag is true when "type" is missing or 0. This controller is passed as the
        // listener, which is why it implements MessageParameterListener.
        router.pushController(RouterTransaction.with(TriggerTypeParamInMessage(bound("lower_bound", 0.0), bound("upper_bound", 100.0),
                !params.has("type") || params["type"].asInt == 0, this))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true)))
    }

    // Starts from the stored JSON so unrelated keys survive, then overwrites kind, param,
    // text_mask, both bounds and type. isInRange maps to type 0 and otherwise to 1, matching how
    // onParamSelected reads type.
    override fun parameterChanged(lowValue: Double, highValue: Double, isInRange: Boolean) {
        val params = params()
        params.addProperty("kind", 0)
        params.addProperty("param", selectedParam)
        params.addProperty("text_mask", "")
        params.addProperty("lower_bound", lowValue)
        params.addProperty("upper_bound", highValue)
        params.addProperty("type", if (isInRange) 0 else 1)
        // Pops only the range screen before reporting, so this controller stays on the stack when
        // the target receives the string.
        router.popCurrentController()
        (targetController as TriggerParameterListener).parametersChanged(params.toString())
    }

    inner class ParamsAdapter : RecyclerView.Adapter<ParamsAdapter.ViewHolder>() {
        private var items: List<String> = emptyList()

        fun setData(items: List<String>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent._inflate(R.layout.item_template))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

        inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
            fun bind(item: String) {
                v.templateTextView.text = item
                // The check mark shows only on the selected name.
                setVisible(item == selectedParam, v.checkImageView)
                v.setOnClickListener { onParamSelected(item) }
            }
        }
    }

    companion object {
        private const val KEY_UNITS = "unitIds"
        private const val KEY_PARAMS = "controlParameters"
    }
}
