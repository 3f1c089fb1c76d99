/*
 * Mosby MVP contract: the presenter's loadMessages takes unit ids, and its view receives the
 * messages as string pairs or a failure callback.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import kotlin.Pair

class TriggerTypeParamInMessageContract {

    interface ContractView : MvpView {

        fun onMessagesLoaded(messages: List<Pair<String, String>>)

        fun onFailure()

    }

    interface Presenter : MvpPresenter<ContractView> {

        fun loadMessages(unitIds: List<Long>)

    }

}
