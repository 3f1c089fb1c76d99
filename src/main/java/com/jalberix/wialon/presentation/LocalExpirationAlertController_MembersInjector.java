/*
 * Dagger members injector that sets a LocalExpirationAlertController's
 * setDateOfLocalExpirationAlertShown field, calling the provider's get once per injectMembers
 * call.
 */
package com.jalberix.wialon.presentation;

import com.jalberix.wialon.domain.interactor.SetDateOfLocalExpirationAlertShown;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalExpirationAlertController_MembersInjector
    implements MembersInjector<LocalExpirationAlertController> {
  /**
   * A provider rather than an instance, so the use case is not obtained until injection.
   */
  private final Provider<SetDateOfLocalExpirationAlertShown> setDateOfLocalExpirationAlertShownProvider;

  public LocalExpirationAlertController_MembersInjector(
      Provider<SetDateOfLocalExpirationAlertShown> setDateOfLocalExpirationAlertShownProvider) {
    this.setDateOfLocalExpirationAlertShownProvider = setDateOfLocalExpirationAlertShownProvider;
  }

  @Override
  public void injectMembers(LocalExpirationAlertController instance) {
    injectSetDateOfLocalExpirationAlertShown(instance, setDateOfLocalExpirationAlertShownProvider.get());
  }

  public static MembersInjector<LocalExpirationAlertController> create(
      Provider<SetDateOfLocalExpirationAlertShown> setDateOfLocalExpirationAlertShownProvider) {
    return new LocalExpirationAlertController_MembersInjector(setDateOfLocalExpirationAlertShownProvider);
  }

  public static void injectSetDateOfLocalExpirationAlertShown(
      LocalExpirationAlertController instance,
      SetDateOfLocalExpirationAlertShown setDateOfLocalExpirationAlertShown) {
    // Writes the field directly, so the controller's field must be reachable from this package and
    // not final; called alone it sets the field without going through a provider.
    instance.setDateOfLocalExpirationAlertShown = setDateOfLocalExpirationAlertShown;
  }
}
