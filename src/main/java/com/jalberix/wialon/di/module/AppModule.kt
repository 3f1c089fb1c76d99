/*
 * Exposes the Application as both Application and Context, so any Context injected from the app
 * graph is this application object, never an activity.
 */
package com.jalberix.wialon.di.module

import android.app.Application
import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(val app: Application) {

    @Provides
    @Singleton
    fun providesApplication(): Application {
        return app
    }

    @Provides
    @Singleton
    fun provideContext(): Context {
        return app
    }
}
