/*
 * Creates ReportViewerPresenter instances that combine a GenerateReport interactor with an
 * IntentNavigator. Both are taken from the stored providers when get() is called.
 */
package com.jalberix.wialon.presentation.reports;

import com.jalberix.wialon.domain.interactor.reports.GenerateReport;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportViewerPresenter_Factory implements Factory<ReportViewerPresenter> {
  private final Provider<GenerateReport> generateReportProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  /**
   * Only stores the two providers, and no dependency is created until get() runs.
   */
  public ReportViewerPresenter_Factory(
      Provider<GenerateReport> generateReportProvider,
      Provider<IntentNavigator> intentNavigatorProvider) {
    this.generateReportProvider = generateReportProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
  }

  @Override
  public ReportViewerPresenter get() {
    // The report generator is resolved first, then the navigator, and a new presenter is returned
    // on every call.
    return new ReportViewerPresenter(
        generateReportProvider.get(),
        intentNavigatorProvider.get());
  }

  public static ReportViewerPresenter_Factory create(
      Provider<GenerateReport> generateReportProvider,
      Provider<IntentNavigator> intentNavigatorProvider) {
    return new ReportViewerPresenter_Factory(generateReportProvider, intentNavigatorProvider);
  }
}
