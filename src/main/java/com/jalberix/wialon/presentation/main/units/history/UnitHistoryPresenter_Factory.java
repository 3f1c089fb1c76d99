/*
 * Builds UnitHistoryPresenter instances for dependency injection. Five providers are stored at
 * construction, and each get() call asks every provider for its current value and passes the five
 * results to the presenter constructor. The class keeps no other state between calls, so whether
 * two presenters share a LoadTrack or any other dependency is decided by those providers, not
 * here.
 */
package com.jalberix.wialon.presentation.main.units.history;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetReportsSettings;
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone;
import com.jalberix.wialon.domain.interactor.LoadHistoryEvents;
import com.jalberix.wialon.domain.interactor.LoadTrack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitHistoryPresenter_Factory implements Factory<UnitHistoryPresenter> {
  private final Provider<LoadHistoryEvents> loadHistoryEventsProvider;

  private final Provider<LoadTrack> loadTrackProvider;

  private final Provider<GetServerTimeWithZone> serverTimeWithZoneProvider;

  private final Provider<GetReportsSettings> getReportsSettingsProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  public UnitHistoryPresenter_Factory(
      Provider<LoadHistoryEvents> loadHistoryEventsProvider,
      Provider<LoadTrack> loadTrackProvider,
      Provider<GetServerTimeWithZone> serverTimeWithZoneProvider,
      Provider<GetReportsSettings> getReportsSettingsProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.loadHistoryEventsProvider = loadHistoryEventsProvider;
    this.loadTrackProvider = loadTrackProvider;
    this.serverTimeWithZoneProvider = serverTimeWithZoneProvider;
    this.getReportsSettingsProvider = getReportsSettingsProvider;
    this.subscriberProvider = subscriberProvider;
  }

  @Override
  public UnitHistoryPresenter get() {
    // The providers are called left to right in constructor-parameter order on every call, so each
    // call yields a new presenter. If any provider throws, the exception propagates and no
    // presenter is built.
    return new UnitHistoryPresenter(
        loadHistoryEventsProvider.get(),
        loadTrackProvider.get(),
        serverTimeWithZoneProvider.get(),
        getReportsSettingsProvider.get(),
        subscriberProvider.get());
  }

  /**
   * This is a static alternative to the constructor, taking the same five providers in the same
   * order. It does no checks, so a null provider surfaces only when get() first calls it.
   */
  public static UnitHistoryPresenter_Factory create(
      Provider<LoadHistoryEvents> loadHistoryEventsProvider,
      Provider<LoadTrack> loadTrackProvider,
      Provider<GetServerTimeWithZone> serverTimeWithZoneProvider,
      Provider<GetReportsSettings> getReportsSettingsProvider,
      Provider<EventSubscriber> subscriberProvider) {
    return new UnitHistoryPresenter_Factory(
        loadHistoryEventsProvider,
        loadTrackProvider,
        serverTimeWithZoneProvider,
        getReportsSettingsProvider,
        subscriberProvider);
  }
}
