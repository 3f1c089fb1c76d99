/*
 * Builds SettingsPresenter objects for Dagger from thirteen stored Provider references, resolving
 * them only inside get(). The constructor and the static create() just record the providers. Each
 * get() pulls one value from every provider in argument order and hands them to a new
 * SettingsPresenter. The dependencies cover loading and applying settings, the user, account
 * expiration, push registration and updates, user messages, and navigation.
 */
package com.jalberix.wialon.presentation.settings;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.ApplyAppSettings;
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration;
import com.jalberix.wialon.domain.interactor.GetUser;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes;
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes;
import com.jalberix.wialon.domain.interactor.notifications.UnregisterPushes;
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken;
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes;
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory with no caching, so each get() call produces a separate
 * SettingsPresenter instance.
 */
public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<LoadSettings> loadSettingsProvider;

  /**
   * Holds a Provider of GetUser under the name loadUserProvider. Its value fills
   * SettingsPresenter's second constructor argument.
   */
  private final Provider<GetUser> loadUserProvider;

  private final Provider<CheckAccountExpiration> checkAccountExpirationProvider;

  private final Provider<RegisterPushes> registerPushesProvider;

  private final Provider<UpdatePushes> updatePushesProvider;

  private final Provider<UnregisterPushes> unregisterPushesProvider;

  private final Provider<UpdateFcmToken> updateFcmTokenProvider;

  private final Provider<CheckPushes> checkPushesProvider;

  private final Provider<GetUserMessages> getUserMessagesProvider;

  /**
   * Holds a Provider of ApplyAppSettings under the name saveSettingsProvider. Its value is passed
   * tenth, right after the GetUserMessages value.
   */
  private final Provider<ApplyAppSettings> saveSettingsProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * Parameters follow the field order. Nothing is resolved here, so any cost of building the
   * dependencies is paid on each get() call instead.
   */
  public SettingsPresenter_Factory(Provider<LoadSettings> loadSettingsProvider,
      Provider<GetUser> loadUserProvider,
      Provider<CheckAccountExpiration> checkAccountExpirationProvider,
      Provider<RegisterPushes> registerPushesProvider,
      Provider<UpdatePushes> updatePushesProvider,
      Provider<UnregisterPushes> unregisterPushesProvider,
      Provider<UpdateFcmToken> updateFcmTokenProvider, Provider<CheckPushes> checkPushesProvider,
      Provider<GetUserMessages> getUserMessagesProvider,
      Provider<ApplyAppSettings> saveSettingsProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AppNavigator> appNavigatorProvider, Provider<EventSubscriber> subscriberProvider) {
    this.loadSettingsProvider = loadSettingsProvider;
    this.loadUserProvider = loadUserProvider;
    this.checkAccountExpirationProvider = checkAccountExpirationProvider;
    this.registerPushesProvider = registerPushesProvider;
    this.updatePushesProvider = updatePushesProvider;
    this.unregisterPushesProvider = unregisterPushesProvider;
    this.updateFcmTokenProvider = updateFcmTokenProvider;
    this.checkPushesProvider = checkPushesProvider;
    this.getUserMessagesProvider = getUserMessagesProvider;
    this.saveSettingsProvider = saveSettingsProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.subscriberProvider = subscriberProvider;
  }

  /**
   * Providers are invoked left to right, from loadSettingsProvider to subscriberProvider. An
   * exception from one of them stops the remaining calls and leaves no presenter.
   */
  @Override
  public SettingsPresenter get() {
    // The thirteen argument types are all distinct. An order that does not match the
    // SettingsPresenter constructor is therefore a compile error, not a silent miswiring.
    return new SettingsPresenter(loadSettingsProvider.get(), loadUserProvider.get(), checkAccountExpirationProvider.get(), registerPushesProvider.get(), updatePushesProvider.get(), unregisterPushesProvider.get(), updateFcmTokenProvider.get(), checkPushesProvider.get(), getUserMessagesProvider.get(), saveSettingsProvider.get(), intentNavigatorProvider.get(), appNavigatorProvider.get(), subscriberProvider.get());
  }

  /**
   * Has the same parameter list as the constructor and simply forwards to it, returning a new
   * factory each time it is called.
   */
  public static SettingsPresenter_Factory create(Provider<LoadSettings> loadSettingsProvider,
      Provider<GetUser> loadUserProvider,
      Provider<CheckAccountExpiration> checkAccountExpirationProvider,
      Provider<RegisterPushes> registerPushesProvider,
      Provider<UpdatePushes> updatePushesProvider,
      Provider<UnregisterPushes> unregisterPushesProvider,
      Provider<UpdateFcmToken> updateFcmTokenProvider, Provider<CheckPushes> checkPushesProvider,
      Provider<GetUserMessages> getUserMessagesProvider,
      Provider<ApplyAppSettings> saveSettingsProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AppNavigator> appNavigatorProvider, Provider<EventSubscriber> subscriberProvider) {
    return new SettingsPresenter_Factory(loadSettingsProvider, loadUserProvider, checkAccountExpirationProvider, registerPushesProvider, updatePushesProvider, unregisterPushesProvider, updateFcmTokenProvider, checkPushesProvider, getUserMessagesProvider, saveSettingsProvider, intentNavigatorProvider, appNavigatorProvider, subscriberProvider);
  }
}
