/*
 * Builds TriggerTypeSettingsPresenter objects lazily, resolving the navigator provider on each
 * get() call and wrapping the result in a new presenter.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit;

import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TriggerTypeSettingsPresenter_Factory implements Factory<TriggerTypeSettingsPresenter> {
  private final Provider<AppNavigator> navigatorProvider;

  public TriggerTypeSettingsPresenter_Factory(Provider<AppNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public TriggerTypeSettingsPresenter get() {
    // Repeated calls never return the same presenter, though the presenters may share a navigator
    // if the provider returns the same one.
    return new TriggerTypeSettingsPresenter(
        navigatorProvider.get());
  }

  public static TriggerTypeSettingsPresenter_Factory create(
      Provider<AppNavigator> navigatorProvider) {
    return new TriggerTypeSettingsPresenter_Factory(navigatorProvider);
  }
}
