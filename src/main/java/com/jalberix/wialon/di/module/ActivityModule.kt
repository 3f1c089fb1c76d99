/*
 * Supplies the current Activity and an AccountRepository to the activity graph. The repository
 * provider is unscoped, so a new one is built for every injection.
 */
package com.jalberix.wialon.di.module

import android.app.Activity

import com.jalberix.wialon.data.repository.account.AccountDataRepository
import com.jalberix.wialon.domain.repository.AccountRepository
import com.jalberix.wialon.local.di.AccountCreator

import dagger.Module
import dagger.Provides

@Module
class ActivityModule(val activity: Activity) {

    @Provides
    fun providesActivity(): Activity {
        return activity
    }

    @Provides
    fun provideAccountRepository(context: Activity) : AccountRepository {
        // The Activity comes from providesActivity above, so the account source is created per
        // activity rather than from the application.
        val creator = AccountCreator(context)
        val accountLocal = creator.makeAccountLocal()
        return AccountDataRepository(accountLocal)
    }

}
