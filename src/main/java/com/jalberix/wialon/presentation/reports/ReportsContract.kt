/*
 * Declares the contract between the reports screen's view and its presenter. ContractView lists
 * the callbacks a view must provide for templates, items, time bounds, progress states and report
 * output. Presenter, a Mosby MvpPresenter typed on that view, takes selections and report
 * requests.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class ReportsContract {

    interface ContractView : BaseMvpView {
        fun selectTemplate(template: TemplateModel)
        fun selectItem(itemModel: ItemModel)
        /**
         * Each bound comes with an isUseTime flag, so the same time value can be applied with or
         * without its time part.
         */
        fun setFromTime(time: Long, isUseTime: Boolean)
        fun setToTime(time: Long, isUseTime: Boolean)
        fun setServerTime(time: ServerTime)
        fun showNoItem(itemModel: ItemModel?)
        fun showProgress()
        fun loading()
        fun hideProgress()
        fun showNoData()
        fun resetButtons()
        /**
         * Every argument except isLoading is nullable, so the view must cope with any restored
         * value being absent.
         */
        fun onRestored(currentTemplate: TemplateModel?,
                       currentItem: ItemModel?,
                       intervalFrom: Long?,
                       intervalTo: Long?,
                       serverTime: ServerTime?,
                       isLoading: Boolean,
                       orientation: OrientationDialogController.Companion.Orientation?)

        fun showReport(filePath: String)
        fun showAccessDeniedFailure()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun selectRelevantTemplateAndItem(unitId: Long?, groupId: Long?, isRestored: Boolean)
        /**
         * isRestored defaults to false, so callers outside a restore can omit it.
         */
        fun getServerTime(unitId: Long?, groupId: Long?, isRestored: Boolean = false)
        /**
         * Unlike the nullable ids taken elsewhere, every argument here except timePreset must be
         * supplied and non-null.
         */
        fun executeReport(itemId: Long, name: String, template: TemplateModel,
                          intervalFrom: Long,
                          intervalTo: Long,
                          serverTime: ServerTime,
                          timePreset: String = "",
                          pageOrientation: String)
        fun setSelectedTemplate(template: TemplateModel?)
        fun reselectItem(currentTemplate: TemplateModel, selectedItem: ItemModel?)
        fun update(isActive: Boolean)
        fun checkReport()
        fun showReport(filePath: String)

    }
}
