/*
 * Supplies CheckReport interactors, each built around the ReportsRepository the stored provider
 * returns when get() is called.
 */
package com.jalberix.wialon.domain.interactor.reports;

import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckReport_Factory implements Factory<CheckReport> {
  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public CheckReport_Factory(Provider<ReportsRepository> reportsRepositoryProvider) {
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public CheckReport get() {
    // A new CheckReport per call; any sharing of the repository comes from the provider, not from
    // this factory.
    return new CheckReport(reportsRepositoryProvider.get());
  }

  public static CheckReport_Factory create(Provider<ReportsRepository> reportsRepositoryProvider) {
    return new CheckReport_Factory(reportsRepositoryProvider);
  }
}
