/*
 * Presents the ringtone list with an injected navigator, adding no behaviour beyond the base
 * presenter.
 */
package com.jalberix.wialon.presentation.settings.ringtones

import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class RingtoneListPresenter
@Inject constructor(
    private val navigator: AppNavigator
) : MvpBasePresenter<RingtoneListContract.ContractView>(), RingtoneListContract.Presenter {

}
