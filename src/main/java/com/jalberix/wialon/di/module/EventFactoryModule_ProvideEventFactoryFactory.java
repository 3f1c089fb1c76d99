/*
 * Yields the EventFactory from EventFactoryModule.provideEventFactory, which needs no inputs, and
 * rejects null. Being a Factory and therefore a Provider, an instance of it can fill the
 * Provider<EventFactory> that the event observable and subscriber factories in this package take.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.event.EventFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventFactoryModule_ProvideEventFactoryFactory implements Factory<EventFactory> {
  private final EventFactoryModule module;

  public EventFactoryModule_ProvideEventFactoryFactory(EventFactoryModule module) {
    this.module = module;
  }

  @Override
  public EventFactory get() {
    // The module method is called afresh each time; whether the result is shared is up to the
    // module.
    return Preconditions.checkNotNull(
        module.provideEventFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EventFactoryModule_ProvideEventFactoryFactory create(EventFactoryModule module) {
    return new EventFactoryModule_ProvideEventFactoryFactory(module);
  }

  /** Proxies {@link EventFactoryModule#provideEventFactory()}. */
  public static EventFactory proxyProvideEventFactory(EventFactoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideEventFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
