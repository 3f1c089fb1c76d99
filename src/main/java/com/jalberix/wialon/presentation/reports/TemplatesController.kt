/*
 * Conductor screen that lists report templates, lets the user filter them by a search query and
 * returns the tapped template to the controller that opened it. The presenter is asked to load
 * templates both on a fresh view state and on a restored one, and it answers through the
 * ContractView callbacks, which fill the adapter or show an empty-list message. Typing in the
 * search view runs the adapter's filter, and filtered results scroll the list back to the top.
 * Tapping a row stores the selection, notifies the target controller through TemplatesListener and
 * pops this screen.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.FilterableRecyclerAdapter
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisibilityInvisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.views.SearchView

/**
 * T ties the listener to a Conductor Controller that also implements TemplatesListener, so the
 * target can be stored as targetController and later cast back to the listener.
 */
class TemplatesController<T> : BaseViewStateController<TemplatesContract.ContractView,
        TemplatesContract.Presenter, TemplatesState>, TemplatesContract.ContractView where T : Controller, T : TemplatesController.TemplatesListener {

    /**
     * Current selection, used both to request templates and to decide which row shows the check
     * mark.
     */
    private var selectedTemplate: TemplateModel? = null
    private var selectedItem: ItemModel? = null

    private val templatesAdapter: TemplatesAdapter = TemplatesAdapter()

    constructor(selectedTemplate: TemplateModel?, selectedItem: ItemModel?, listener: T) {
        this.selectedTemplate = selectedTemplate
        this.selectedItem = selectedItem

        // Writing the values into args lets Conductor rebuild the controller through the Bundle
        // constructor after process or configuration recreation.
        args.putParcelable("selectedTemplate", selectedTemplate)
        args.putParcelable("selectedItem", selectedItem)

        // The listener is kept as the Conductor target controller rather than in a field, and
        // templateChanged later reads it back from there.
        targetController = listener
    }

    /**
     * Recreation path: only the selected template is read back from the saved args.
     */
    constructor(args: Bundle) : super(args) {
        this.selectedTemplate = args.getParcelable("selectedTemplate")
    }

    override fun failure() {
        // Shows the empty-list text but leaves whatever rows the adapter already holds.
        view?.findViewById<TextView>(R.id.noTemplatesTextView)?.setVisibilityVisible()
    }

    override fun createPresenter(): TemplatesContract.Presenter {
        return component.getTemplatesPresenter()
    }

    /**
     * A restored view state still reloads, so the list is rebuilt from the presenter instead of
     * being kept in TemplatesState.
     */
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        presenter.loadTemplates(selectedTemplate)
    }

    override fun onTemplatesLoaded(templates: List<TemplateModel>?) {
        // Both a null and an empty result count as no templates and clear the list.
        if (templates.isNullOrEmpty()) {
            showNoTemplates()
        } else {
            templatesAdapter.setData(templates)

            hideNoTemplates()
        }
    }

    override fun showNoTemplates() {
        // The adapter is cleared first so rows from an earlier load do not stay visible next to
        // the empty-list message.
        templatesAdapter.setData(listOf())

        view?.findViewById<TextView>(R.id.noTemplatesTextView)?.setVisibilityVisible()
    }

    override fun hideNoTemplates() {
        view?.findViewById<TextView>(R.id.noTemplatesTextView)?.setVisibilityGone()
    }

    override fun onNewViewStateInstance() {
        presenter.loadTemplates(selectedTemplate)
    }

    override fun createViewState(): TemplatesState {
        return TemplatesState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_reports_templates, container, false)

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            // Removes the recycled-holder limit for view type 0, the default type, so scrolled-off
            // rows are pooled rather than discarded.
            recycledViewPool.setMaxRecycledViews(0, Int.MAX_VALUE)

            layoutManager = LinearLayoutManager(view.context)
            adapter = templatesAdapter

            addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Every change of scroll state, including the start of a drag, hides the soft
                    // keyboard opened by the search view.
                    this@TemplatesController.hideKeyboard()
                }
            })
        }

        (view.findViewById<SearchView>(R.id.templatesSearchView)).setOnSearchQueryListener(object: SearchView.OnSearchQueryListener {
            override fun onQueryTextChanged(query: String) {
                // Each query change runs the adapter's filter, and once results are published
                // publishFilteringResults moves the list to the top.
                templatesAdapter.filter.filter(query)
            }
        })

        return view
    }

    inner class TemplatesAdapter : FilterableRecyclerAdapter<TemplatesAdapter.ViewHolder, TemplateModel>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent._inflate(R.layout.item_template))
        }

        override fun publishFilteringResults() {
            // Jumping to position 0 keeps the first match visible after the list shrinks or
            // changes.
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(0)
        }

        /**
         * Order matters: the selection is stored and the listener notified before the controller
         * is popped, so the target receives the template while this screen is still on the router.
         */
        fun templateChanged(template: TemplateModel) {
            selectedTemplate = template

            hideKeyboard()

            (targetController as TemplatesListener).templateChanged(template)

            router.popController(this@TemplatesController)

            notifyDataSetChanged()
        }

        /**
         * Clicks are bound once in init and read the template field, which bind refreshes whenever
         * the holder is reused.
         */
        inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v), Bindable<TemplateModel> {
            /**
             * Set by bind, and a row can only be tapped once it has been bound.
             */
            lateinit var template: TemplateModel

            init {
                v.setOnClickListener { templateChanged(template) }
            }

            override fun bind(template: TemplateModel, position: Int) {
                this.template = template

                with(v) {
                    // check image view
                    val checkImageView = findViewById<AppCompatImageView>(R.id.checkImageView)

                    // A row is marked only when id, name and resourceId all match, so a template
                    // with the same id under another resource stays unchecked.
                    if (selectedTemplate != null && template.id == selectedTemplate!!.id
                            && template.name == selectedTemplate!!.name
                            && template.resourceId == selectedTemplate!!.resourceId) {
                        checkImageView.setVisibilityVisible()
                    } else {
                        // Invisible rather than gone keeps the space of the check mark, so names
                        // stay aligned across rows.
                        checkImageView.setVisibilityInvisible()
                    }

                    // template name
                    findViewById<TextView>(R.id.templateTextView).text = template.name
                }
            }
        }
    }

    /**
     * Implemented by the target controller to receive the template the user tapped.
     */
    interface TemplatesListener {

        fun templateChanged(currentTemplate: TemplateModel)
    }
}
