/*
 * Supplies a new NotificationsTriggerTypePresenter for each get() call, taking its single
 * navigator dependency from the stored provider at that moment rather than when the factory is
 * built.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit;

import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsTriggerTypePresenter_Factory implements Factory<NotificationsTriggerTypePresenter> {
  private final Provider<AppNavigator> navigatorProvider;

  public NotificationsTriggerTypePresenter_Factory(Provider<AppNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public NotificationsTriggerTypePresenter get() {
    return new NotificationsTriggerTypePresenter(
        navigatorProvider.get());
  }

  public static NotificationsTriggerTypePresenter_Factory create(
      Provider<AppNavigator> navigatorProvider) {
    // Works the same as the public constructor and keeps the provider unchanged.
    return new NotificationsTriggerTypePresenter_Factory(navigatorProvider);
  }
}
