/*
 * Makes a LocationRepository from a LocationProvider and an EventObservable, each resolved from a
 * stored Provider and passed to RepositoriesModule.provideLocationRepository. get() resolves both
 * and calls the module on every invocation. The static proxy method does the same with instances
 * already supplied. Both reject a null module result with a NullPointerException.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.location.LocationProvider;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.LocationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideLocationRepositoryFactory implements Factory<LocationRepository> {
  private final RepositoriesModule module;

  /**
   * The field is a Provider of a type that is itself named LocationProvider, so
   * locationProvider.get() yields a LocationProvider instance, which becomes the first module
   * argument.
   */
  private final Provider<LocationProvider> locationProvider;

  private final Provider<EventObservable> eventObservableProvider;

  public RepositoriesModule_ProvideLocationRepositoryFactory(
      RepositoriesModule module,
      Provider<LocationProvider> locationProvider,
      Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.locationProvider = locationProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  /**
   * Resolves the location source before the event observable; if either Provider throws, the
   * module is not called.
   */
  @Override
  public LocationRepository get() {
    return Preconditions.checkNotNull(
        module.provideLocationRepository(locationProvider.get(), eventObservableProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor; nothing is resolved until get().
   */
  public static RepositoriesModule_ProvideLocationRepositoryFactory create(
      RepositoriesModule module,
      Provider<LocationProvider> locationProvider,
      Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideLocationRepositoryFactory(module, locationProvider, eventObservableProvider);
  }

  /**
   * Skips both Providers and adds only the null check to the module call.
   */
  public static LocationRepository proxyProvideLocationRepository(
      RepositoriesModule instance,
      LocationProvider locationProvider,
      EventObservable eventObservable) {
    return Preconditions.checkNotNull(
        instance.provideLocationRepository(locationProvider, eventObservable),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
