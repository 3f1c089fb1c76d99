/*
 * Creates one EventFactory per app graph and publishes its observable and subscriber as separate
 * bindings. Both are read from that single factory, so every injection point receives parts of the
 * same factory.
 */
package com.jalberix.wialon.di.module

import com.jalberix.wialon.domain.event.EventFactory
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.event.EventSubscriber

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class EventFactoryModule {

    @Provides
    @Singleton
    fun provideEventFactory(): EventFactory {
        return EventFactory()
    }

    @Provides
    @Singleton
    fun provideEventObservable(factory: EventFactory): EventObservable {
        return factory.eventObservable
    }

    @Provides
    @Singleton
    fun provideEventSubscriber(factory: EventFactory): EventSubscriber {
        return factory.eventSubscriber
    }
}
