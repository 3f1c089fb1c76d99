/*
 * Builds MainPresenter objects for Dagger from three providers. Each get() pulls one value from
 * every provider and passes them to the constructor in order. Whether those values are new or
 * shared depends on how each provider is bound.
 */
package com.jalberix.wialon.presentation;

import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.LoadSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<LoadSettings> loadSettingsProvider;

  public MainPresenter_Factory(
      Provider<EventObservable> eventObservableProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<LoadSettings> loadSettingsProvider) {
    this.eventObservableProvider = eventObservableProvider;
    this.subscriberProvider = subscriberProvider;
    this.loadSettingsProvider = loadSettingsProvider;
  }

  @Override
  public MainPresenter get() {
    // Each call constructs a new presenter; the factory holds only the providers and caches no
    // presenter.
    return new MainPresenter(eventObservableProvider.get(), subscriberProvider.get(), loadSettingsProvider.get());
  }

  /**
   * Static entry point that is equivalent to the constructor and keeps the same argument order.
   */
  public static MainPresenter_Factory create(
      Provider<EventObservable> eventObservableProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<LoadSettings> loadSettingsProvider) {
    return new MainPresenter_Factory(eventObservableProvider, subscriberProvider, loadSettingsProvider);
  }
}
