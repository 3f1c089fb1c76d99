/*
 * Builds RootPresenter objects for Dagger from twenty stored Provider references. No Provider is
 * asked for anything until get() is called. The constructor and the static create() only record
 * the providers. Each get() call then asks every provider for one value, in a fixed order, and
 * passes all twenty values into a new RootPresenter. The dependencies cover event listening,
 * first-start and what's-new checks, account and local expiration, settings, user messages, push
 * registration and analytics.
 */
package com.jalberix.wialon.presentation.root;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration;
import com.jalberix.wialon.domain.interactor.CheckWhatsNew;
import com.jalberix.wialon.domain.interactor.IsFirstStart;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.domain.interactor.SetIsFirstStart;
import com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo;
import com.jalberix.wialon.domain.interactor.localexpiration.GetWialonLocalExpiredDate;
import com.jalberix.wialon.domain.interactor.migration.MigrateSettingsIfNeeded;
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes;
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications;
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes;
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken;
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes;
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages;
import com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so it can be used wherever a Provider of RootPresenter is expected.
 * It keeps no cached instance, so every get() returns a distinct presenter object.
 */
public final class RootPresenter_Factory implements Factory<RootPresenter> {
  /**
   * All fields are final and assigned once in the constructor. Each is kept as a Provider rather
   * than a resolved value, so whatever scoping the supplying binding uses applies at each get()
   * call and is not fixed when the factory is built.
   */
  private final Provider<ListenEvents> listenEventsProvider;

  private final Provider<IsFirstStart> isFirstStartProvider;

  private final Provider<CheckWhatsNew> checkWhatsNewProvider;

  private final Provider<SetIsFirstStart> setIsFirstStartProvider;

  /**
   * Supplies the EventSubscriber. It is passed fifth, between SetIsFirstStart and
   * CheckAccountExpiration, to match its position in the RootPresenter call in get().
   */
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<CheckAccountExpiration> checkAccountExpirationProvider;

  private final Provider<LoadSettings> loadSettingsProvider;

  private final Provider<GetUserMessages> getUserMessagesProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<SetMessageRead> setMessageReadProvider;

  private final Provider<CheckPushes> checkPushesProvider;

  private final Provider<RegisterPushes> registerPushesProvider;

  private final Provider<UpdatePushes> updatePushesProvider;

  private final Provider<UpdateFcmToken> updateFcmTokenProvider;

  private final Provider<GetWialonLocalExpiredDate> getWialonLocalExpiredDateProvider;

  private final Provider<GetUnreadNotifications> getUnreadNotificationsProvider;

  private final Provider<MigrateSettingsIfNeeded> migrateSettingsIfNeededProvider;

  private final Provider<GetLocalExpirationInfo> getLocalExpirationInfoProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  /**
   * Takes the twenty providers in the same order as the fields and as the argument list in get().
   */
  public RootPresenter_Factory(Provider<ListenEvents> listenEventsProvider,
      Provider<IsFirstStart> isFirstStartProvider,
      Provider<CheckWhatsNew> checkWhatsNewProvider,
      Provider<SetIsFirstStart> setIsFirstStartProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<CheckAccountExpiration> checkAccountExpirationProvider,
      Provider<LoadSettings> loadSettingsProvider,
      Provider<GetUserMessages> getUserMessagesProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<SetMessageRead> setMessageReadProvider,
      Provider<CheckPushes> checkPushesProvider,
      Provider<RegisterPushes> registerPushesProvider,
      Provider<UpdatePushes> updatePushesProvider,
      Provider<UpdateFcmToken> updateFcmTokenProvider,
      Provider<GetWialonLocalExpiredDate> getWialonLocalExpiredDateProvider,
      Provider<GetUnreadNotifications> getUnreadNotificationsProvider,
      Provider<MigrateSettingsIfNeeded> migrateSettingsIfNeededProvider,
      Provider<GetLocalExpirationInfo> getLocalExpirationInfoProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    // None of these assignments calls get() on a provider, so building the factory triggers no
    // dependency construction and cannot fail because of one.
    this.listenEventsProvider = listenEventsProvider;
    this.isFirstStartProvider = isFirstStartProvider;
    this.checkWhatsNewProvider = checkWhatsNewProvider;
    this.setIsFirstStartProvider = setIsFirstStartProvider;
    this.subscriberProvider = subscriberProvider;
    this.checkAccountExpirationProvider = checkAccountExpirationProvider;
    this.loadSettingsProvider = loadSettingsProvider;
    this.getUserMessagesProvider = getUserMessagesProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.setMessageReadProvider = setMessageReadProvider;
    this.checkPushesProvider = checkPushesProvider;
    this.registerPushesProvider = registerPushesProvider;
    this.updatePushesProvider = updatePushesProvider;
    this.updateFcmTokenProvider = updateFcmTokenProvider;
    this.getWialonLocalExpiredDateProvider = getWialonLocalExpiredDateProvider;
    this.getUnreadNotificationsProvider = getUnreadNotificationsProvider;
    this.migrateSettingsIfNeededProvider = migrateSettingsIfNeededProvider;
    this.getLocalExpirationInfoProvider = getLocalExpirationInfoProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  /**
   * Returns a new RootPresenter on every call. Java evaluates arguments left to right, so
   * listenEventsProvider is asked first and analyticsPostEventProvider last. If any provider
   * throws, the providers after it are never called and no presenter is created.
   */
  @Override
  public RootPresenter get() {
    // All twenty argument types differ. If this order does not match a RootPresenter constructor,
    // compilation fails, so a dependency cannot be silently passed into the wrong parameter.
    return new RootPresenter(listenEventsProvider.get(), isFirstStartProvider.get(), checkWhatsNewProvider.get(), setIsFirstStartProvider.get(), subscriberProvider.get(), checkAccountExpirationProvider.get(), loadSettingsProvider.get(), getUserMessagesProvider.get(), appNavigatorProvider.get(), appSettingsLocalProvider.get(), setMessageReadProvider.get(), checkPushesProvider.get(), registerPushesProvider.get(), updatePushesProvider.get(), updateFcmTokenProvider.get(), getWialonLocalExpiredDateProvider.get(), getUnreadNotificationsProvider.get(), migrateSettingsIfNeededProvider.get(), getLocalExpirationInfoProvider.get(), analyticsPostEventProvider.get());
  }

  /**
   * Static equivalent of the constructor with an identical parameter list. It returns a new
   * factory on each call and, like the constructor, resolves nothing until get().
   */
  public static RootPresenter_Factory create(Provider<ListenEvents> listenEventsProvider,
      Provider<IsFirstStart> isFirstStartProvider,
      Provider<CheckWhatsNew> checkWhatsNewProvider,
      Provider<SetIsFirstStart> setIsFirstStartProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<CheckAccountExpiration> checkAccountExpirationProvider,
      Provider<LoadSettings> loadSettingsProvider,
      Provider<GetUserMessages> getUserMessagesProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<SetMessageRead> setMessageReadProvider,
      Provider<CheckPushes> checkPushesProvider,
      Provider<RegisterPushes> registerPushesProvider,
      Provider<UpdatePushes> updatePushesProvider,
      Provider<UpdateFcmToken> updateFcmTokenProvider,
      Provider<GetWialonLocalExpiredDate> getWialonLocalExpiredDateProvider,
      Provider<GetUnreadNotifications> getUnreadNotificationsProvider,
      Provider<MigrateSettingsIfNeeded> migrateSettingsIfNeededProvider,
      Provider<GetLocalExpirationInfo> getLocalExpirationInfoProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    // Arguments are forwarded by position. Adding or removing a dependency means updating the
    // fields, the constructor, create() and get() together, keeping the same order in each.
    return new RootPresenter_Factory(listenEventsProvider, isFirstStartProvider, checkWhatsNewProvider, setIsFirstStartProvider, subscriberProvider, checkAccountExpirationProvider, loadSettingsProvider, getUserMessagesProvider, appNavigatorProvider, appSettingsLocalProvider, setMessageReadProvider, checkPushesProvider, registerPushesProvider, updatePushesProvider, updateFcmTokenProvider, getWialonLocalExpiredDateProvider, getUnreadNotificationsProvider, migrateSettingsIfNeededProvider, getLocalExpirationInfoProvider, analyticsPostEventProvider);
  }
}
