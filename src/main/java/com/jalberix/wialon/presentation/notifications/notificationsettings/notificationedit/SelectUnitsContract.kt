/*
 * Declares the view and presenter pair for a unit selection screen: the presenter loads items, and
 * the view receives either the list or a failure.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.presentation.model.ItemModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SelectUnitsContract {

    interface ContractView : MvpView {

        fun onItemsLoaded(items: List<ItemModel>)

        fun onFailure()
    }


    interface Presenter : MvpPresenter<ContractView> {

        /**
         * The flag chooses between loading units and some other kind of item.
         */
        fun loadItems(isUnits: Boolean)
    }
}
