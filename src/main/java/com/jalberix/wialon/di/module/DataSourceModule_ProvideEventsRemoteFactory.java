/*
 * Provides an EventsRemote by resolving a RemoteCreator from rcProvider and passing it to
 * DataSourceModule.provideEventsRemote. proxyProvideEventsRemote skips the provider and calls the
 * module with a creator the caller supplies.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideEventsRemoteFactory implements Factory<EventsRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideEventsRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  @Override
  public EventsRemote get() {
    // The creator is requested first, then the module is called. A null EventsRemote becomes a
    // NullPointerException here instead of a null in the code that receives it.
    return Preconditions.checkNotNull(module.provideEventsRemote(rcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideEventsRemoteFactory create(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideEventsRemoteFactory(module, rcProvider);
  }

  public static EventsRemote proxyProvideEventsRemote(DataSourceModule instance,
      RemoteCreator rc) {
    return Preconditions.checkNotNull(instance.provideEventsRemote(rc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
