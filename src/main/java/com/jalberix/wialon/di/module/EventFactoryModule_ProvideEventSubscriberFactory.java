/*
 * Provides an EventSubscriber by resolving an EventFactory through factoryProvider on each get()
 * and handing it to EventFactoryModule.provideEventSubscriber. A null result throws
 * NullPointerException with a fixed message instead of being returned. The static proxy performs
 * the same call for a caller that already holds the module and an EventFactory.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.event.EventFactory;
import com.jalberix.wialon.domain.event.EventSubscriber;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventFactoryModule_ProvideEventSubscriberFactory implements Factory<EventSubscriber> {
  private final EventFactoryModule module;

  /**
   * Not read at construction, so the EventFactory is not requested until get() runs.
   */
  private final Provider<EventFactory> factoryProvider;

  public EventFactoryModule_ProvideEventSubscriberFactory(
      EventFactoryModule module, Provider<EventFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public EventSubscriber get() {
    return Preconditions.checkNotNull(
        module.provideEventSubscriber(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EventFactoryModule_ProvideEventSubscriberFactory create(
      EventFactoryModule module, Provider<EventFactory> factoryProvider) {
    return new EventFactoryModule_ProvideEventSubscriberFactory(module, factoryProvider);
  }

  /** Proxies {@link EventFactoryModule#provideEventSubscriber(EventFactory)}. */
  public static EventSubscriber proxyProvideEventSubscriber(
      EventFactoryModule instance, EventFactory factory) {
    // Skips factoryProvider; the passed EventFactory goes straight to the module.
    return Preconditions.checkNotNull(
        instance.provideEventSubscriber(factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
