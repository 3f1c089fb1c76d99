/*
 * Supplies AppInitializer with a Set of Initializer objects drawn from the held provider each time
 * get() is called.
 */
package com.jalberix.wialon.initializer;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class AppInitializer_Factory implements Factory<AppInitializer> {
  private final Provider<Set<Initializer>> initializersProvider;

  public AppInitializer_Factory(Provider<Set<Initializer>> initializersProvider) {
    this.initializersProvider = initializersProvider;
  }

  @Override
  public AppInitializer get() {
    // The set is requested anew per call rather than captured once when the factory is built.
    return new AppInitializer(initializersProvider.get());
  }

  public static AppInitializer_Factory create(Provider<Set<Initializer>> initializersProvider) {
    return new AppInitializer_Factory(initializersProvider);
  }
}
