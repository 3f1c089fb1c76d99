/*
 * Provides an EventObservable: get() takes the current EventFactory from factoryProvider and
 * passes it to EventFactoryModule.provideEventObservable, refusing a null result. Whether the
 * observable and the subscriber built by the sibling factory share an EventFactory depends on the
 * providers each is given and on what those return. The static proxy takes the EventFactory
 * directly.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.event.EventFactory;
import com.jalberix.wialon.domain.event.EventObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventFactoryModule_ProvideEventObservableFactory implements Factory<EventObservable> {
  private final EventFactoryModule module;

  /**
   * Resolved inside get(), so successive calls may see different EventFactory objects if the
   * provider does not return a shared one.
   */
  private final Provider<EventFactory> factoryProvider;

  public EventFactoryModule_ProvideEventObservableFactory(
      EventFactoryModule module, Provider<EventFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public EventObservable get() {
    // A null from the module method raises NullPointerException here with the message below.
    return Preconditions.checkNotNull(
        module.provideEventObservable(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EventFactoryModule_ProvideEventObservableFactory create(
      EventFactoryModule module, Provider<EventFactory> factoryProvider) {
    return new EventFactoryModule_ProvideEventObservableFactory(module, factoryProvider);
  }

  /** Proxies {@link EventFactoryModule#provideEventObservable(EventFactory)}. */
  public static EventObservable proxyProvideEventObservable(
      EventFactoryModule instance, EventFactory factory) {
    return Preconditions.checkNotNull(
        instance.provideEventObservable(factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
