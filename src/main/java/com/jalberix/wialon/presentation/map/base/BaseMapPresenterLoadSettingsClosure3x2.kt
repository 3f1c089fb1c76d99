/*
 * Handles loaded settings by fetching all units and storing them on the presenter. It then either
 * passes the settings to the view or, at most once, asks the view to show the too-many-units
 * dialog.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.entities.Settings

internal class BaseMapPresenterLoadSettingsClosure3x2(
        private val closure: BaseMapPresenterLoadSettingsClosure3
) : (Settings) -> Unit {
    override fun invoke(settings: Settings) {
        closure.presenter.getAllUnits.execute {
            // If loading units fails, allUnits and the view are left unchanged.
            it.either({ }, { units ->
                closure.presenter.apply {
                    allUnits = units
                    closure.presenter.apply {
                        ifViewAttached { view ->
                            // Too many units without clustering: ask the user once instead of showing them
                            when {
                                // For example, 150 units with clustering off on a normal map skip
                                // this branch, while 80 units deliver the settings.
                                closure.isNotificationMap || allUnits.size <= BaseMapPresenter.TOO_MANY_UNITS_COUNT || settings.isClustering -> view.onSettingsLoaded(settings)
                                // If the dialog was already shown, neither branch runs and the
                                // view receives nothing.
                                !isDialogShown -> {
                                    isDialogShown = true
                                    view.showTooManyUnitsDialog()
                                }
                            }
                        }
                    }
                }
            })
        }
    }
}
