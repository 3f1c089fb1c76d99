/*
 * Drives the reports screen. It holds the units, groups and templates plus the selected template,
 * and sends every result to the view through ifViewAttached, so nothing reaches a detached view.
 * Interactors fetch server time, units, templates and reports, and their callbacks are closure
 * classes built with this presenter. selectRelevantTemplateAndItem and reselectItem only read
 * reportTemplates and the item lists, so these must be filled before they are called. Report
 * retrieval is tied to the REPORT_READY event through subscribe and unSubscribe.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.SearchGroups
import com.jalberix.wialon.domain.interactor.SearchUnits
import com.jalberix.wialon.domain.interactor.reports.CheckReport
import com.jalberix.wialon.domain.interactor.reports.GenerateReport
import com.jalberix.wialon.domain.interactor.reports.GetReport
import com.jalberix.wialon.domain.interactor.reports.GetTemplates
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toDomain
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

class ReportsPresenter @Inject constructor(
        subscriber: EventSubscriber,
        private val serverTime: GetServerTimeWithZone,
        private val generateReport: GenerateReport,
        internal val getTemplates: GetTemplates,
        private val getMonitoringUnits: SearchUnits,
        internal val getMonitoringGroups: SearchGroups,
        private val getReport: GetReport,
        private val navigator: AppNavigator,
        private val checkReport: CheckReport,
        private val analyticsPostEvent: AnalyticsPostEvent,
        private val eventObservable: EventObservable
) : BaseMvpPresenter<ReportsContract.ContractView>(subscriber), ReportsContract.Presenter {

    /**
     * Lookup lists for unitId and groupId and for the first-item fallbacks. When they are empty,
     * those lookups end in the "no item" view actions.
     */
    var monitoringUnits: List<ItemModel> = emptyList()
    var monitoringGroups: List<ItemModel> = emptyList()
    /**
     * Null and empty are treated alike: selectRelevantTemplateAndItem shows the no-templates
     * action and stops.
     */
    var reportTemplates: List<TemplateModel>? = null
    /**
     * Set through setSelectedTemplate. When templates change, it keeps the same template, matched
     * by id and resourceId.
     */
    var templateSelected: TemplateModel? = null

    override fun getServerTime(unitId: Long?, groupId: Long?, isRestored: Boolean) {
        // The ids and the restore flag go to the callback, which carries on from the server time.
        serverTime.execute(ReportsPresenterGetServerTimeClosure(this, isRestored, unitId, groupId))
    }

    fun getAll(unitId: Long?, groupId: Long?, isRestored: Boolean) {
        // Loading starts with the units. The callback gets the ids and the restore flag to pass
        // on.
        getMonitoringUnits.execute(ReportsPresenterGetAllClosure(this, unitId, groupId, isRestored))
    }

    override fun selectRelevantTemplateAndItem(unitId: Long?, groupId: Long?, isRestored: Boolean) {
        val templates = reportTemplates
        if (templates.isNullOrEmpty()) {
            ifViewAttached(ReportsPresenterSelectRelevantTemplateAndItemClosure7)
            return
        }
        // On restore, when a template is already chosen and no unit or group is given, the current
        // selection stays untouched.
        if (isRestored && templateSelected != null && unitId == null && groupId == null) return
        when {
            unitId != null -> {
                // Prefers unit templates bound to this unit, and every match goes to the view.
                // Null bindings count as not bound. With no match, the first unit template, if
                // there is one, is used.
                val binded = templates.filter { it.isUnit && it.unitBindings?.contains(unitId) == true }
                if (binded.isNotEmpty()) ifViewAttached(ReportsPresenterSelectRelevantTemplateAndItemClosure12(binded))
                else templates.firstOrNull { it.isUnit }?.let { ifViewAttached(ReportsPresenterSelectRelevantTemplateAndItemClosure10x1(it)) }
                val item = monitoringUnits.firstOrNull { it.id == unitId }
                // If the unit is not in monitoringUnits, the Closure3 action is shown instead of
                // selecting an item.
                if (item != null) ifViewAttached(ReportsPresenterSelectRelevantTemplateAndItemClosure11x1(item))
                else ifViewAttached(ReportsPresenterSelectRelevantTemplateAndItemClosure3)
            }
            groupId != null -> {
                // Same rules as the unit branch, applied to group templates and monitoringGroups.
                val binded = templates.filter { !it.isUnit && it.groupsBindings?.contains(groupId) == true }
                if (binded.isNotEmpty()) ifViewAttached(ReportsPresenterSelectRelevantTemplateAndItemClosure8(binded))
                else templates.firstOrNull { !it.isUnit }?.let { ifViewAttached(ReportsPresenterSelectRelevantTemplateAndItemClosure14x1(it)) }
                val item = monitoringGroups.firstOrNull { it.id == groupId }
                if (item != null) ifViewAttached(ReportsPresenterSelectRelevantTemplateAndItemClosure15x1(item))
                else ifViewAttached(ReportsPresenterSelectRelevantTemplateAndItemClosure5)
            }
            else -> {
                // Keeps the previously selected template if it is still present with the same id
                // and resourceId, and otherwise takes the first one. templates is non-empty here,
                // so first() cannot throw. Example: the selected template with id 7 and resource 2
                // is gone after a reload, so the first template is picked.
                val first = AtomicReference(templates.firstOrNull { it.id == templateSelected?.id && it.resourceId == templateSelected?.resourceId }
                        ?: templates.first())
                ifViewAttached(ReportsPresenterSelectRelevantTemplateAndItemClosure2(first))
                // The item kind follows the chosen template: a unit template picks the first unit,
                // and any other template picks the first group.
                if (first.get()!!.isUnit) selectFirstUnitOrDoNothing() else selectFirstGroupOrDoNothing()
            }
        }
    }

    /**
     * Picks the first unit, or shows the empty action when there are no units.
     */
    private fun selectFirstUnitOrDoNothing() {
        val first = monitoringUnits.firstOrNull()
        if (first != null) ifViewAttached(ReportsPresenterSelectFirstUnitOrDoNothingClosure2(first))
        else ifViewAttached(ReportsPresenterSelectFirstUnitOrDoNothingClosure)
    }

    /**
     * Same as selectFirstUnitOrDoNothing, for groups.
     */
    private fun selectFirstGroupOrDoNothing() {
        val first = monitoringGroups.firstOrNull()
        if (first != null) ifViewAttached(ReportsPresenterSelectFirstGroupOrDoNothingClosure2(first))
        else ifViewAttached(ReportsPresenterSelectFirstGroupOrDoNothingClosure)
    }

    /**
     * Keeps the current item if its id is in the list matching the template kind. Otherwise it
     * picks the first item of that list, or shows the same no-unit or no-group actions as
     * selectRelevantTemplateAndItem when the list is empty. Example: a selected id absent from
     * monitoringGroups under a group template leads to the first group.
     */
    override fun reselectItem(currentTemplate: TemplateModel, selectedItem: ItemModel?) {
        val items = if (currentTemplate.isUnit) monitoringUnits else monitoringGroups
        if (selectedItem != null && items.any { it.id == selectedItem.id }) return
        val first = items.firstOrNull()
        when {
            first == null && currentTemplate.isUnit -> ifViewAttached(ReportsPresenterSelectRelevantTemplateAndItemClosure3)
            first == null -> ifViewAttached(ReportsPresenterSelectRelevantTemplateAndItemClosure5)
            currentTemplate.isUnit -> ifViewAttached(ReportsPresenterSelectRelevantTemplateAndItemClosure4(first))
            else -> ifViewAttached(ReportsPresenterSelectRelevantTemplateAndItemClosure6(first))
        }
    }

    override fun executeReport(itemId: Long, name: String, template: TemplateModel, intervalFrom: Long, intervalTo: Long,
                               serverTime: ServerTime, timePreset: String, pageOrientation: String) {
        // Loading is shown before any request starts.
        ifViewAttached { it.loading() }
        // Three analytics events go out, one per attribute: template kind, interval preset and
        // page orientation.
        analyticsPostEvent.params(AnalyticsEvent("report_execute", "template_type", if (template.isUnit) "unit" else "group"))
                .execute(ReportsPresenterExecuteReportClosure2)
        analyticsPostEvent.params(AnalyticsEvent("report_execute", "interval", timePreset)).execute(ReportsPresenterExecuteReportClosure3)
        analyticsPostEvent.params(AnalyticsEvent("report_execute", "orientation", pageOrientation)).execute(ReportsPresenterExecuteReportClosure4)
        // intervalFrom and intervalTo are passed through unchanged, and the serverTime argument is
        // not used here.
        generateReport.params(itemId, name, template.toDomain(), intervalFrom, intervalTo, pageOrientation)
                .execute(ReportsPresenterExecuteReportClosure(this))
    }

    fun processLErrors(view: ReportsContract.ContractView, failure: Failure) {
        // AccessDeniedFailure gets its own message. Every other failure is shown as no data.
        if (failure is Failure.AccessDeniedFailure) view.showAccessDeniedFailure() else view.showNoData()
    }

    override fun setSelectedTemplate(template: TemplateModel?) {
        templateSelected = template
    }

    override fun update(isActive: Boolean) {
        // While active, each REPORT_TEMPLATES_UPDATE refetches the templates. Going inactive
        // unsubscribes, so later updates are ignored.
        if (isActive) subscribe(Event.REPORT_TEMPLATES_UPDATE) { getTemplates.execute(ReportsPresenterRefreshTemplatesClosure(this)) }
        else unSubscribe(Event.REPORT_TEMPLATES_UPDATE)
    }

    override fun checkReport() {
        checkReport.execute(ReportsPresenterCheckReportClosure(this))
    }

    fun getReport() {
        // The REPORT_READY subscription is dropped before fetching, so a report that was waited
        // for is fetched once, and a later event does not fetch it again.
        unSubscribe(Event.REPORT_READY)
        getReport.execute(ReportsPresenterGetReportClosure(this))
    }

    override fun showReport(filePath: String) {
        // REPORT_SHOWN is sent before navigating to the file.
        eventObservable.notify(Event.REPORT_SHOWN)
        navigator.showReport(filePath)
    }
}
