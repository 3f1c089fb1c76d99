/*
 * Supplies IsReportExecuting interactors built around a ReportsRepository obtained from the held
 * provider on each get() call.
 */
package com.jalberix.wialon.domain.interactor.reports;

import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsReportExecuting_Factory implements Factory<IsReportExecuting> {
  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public IsReportExecuting_Factory(Provider<ReportsRepository> reportsRepositoryProvider) {
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public IsReportExecuting get() {
    // Nothing is memoised: the repository is requested from the provider and a new
    // IsReportExecuting wraps it each time.
    return new IsReportExecuting(reportsRepositoryProvider.get());
  }

  public static IsReportExecuting_Factory create(
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new IsReportExecuting_Factory(reportsRepositoryProvider);
  }
}
