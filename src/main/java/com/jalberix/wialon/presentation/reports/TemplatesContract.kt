/*
 * MVP contract for the template list: the presenter loads templates, optionally given the current
 * selection, and calls back to the view with results or failure.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class TemplatesContract {

    interface Presenter : MvpPresenter<ContractView> {

        /**
         * The selection defaults to null, so callers may request the list without marking any
         * template as chosen.
         */
        fun loadTemplates(selectedTemplate: TemplateModel? = null)

    }

    interface ContractView : MvpView {

        fun onTemplatesLoaded(templates: List<TemplateModel>?)

        fun failure()

        fun showNoTemplates()

        fun hideNoTemplates()

    }
}
