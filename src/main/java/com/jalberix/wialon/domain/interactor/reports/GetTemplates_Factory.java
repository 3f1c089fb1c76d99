/*
 * Produces GetTemplates interactors, each receiving the ReportsRepository that the stored provider
 * yields at the time of the get() call.
 */
package com.jalberix.wialon.domain.interactor.reports;

import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTemplates_Factory implements Factory<GetTemplates> {
  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public GetTemplates_Factory(Provider<ReportsRepository> reportsRepositoryProvider) {
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public GetTemplates get() {
    // Returns a new instance on every call, so callers needing one shared GetTemplates must rely
    // on scoping elsewhere.
    return new GetTemplates(reportsRepositoryProvider.get());
  }

  public static GetTemplates_Factory create(Provider<ReportsRepository> reportsRepositoryProvider) {
    return new GetTemplates_Factory(reportsRepositoryProvider);
  }
}
