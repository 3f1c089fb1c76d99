/*
 * Creates CheckAccountExpiration for Dagger by constructing it with the ExpirationInfoRepository
 * that the stored provider returns.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ExpirationInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckAccountExpiration_Factory implements Factory<CheckAccountExpiration> {
  private final Provider<ExpirationInfoRepository> expirationInfoRepositoryProvider;

  public CheckAccountExpiration_Factory(
      Provider<ExpirationInfoRepository> expirationInfoRepositoryProvider) {
    this.expirationInfoRepositoryProvider = expirationInfoRepositoryProvider;
  }

  @Override
  public CheckAccountExpiration get() {
    // Each call yields a new CheckAccountExpiration. The repository is resolved lazily here rather
    // than in the constructor, so the factory can exist before the repository is available.
    return new CheckAccountExpiration(expirationInfoRepositoryProvider.get());
  }

  public static CheckAccountExpiration_Factory create(
      Provider<ExpirationInfoRepository> expirationInfoRepositoryProvider) {
    return new CheckAccountExpiration_Factory(expirationInfoRepositoryProvider);
  }
}
