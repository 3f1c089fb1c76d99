/*
 * Presenter that starts item loading by running the template use case with a callback holding
 * itself, the passed template and the units-or-groups flag. The callbacks read selectedTempl and
 * call the group search use case on this presenter to build the view's list.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.interactor.SearchGroups
import com.jalberix.wialon.domain.interactor.SearchUnits
import com.jalberix.wialon.domain.interactor.reports.GetTemplates
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class ItemsPresenter
@Inject constructor(
        internal val getMonitoringUnits: SearchUnits,
        internal val getMonitoringGroups: SearchGroups,
        private val getTemplates: GetTemplates
) : MvpBasePresenter<ItemsContract.ContractView>(), ItemsContract.Presenter {

    // Read by the result callbacks to narrow units and groups. When null, every unit or group
    // found is listed.
    var selectedTempl: TemplateModel? = null

    override fun loadItems(isUnits: Boolean, selectedTemplate: TemplateModel?) {

        getTemplates.execute(
                ItemsPresenterLoadItemsClosure(
                    this,
                    selectedTemplate,
                    isUnits
                )
        )
    }
}
