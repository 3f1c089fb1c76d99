/*
 * Application subclass that builds the Dagger component graph on first use and runs the app
 * initializer at startup; get reaches it from any Context.
 */
package com.jalberix.wialon

import android.app.Application
import android.content.Context
import com.jalberix.wialon.di.component.AppComponent
import com.jalberix.wialon.di.component.DaggerAppComponent
import com.jalberix.wialon.di.module.AppModule

class App : Application() {

    /**
     * Lazy, so the graph is created on first access, which onCreate triggers; AppModule receives
     * this application.
     */
    val component: AppComponent by lazy {
        DaggerAppComponent
                .builder()
                .appModule(AppModule(this))
                .build()
    }

    override fun onCreate() {
        super.onCreate()
        component.appInitializer().initialize()
    }

    companion object {

        fun get(context: Context): App {
            // Throws ClassCastException if the application context is not an App.
            return context.applicationContext as App
        }

    }
}
