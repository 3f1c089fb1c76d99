/*
 * Adds three implementations to a Dagger multibound Set<Initializer>, so a consumer can request
 * the set and run each entry. Each implementation type still needs its own binding that Dagger can
 * build, such as an @Inject constructor.
 */
package com.jalberix.wialon.di.module

import com.jalberix.wialon.initializer.AnalyticsInitializer
import com.jalberix.wialon.initializer.FeaturesInitializer
import com.jalberix.wialon.initializer.Initializer
import com.jalberix.wialon.initializer.UrlsInitializer

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

@Module
abstract class InitializerModule {

    @Binds
    @IntoSet
    abstract fun analyticsInitialize(analyticsInitializer: AnalyticsInitializer): Initializer

    @Binds
    @IntoSet
    abstract fun urlsInitializer(urlsInitializer: UrlsInitializer): Initializer

    @Binds
    @IntoSet
    abstract fun featuresInitializer(featuresInitializer: FeaturesInitializer): Initializer
}
