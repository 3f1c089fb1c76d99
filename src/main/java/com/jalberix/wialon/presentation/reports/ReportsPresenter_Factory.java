/*
 * Assembles ReportsPresenter from eleven stored providers. Together they cover event subscription
 * and observation, server time, report generation, lookup and checking, templates, unit and group
 * search, navigation and analytics. The factory holds no state besides these providers and caches
 * nothing. Building it with the public constructor or with create only records the providers. Each
 * get() call resolves all eleven in a fixed sequence and returns a newly built presenter.
 */
package com.jalberix.wialon.presentation.reports;

import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone;
import com.jalberix.wialon.domain.interactor.SearchGroups;
import com.jalberix.wialon.domain.interactor.SearchUnits;
import com.jalberix.wialon.domain.interactor.reports.CheckReport;
import com.jalberix.wialon.domain.interactor.reports.GenerateReport;
import com.jalberix.wialon.domain.interactor.reports.GetReport;
import com.jalberix.wialon.domain.interactor.reports.GetTemplates;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportsPresenter_Factory implements Factory<ReportsPresenter> {
  /**
   * subscriberProvider supplies EventSubscriber and eventObservableProvider supplies
   * EventObservable. They are separate providers, so whether both resolve to one shared object is
   * decided outside this class.
   */
  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * Named serverTimeProvider, but its type is a provider of the GetServerTimeWithZone interactor,
   * not of a time value.
   */
  private final Provider<GetServerTimeWithZone> serverTimeProvider;

  private final Provider<GenerateReport> generateReportProvider;

  private final Provider<GetTemplates> getTemplatesProvider;

  private final Provider<SearchUnits> getMonitoringUnitsProvider;

  private final Provider<SearchGroups> getMonitoringGroupsProvider;

  private final Provider<GetReport> getReportProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<CheckReport> checkReportProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<EventObservable> eventObservableProvider;

  /**
   * The parameter order here is the order create passes and the order get() forwards. A new
   * dependency has to be added in the same position in the fields, this constructor, create and
   * get().
   */
  public ReportsPresenter_Factory(
      Provider<EventSubscriber> subscriberProvider,
      Provider<GetServerTimeWithZone> serverTimeProvider,
      Provider<GenerateReport> generateReportProvider,
      Provider<GetTemplates> getTemplatesProvider,
      Provider<SearchUnits> getMonitoringUnitsProvider,
      Provider<SearchGroups> getMonitoringGroupsProvider,
      Provider<GetReport> getReportProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<CheckReport> checkReportProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventObservable> eventObservableProvider) {
    this.subscriberProvider = subscriberProvider;
    this.serverTimeProvider = serverTimeProvider;
    this.generateReportProvider = generateReportProvider;
    this.getTemplatesProvider = getTemplatesProvider;
    this.getMonitoringUnitsProvider = getMonitoringUnitsProvider;
    this.getMonitoringGroupsProvider = getMonitoringGroupsProvider;
    this.getReportProvider = getReportProvider;
    this.navigatorProvider = navigatorProvider;
    this.checkReportProvider = checkReportProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public ReportsPresenter get() {
    // Each of the eleven providers is called exactly once per call, in declaration order, so
    // building one presenter takes eleven dependency lookups. The argument list must match the
    // ReportsPresenter constructor position by position.
    return new ReportsPresenter(
        subscriberProvider.get(),
        serverTimeProvider.get(),
        generateReportProvider.get(),
        getTemplatesProvider.get(),
        getMonitoringUnitsProvider.get(),
        getMonitoringGroupsProvider.get(),
        getReportProvider.get(),
        navigatorProvider.get(),
        checkReportProvider.get(),
        analyticsPostEventProvider.get(),
        eventObservableProvider.get());
  }

  public static ReportsPresenter_Factory create(
      Provider<EventSubscriber> subscriberProvider,
      Provider<GetServerTimeWithZone> serverTimeProvider,
      Provider<GenerateReport> generateReportProvider,
      Provider<GetTemplates> getTemplatesProvider,
      Provider<SearchUnits> getMonitoringUnitsProvider,
      Provider<SearchGroups> getMonitoringGroupsProvider,
      Provider<GetReport> getReportProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<CheckReport> checkReportProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<EventObservable> eventObservableProvider) {
    // Passes straight to the constructor with the arguments in the same order, so both entry
    // points give the same kind of factory.
    return new ReportsPresenter_Factory(subscriberProvider, serverTimeProvider, generateReportProvider, getTemplatesProvider, getMonitoringUnitsProvider, getMonitoringGroupsProvider, getReportProvider, navigatorProvider, checkReportProvider, analyticsPostEventProvider, eventObservableProvider);
  }
}
