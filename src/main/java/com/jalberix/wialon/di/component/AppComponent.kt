/*
 * Defines the root, application-wide graph built from four modules. Its @Singleton bindings are
 * created once per built AppComponent. The activity and service graphs are derived from it through
 * the returned builders and share those single instances.
 */
package com.jalberix.wialon.di.component

import com.jalberix.wialon.di.module.AppModule
import com.jalberix.wialon.di.module.EventFactoryModule
import com.jalberix.wialon.di.module.InitializerModule
import com.jalberix.wialon.di.module.RepositoriesModule
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.initializer.AppInitializer

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(AppModule::class, InitializerModule::class, EventFactoryModule::class, RepositoriesModule::class))
interface AppComponent {

    fun createActivityComponent(): ActivityComponent.Builder

    fun createServiceComponent(): ServiceComponent.Builder

    fun getAnalyticsRepository(): AnalyticsRepository

    fun appInitializer(): AppInitializer
}
