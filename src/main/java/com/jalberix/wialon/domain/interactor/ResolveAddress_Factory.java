/*
 * Supplies ResolveAddress objects through Dagger's Factory interface from one GisRepository
 * provider, which is held as given and resolved only inside get().
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.GisRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResolveAddress_Factory implements Factory<ResolveAddress> {
  private final Provider<GisRepository> gisRepositoryProvider;

  public ResolveAddress_Factory(Provider<GisRepository> gisRepositoryProvider) {
    this.gisRepositoryProvider = gisRepositoryProvider;
  }

  @Override
  public ResolveAddress get() {
    // A distinct ResolveAddress is created on every call; nothing is cached.
    return new ResolveAddress(gisRepositoryProvider.get());
  }

  public static ResolveAddress_Factory create(Provider<GisRepository> gisRepositoryProvider) {
    return new ResolveAddress_Factory(gisRepositoryProvider);
  }
}
