/*
 * Builds GenerateReport interactors for injection, resolving their ReportsRepository dependency
 * lazily through the held provider.
 */
package com.jalberix.wialon.domain.interactor.reports;

import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenerateReport_Factory implements Factory<GenerateReport> {
  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public GenerateReport_Factory(Provider<ReportsRepository> reportsRepositoryProvider) {
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public GenerateReport get() {
    // Because get() calls the provider each time, an unscoped provider may hand each
    // GenerateReport its own repository.
    return new GenerateReport(reportsRepositoryProvider.get());
  }

  public static GenerateReport_Factory create(
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new GenerateReport_Factory(reportsRepositoryProvider);
  }
}
