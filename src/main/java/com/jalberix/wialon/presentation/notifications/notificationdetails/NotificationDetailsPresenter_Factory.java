/*
 * Supplies NotificationDetailsPresenter instances to Dagger, resolving the single AppNavigator
 * provider anew on each get() call and passing the result to the presenter's constructor.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetails;

import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationDetailsPresenter_Factory
    implements Factory<NotificationDetailsPresenter> {
  private final Provider<AppNavigator> navigatorProvider;

  public NotificationDetailsPresenter_Factory(Provider<AppNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public NotificationDetailsPresenter get() {
    // A new presenter per call; the navigator is looked up at this point, not when the factory is
    // built.
    return new NotificationDetailsPresenter(navigatorProvider.get());
  }

  public static NotificationDetailsPresenter_Factory create(
      Provider<AppNavigator> navigatorProvider) {
    return new NotificationDetailsPresenter_Factory(navigatorProvider);
  }
}
