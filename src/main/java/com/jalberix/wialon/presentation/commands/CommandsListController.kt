/*
 * Lists the commands available for a set of unit ids and lets the user send them. The ids are kept
 * in the controller's args bundle so the Bundle constructor can rebuild the controller. A new view
 * state asks the presenter for the commands, and the presenter replies through updatedCommands,
 * which refills the adapter. Tapping a row calls the presenter, and tapping the not-supported icon
 * pushes a dialog naming the units that lack the command. Send results come back as alerts.
 */
package com.jalberix.wialon.presentation.commands

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisibilityInvisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible

class CommandsListController(val unitId: LongArray) : BaseViewStateController<CommandsListContract.ContractView, CommandsListContract.Presenter, CommandsListState>(),
		CommandsListContract.ContractView {

	/**
	 * Used when the controller is recreated from saved args; it reads the same key that init
	 * writes.
	 */
	constructor(args: Bundle) : this(args.getLongArray("UnitId"))

	/**
	 * Storing the ids in args lets them survive recreation through the Bundle constructor.
	 */
	init {
		args.putLongArray("UnitId", unitId)
	}

	override fun createPresenter(): CommandsListContract.Presenter = component.getCommandsListPresenter()

	override fun createViewState() = CommandsListState()

	/**
	 * Runs only when there is no saved state, so the commands are fetched once per fresh instance.
	 */
	override fun onNewViewStateInstance() {
		val unitIds = args.getLongArray("UnitId")
		presenter.getCommands(unitIds!!)
	}

	/**
	 * If the retained state was lost, the controller reloads as if new; otherwise nothing is
	 * fetched again.
	 */
	override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
		if (!instanceStateRetained) onNewViewStateInstance()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
		val layout: View = inflater.inflate(R.layout.controller_commands, container, false)

		layout.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
			activity?.onBackPressed()
		}
		layout.findViewById<RecyclerView>(R.id.recyclerView).apply {
			setHasFixedSize(true)
			layoutManager = LinearLayoutManager(layout.context)
			adapter = commandsAdapter
		}

		return layout
	}

	override fun updatedCommands(commands: List<CommandItemModel>) {
		commandsAdapter.setData(commands)
	}

	/**
	 * Created with the controller, before onCreateView attaches it, so the same adapter keeps its
	 * data across view rebuilds.
	 */
	private val commandsAdapter = CommandsAdapter()

	inner class CommandsAdapter : RecyclerView.Adapter<CommandsAdapter.ViewHolder>() {

		private val commands = mutableListOf<CommandItemModel>()

		// Replaces the whole list and redraws every row; an empty list clears the screen.
		fun setData(commands: List<CommandItemModel>) {
			this.commands.clear()
			this.commands.addAll(commands)
			notifyDataSetChanged()
		}

		override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): CommandsAdapter.ViewHolder {
			val layout = parent._inflate(R.layout.item_command)
			return ViewHolder(layout)
		}

		override fun getItemCount(): Int = commands.size

		override fun onBindViewHolder(holder: CommandsAdapter.ViewHolder, position: Int) {
			holder.bind(commands[position])
		}

		// The row's listener is set once and reads command at click time, so a recycled row acts
		// on whatever was bound last.
		inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
			init {
				v.setOnClickListener(ViewHolderClickListener())
			}

			lateinit var command: CommandItemModel

			fun bind(command: CommandItemModel) {
				this.command = command
				// Rows are recycled, so both branches set visibility and the icon listener
				// explicitly; clearing the listener stops a reused row from opening the dialog for
				// an earlier command.
				if (command.notAvailableFor.isNotEmpty()) {
					// not supported
					v.findViewById<TextView>(R.id.notSupportedForTextView).apply {
						text = formatList(command.notAvailableFor)
						setVisibilityVisible()
					}
					v.findViewById<AppCompatImageView>(R.id.notSupportedImageView).apply {
						setVisibilityVisible()
						setOnClickListener(NotSupportedClickListener(command))
					}
				} else {
					v.findViewById<TextView>(R.id.notSupportedForTextView).setVisibilityInvisible()
					v.findViewById<AppCompatImageView>(R.id.notSupportedImageView).apply {
						setVisibilityInvisible()
						setOnClickListener(null)
					}
				}

				v.findViewById<TextView>(R.id.commandTextView).text = command.name
				// The arrow marks commands with parameters, the same test showCommand uses to
				// choose its path.
				if (!command.hasParams) {
					v.findViewById<AppCompatImageView>(R.id.arrowImageView).setVisibilityInvisible()
				} else {
					v.findViewById<AppCompatImageView>(R.id.arrowImageView).setVisibilityVisible()
				}
			}

			private inner class ViewHolderClickListener : View.OnClickListener {
				override fun onClick(v: View?) {
					showCommand(command = command)
				}
			}

			private inner class NotSupportedClickListener(private val command: CommandItemModel) : View.OnClickListener {
				override fun onClick(v: View?) {
					showNotSupportedDialog(command.notAvailableFor)
				}
			}
		}
	}

	/**
	 * Commands with parameters go to presenter.showCommand with their ids and name; the others
	 * start at once with their stored params.
	 */
	fun showCommand(command: CommandItemModel) {
		if (command.hasParams) presenter.showCommand(command.ids, command.name)
		else presenter.startCommand(command.ids, command.name, command.params)
	}

	/**
	 * The push handler keeps the list's view in place under the dialog, and both directions fade.
	 */
	fun showNotSupportedDialog(notSupportedUnits: List<AppUnit>) {
		router.pushController(
				RouterTransaction.with(
						NotSupportedDialog(notSupportedUnits))
						.pushChangeHandler(FadeChangeHandler(false))
						.popChangeHandler(FadeChangeHandler(true))
		)
	}

	/**
	 * Appends the unit names after the prefix, with a comma only between names: units A and B give
	 * prefix + "A, B". An empty list returns just the prefix.
	 */
	private fun formatList(notAvailableFor: List<AppUnit>): String {
		var res = resources!!.getString(R.string.not_available_for)
		notAvailableFor.forEachIndexed { index, item ->
			res += item.name
			if (index < notAvailableFor.size - 1)
				res += ", "
		}

		return res
	}

	/**
	 * The presenter chooses which of these two alerts to show; the texts come from string
	 * resources.
	 */
	override fun showSuccessDialog() {
		showMessageAlert(resources!!.getString(R.string.commands_sent_success))
	}

	override fun showErrorDialog() {
		showErrorAlert(resources!!.getString(R.string.commands_error_common))
	}
}
