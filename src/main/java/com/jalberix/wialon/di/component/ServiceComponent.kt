/*
 * Child graph of AppComponent whose one job is filling the @Inject members of PushService.
 */
package com.jalberix.wialon.di.component

import com.jalberix.wialon.fcm.PushService

import dagger.Subcomponent

@Subcomponent
interface ServiceComponent {

    @Subcomponent.Builder
    interface Builder {

        fun build(): ServiceComponent
    }

    fun inject(pushService: PushService)
}
