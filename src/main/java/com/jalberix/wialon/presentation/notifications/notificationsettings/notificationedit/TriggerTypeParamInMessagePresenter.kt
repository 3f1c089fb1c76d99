/*
 * Loads message parameters for the given units through the injected GetParametersMessages
 * interactor and forwards the result to the view: the first branch of either calls onFailure, the
 * second passes the messages as a list to onMessagesLoaded.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.domain.interactor.GetParametersMessages
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class TriggerTypeParamInMessagePresenter @Inject
constructor(private val loadParametersMessages: GetParametersMessages) :
        MvpBasePresenter<TriggerTypeParamInMessageContract.ContractView>(),
        TriggerTypeParamInMessageContract.Presenter {

    // A result that arrives after the view detaches is dropped, because ifViewAttached runs its
    // block only while a view is attached.
    override fun loadMessages(unitIds: List<Long>) {
        loadParametersMessages.params(unitIds)
                .execute { it.either({ ifViewAttached { it.onFailure() } },
                        { messages -> ifViewAttached { it.onMessagesLoaded(messages.toList()) } }) }
    }
}
