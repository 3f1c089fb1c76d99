/*
 * MVP contract for loading the selectable report objects and reporting the result back to the list
 * view.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ItemsContract {

    interface Presenter : MvpPresenter<ContractView> {

        /**
         * isUnits picks units versus groups.
         */
        fun loadItems(isUnits: Boolean, selectedTemplate: TemplateModel?)

    }

    interface ContractView : MvpView {

        fun onFailure()

        fun onItemsLoaded(items: List<ItemModel>)

    }

}
