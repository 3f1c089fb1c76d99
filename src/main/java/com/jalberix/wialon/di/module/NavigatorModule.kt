/*
 * Hands the navigator objects passed in at construction to the activity graph. The providers are
 * unscoped, but they always return those same instances.
 */
package com.jalberix.wialon.di.module

import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator

import dagger.Module
import dagger.Provides

@Module
class NavigatorModule(
        private val navigator: AppNavigator,
        private val intent: IntentNavigator
) {
    @Provides
    fun provideAppNavigator(): AppNavigator {
        return navigator
    }

    @Provides
    fun provideIntentNavigator(): IntentNavigator {
        return intent
    }
}
