/*
 * Supplies NotificationDetailsMapPresenter instances to Dagger from three providers: the event
 * subscriber, the AppNavigator and the IntentNavigator. The constructor and create() only capture
 * the providers, and get() resolves all three, in that order, each time it builds a presenter.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetailsmap;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationDetailsMapPresenter_Factory
    implements Factory<NotificationDetailsMapPresenter> {
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  public NotificationDetailsMapPresenter_Factory(
      Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<IntentNavigator> intentNavigatorProvider) {
    this.subscriberProvider = subscriberProvider;
    this.navigatorProvider = navigatorProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
  }

  @Override
  public NotificationDetailsMapPresenter get() {
    // Arguments are evaluated left to right, so subscriberProvider is queried before the two
    // navigators. An exception from any provider stops construction and propagates to the caller.
    return new NotificationDetailsMapPresenter(
        subscriberProvider.get(), navigatorProvider.get(), intentNavigatorProvider.get());
  }

  public static NotificationDetailsMapPresenter_Factory create(
      Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<IntentNavigator> intentNavigatorProvider) {
    return new NotificationDetailsMapPresenter_Factory(
        subscriberProvider, navigatorProvider, intentNavigatorProvider);
  }
}
