/*
 * Passes the result of loading settings on: a failure goes to
 * BaseMapPresenterLoadSettingsClosure3x1, and a success goes to a
 * BaseMapPresenterLoadSettingsClosure3x2 built around this instance.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Settings

class BaseMapPresenterLoadSettingsClosure3(val presenter: BaseMapPresenter,
                                           val isNotificationMap: Boolean)
    : (Either<Failure, Settings>) -> Unit {

    override fun invoke(result: Either<Failure, Settings>) {
        // The success handler receives this whole instance, presenter and isNotificationMap
        // included.
        result.either(BaseMapPresenterLoadSettingsClosure3x1, BaseMapPresenterLoadSettingsClosure3x2(this))
    }


}
