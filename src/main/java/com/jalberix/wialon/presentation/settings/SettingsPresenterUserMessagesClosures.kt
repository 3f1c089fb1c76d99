/*
 * Callbacks for settings results. Loaded info messages drive the info messages button, the unread
 * count, the settings badge and the presenter flag shouldShowBadgeBecauseOfNewMessages. The
 * removed-messages check reuses that same handling. The detach save and the settings load route
 * their outcomes to handlers or to the view.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.UserMessage

// Info messages: the button when there are any, the count of unread ones, the badge.
internal class SettingsPresenterGetUserMessagesClosure(private val presenter: SettingsPresenter) :
    (Either<Failure, List<UserMessage>>) -> Unit {

    override fun invoke(result: Either<Failure, List<UserMessage>>) {
        result.either({ }, { messages ->
            val unread = messages.count { it.isRead == false }
            // A message whose isRead is null is not counted as unread.
            presenter.shouldShowBadgeBecauseOfNewMessages = unread > 0
            presenter.ifViewAttached { view ->
                if (messages.isEmpty()) view.hideInfoMessagesButton() else view.showInfoMessagesButton()
                if (unread > 0) view.showUnreadMessagesCount(unread)
                else {
                    view.hideUnreadMessagesCount()
                    // The badge is hidden only when neither new messages nor expiration call for
                    // it; with unread messages this block leaves the badge as it was.
                    if (!presenter.shouldShowBadgeBecauseOfExpiration) view.hideSettingsBadge()
                }
            }
        })
    }
}

internal class SettingsPresenterCheckRemovedMessagesClosure(private val presenter: SettingsPresenter) :
    (Either<Failure, List<UserMessage>>) -> Unit {

    /**
     * Builds a fresh GetUserMessages closure on each call and applies it, so removal results are
     * handled exactly like a normal load.
     */
    override fun invoke(result: Either<Failure, List<UserMessage>>) = SettingsPresenterGetUserMessagesClosure(presenter)(result)
}

internal object SettingsPresenterDetachViewClosure : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        result.either(SaveSettingsFailureHandler, SaveSettingsSuccessHandler)
    }
}

internal object SettingsPresenterLoadSettingsClosure1x1 : (Failure) -> Unit {
    /**
     * A load failure is dropped, and the view receives nothing.
     */
    override fun invoke(failure: Failure) {}
}

internal class SettingsPresenterLoadSettingsClosure1x2(private val outer: SettingsPresenterLoadSettingsClosure) :
    (com.jalberix.wialon.domain.entities.Settings) -> Unit {

    override fun invoke(settings: com.jalberix.wialon.domain.entities.Settings) {
        // outer is the enclosing load closure, and its presenter is the one whose view receives
        // the loaded settings.
        outer.presenter.ifViewAttached { it.onSettingsLoaded(settings) }
    }
}
