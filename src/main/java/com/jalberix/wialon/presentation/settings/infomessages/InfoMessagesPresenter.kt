/*
 * Presenter for the info-message list: attaching a view loads messages, then fetches server time
 * with zone, and only then passes both to the view. Update and removal events trigger the same
 * reload. A click is debounced, opens the message details, and marks the message read. Failures at
 * every step are ignored silently.
 */
package com.jalberix.wialon.presentation.settings.infomessages

import android.os.SystemClock
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages
import com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead
import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class InfoMessagesPresenter @Inject
constructor(
    private val getUserMessages: GetUserMessages,
    private val setMessageRead: SetMessageRead,
    private val getServerTimeWithZone: GetServerTimeWithZone,
    private val appNavigator: AppNavigator,
    private val subscriber: EventSubscriber
) : MvpBasePresenter<InfoMessagesContract.ContractView>(), InfoMessagesContract.Presenter {

    // Stores the elapsedRealtime of the last accepted click. For example, after a click at 10000
    // ms, a click at 10300 is dropped and one at 10600 passes.
    private var mLastClickTime: Long = 0
    // Subscription ids; attachView subscribes only while the stored id is empty, so reattaching
    // does not register a second handler.
    private var subscriberMessagesRemoved = ""
    private var subscriberMessageRead = ""
    private var subscriberMessageReceived = ""
    private var subscriberMessagesUpdated = ""

    override fun onUserMessageItemClicked(item: UserMessage) {
        // Ignore repeated clicks within 500 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return
        }

        // elapsedRealtime is monotonic, so wall-clock changes cannot break the debounce.
        mLastClickTime = SystemClock.elapsedRealtime()
        // A missing head or body becomes an empty string, and a missing time becomes 0.
        appNavigator.showInfoMessageDetails(item.head ?: "", item.body ?: "", item.time ?: 0)
        // The !! throws if messageId is null; both results of marking read are discarded.
        setMessageRead.params(item.messageId!!)
            .execute { either ->
                either.either(
                    fnL = { },
                    fnR = { }
                )
            }
    }

    override fun detachView() {
        super.detachView()
    }

    override fun attachView(view: InfoMessagesContract.ContractView) {
        super.attachView(view)
        // Reloads on every attach, even when the subscriptions already exist.
        getUserMessages()
        if (subscriberMessagesUpdated.isEmpty()) {
            subscriberMessagesUpdated = subscriber.subscribe(Event.CMS_MESSAGES_UPDATED_FROM_AVL_EVENTS) {
                getUserMessages()
            }
        }

        if (subscriberMessagesRemoved.isEmpty()) {
            subscriberMessagesRemoved = subscriber.subscribe(Event.CMS_MESSAGES_REMOVED) {
                getUserMessages()
            }
        }
    }

    override fun getUserMessages() {
        // Errors leave the list as it was; success continues only while a view is attached.
        getUserMessages
            .params(false)
            .execute { either ->
                either.either(
                    fnL = { },
                    fnR = { list ->
                        ifViewAttached { view ->
                            getServerTimeWithTimezone(list)
                        }
                    }
                )
            }
    }

    private fun getServerTimeWithTimezone(messages: List<UserMessage>) {
        getServerTimeWithZone.execute {
            it.either(
                fnL = { },
                fnR = { time ->
                    ifViewAttached { view ->
                        view.setServerTime(time)
                        // Server time is set before the messages, so list rendering can use it.
                        view.showMessages(messages)
                    }
                }
            )
        }
    }

    private fun applyTimezone() {
    }
}
