package com.jalberix.wialon.presentation.commands

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.commands.builder.FieldFactory
import com.jalberix.wialon.presentation.commands.builder.FieldType
import com.jalberix.wialon.presentation.commands.builder.FieldViewBuilder
import com.jalberix.wialon.presentation.commands.builder.StringToFieldTypeConverter
import com.jalberix.wialon.presentation.commands.builder.validation.MaxLengthValidator
import com.jalberix.wialon.presentation.commands.builder.validation.MinMaxNumberValidator
import com.jalberix.wialon.presentation.commands.builder.validation.RequiredValidator
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.support._inflate

/**
 * Screen that builds an input form from a command's template fields and sends the entered values
 * for the given unit ids under that command name.
 */
class CommandController(val unitId: LongArray, private val commandName: String) :
    BaseViewStateController<CommandContract.ContractView, CommandContract.Presenter, CommandState>(),
    CommandContract.ContractView {

    /**
     * Stays null until buildUi finishes adding every field; while null, the submit button does
     * nothing.
     */
    private var fieldsForm: Form? = null

    /**
     * Rebuilds the controller from its saved args; the "UnitId" and "CommandName" keys must match
     * those written in init, or the !! throws.
     */
    constructor(args: Bundle) : this(args.getLongArray("UnitId")!!, args.getString("CommandName")!!)

    /**
     * Copies both constructor values into args so the Bundle constructor and
     * onNewViewStateInstance can read them back later.
     */
    init {
        args.putLongArray("UnitId", unitId)
        args.putString("CommandName", commandName)
    }

    override fun createPresenter(): CommandContract.Presenter {
        return component.commandsPresenter()
    }

    override fun createViewState(): CommandState {
        return CommandState()
    }

    /**
     * Asks the presenter for the command only when there is no earlier view state; the result
     * arrives later through buildUi.
     */
    override fun onNewViewStateInstance() {
        presenter.getCommand(args.getLongArray("UnitId")!!, args.getString("CommandName")!!)
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        // If the state was restored but not retained, the command is fetched again as if the
        // instance were new.
        if (!instanceStateRetained) onNewViewStateInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_command, false)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.onBackPressed() }
        view.findViewById<Button>(R.id.submitButton).setOnClickListener {
            hideKeyboard()
            // prepareValues is only reached when validate returns true; if validation fails,
            // nothing is sent.
            if (fieldsForm?.validate() == true) fieldsForm?.prepareValues(FieldResultListener())
        }
        view.findViewById<Toolbar>(R.id.toolbar).title = commandName
        return view
    }

    override fun handleBack(): Boolean {
        hideKeyboard()
        return super.handleBack()
    }

    override fun buildUi(command: com.jalberix.wialon.domain.interactor.commands.Command) {
        // A command with no template or with no fields leaves the form null, so submit stays
        // inert.
        if (command.template == null || command.template!!.fields.isEmpty()) return
        try {
            val fields = arrayListOf<Field>()
            command.template!!.fields.forEach {
                val field = it.toPresentation()
                // the field view is only created while the controller's view is attached
                view?.findViewById<LinearLayout>(R.id.container)?.addView(createViewField(field))
                fields.add(field)
            }
            // The form is created from all fields even when the controller's view was not attached
            // and no field views were added.
            fieldsForm = Form(fields)
        } catch (e: Exception) {
            e.printStackTrace()
            activity?.onBackPressed()
        }
    }

    private fun createViewField(field: Field): View {
        val type = StringToFieldTypeConverter().convert(field.type!!)
        // An unconvertible type string fails here, and the throw reaches the catch in buildUi.
        val fieldType = type!!
        val view = FieldFactory.create(activity!!, fieldType)
        with(FieldViewBuilder(view)) {
            addLabel(field.label!!)
            addDefault(field.defaultValue)
            addValues(field.value)
            // Only TEXT and FILE fields are limited to one line.
            if (fieldType == FieldType.TEXT || fieldType == FieldType.FILE) addSingleLine()
            // When validate is set, setValidator chooses the validators. Otherwise, for example
            // maxLength 20 with required true adds a MaxLengthValidator(20) and then a
            // RequiredValidator.
            if (!field.validate.isNullOrEmpty()) {
                setValidator(this, field)
            } else {
                if (field.maxLength != null && field.maxLength!! > 0) {
                    val maxLength = field.maxLength!!
                    addValidator(
                        MaxLengthValidator(maxLength, resources!!.getString(R.string.commands_error_max_length, maxLength.toString()))
                    )
                }
                if (field.required) addValidator(RequiredValidator(resources!!.getString(R.string.commands_error_empty_field)))
            }
            val fieldView = build()
            // The field keeps its built view so the form can read it on submit.
            field.view = fieldView
            return fieldView as View
        }
    }

    private fun setValidator(b: FieldViewBuilder, f: Field) {
        val min = f.min
        val max = f.max
        val maxLength = f.maxLength
        when {
            // Numeric kinds always get a RequiredValidator, even when f.required is false.
            f.validate == "float" -> {
                b.addInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                b.addValidator(RequiredValidator(resources!!.getString(R.string.commands_error_empty_field)))
                addMinMaxValidator(b, min, max)
            }
            f.validate == "integer" -> {
                b.addInputType(InputType.TYPE_CLASS_NUMBER)
                b.addValidator(RequiredValidator(resources!!.getString(R.string.commands_error_empty_field)))
                addMinMaxValidator(b, min, max)
            }
            else -> {
                if (maxLength != null && maxLength > 0) {
                    b.addValidator(
                        MaxLengthValidator(maxLength, resources!!.getString(R.string.commands_error_max_length, maxLength.toString()))
                    )
                }
                if (f.required) b.addValidator(RequiredValidator(resources!!.getString(R.string.commands_error_empty_field)))
            }
        }
    }

    private fun addMinMaxValidator(b: FieldViewBuilder, min: Double?, max: Double?) {
        // The range check is skipped when either bound is null. For example, min 0.0 with max
        // 100.0 adds the validator, but 0.0 with 0.0 does not.
        if (min == null || max == null) return
        if (min == 0.0 && max == 0.0) return
        b.addValidator(
            MinMaxNumberValidator(min, max, resources!!.getString(R.string.commands_error_out_of_bounds, min.toString(), max.toString()))
        )
    }

    /**
     * Hides progress, shows the alert, then leaves the screen. showErrorDialog follows the same
     * order.
     */
    override fun showSuccessDialog() {
        showProgress(false)
        showMessageAlert(resources!!.getString(R.string.commands_sent_success))
        activity?.onBackPressed()
    }

    override fun showErrorDialog() {
        showProgress(false)
        showErrorAlert(resources!!.getString(R.string.commands_error_common))
        activity?.onBackPressed()
    }

    /**
     * An inner class so it can reach the presenter and the controller's unitId and commandName.
     */
    inner class FieldResultListener : Form.OnResultListener {
        override fun onResult(result: String) {
            // Uses the constructor's unitId and commandName, not values reread from args.
            presenter.startCommand(unitId, commandName, result)
        }

        override fun onError(result: String, failedView: View) {
            // The failed view and result text are ignored; a generic error is shown and the screen
            // is left.
            showErrorDialog()
        }
    }
}
