/*
 * Loads report templates through the GetTemplates interactor and passes the outcome to the
 * attached view as one of three states: a failure, an empty-list message or the mapped template
 * list. On attach it subscribes to REPORT_TEMPLATES_UPDATE, so each such event triggers a fresh
 * load.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.reports.GetTemplates
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import javax.inject.Inject

class TemplatesPresenter @Inject constructor(
    private val getTemplates: GetTemplates,
    private val subscriber: EventSubscriber
) : BaseMvpPresenter<TemplatesContract.ContractView>(subscriber),
        TemplatesContract.Presenter {

    override fun loadTemplates(selectedTemplate: TemplateModel?) {
        // Results reach the view only while one is attached: the first branch of either handles
        // failure, and the second branch receives the template list.
        getTemplates.execute { result ->
            result.either(
                { ifViewAttached { view -> view.failure() } },
                { templates ->
                    ifViewAttached { view ->
                        if (templates.isEmpty()) view.showNoTemplates()
                        else view.onTemplatesLoaded(templates.toPresentation())
                    }
                })
        }
    }

    override fun attachView(view: TemplatesContract.ContractView) {
        super.attachView(view)

        subscribe(Event.REPORT_TEMPLATES_UPDATE) {
            loadTemplates()
        }
    }
}
