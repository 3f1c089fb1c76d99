/*
 * Dagger members injector for PushService that fills eight fields of an already created service
 * from eight providers. The providers are stored at construction and read only in injectMembers,
 * which calls get on each of them per injection, so every injection receives whatever instances
 * the bindings yield at that moment. The static inject methods do the same assignments one field
 * at a time, for callers that already hold the values. Nothing is assigned until injectMembers or
 * one of those methods is called.
 */
package com.jalberix.wialon.fcm;

import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.interactor.CanChangeServer;
import com.jalberix.wialon.domain.interactor.GetUser;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.domain.interactor.notifications.GetAccountBaseUrl;
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications;
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmMessage;
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushService_MembersInjector implements MembersInjector<PushService> {
  /**
   * Providers are kept instead of instances, so nothing is resolved until injectMembers runs.
   */
  private final Provider<UpdateFcmToken> updateFcmTokenProvider;

  private final Provider<UpdateFcmMessage> updateFcmMessageProvider;

  private final Provider<LoadSettings> loadSettingsProvider;

  /**
   * The injected GetUnreadNotifications, like every UseCase, delivers its result to execute's
   * callback on the main dispatcher.
   */
  private final Provider<GetUnreadNotifications> getUnreadNotificationsProvider;

  private final Provider<GetUser> getUserProvider;

  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<GetAccountBaseUrl> getAccountBaseUrlProvider;

  private final Provider<CanChangeServer> canChangeServerProvider;

  /**
   * Only stores the providers; building the injector obtains none of the dependencies.
   */
  public PushService_MembersInjector(
      Provider<UpdateFcmToken> updateFcmTokenProvider,
      Provider<UpdateFcmMessage> updateFcmMessageProvider,
      Provider<LoadSettings> loadSettingsProvider,
      Provider<GetUnreadNotifications> getUnreadNotificationsProvider,
      Provider<GetUser> getUserProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<GetAccountBaseUrl> getAccountBaseUrlProvider,
      Provider<CanChangeServer> canChangeServerProvider) {
    this.updateFcmTokenProvider = updateFcmTokenProvider;
    this.updateFcmMessageProvider = updateFcmMessageProvider;
    this.loadSettingsProvider = loadSettingsProvider;
    this.getUnreadNotificationsProvider = getUnreadNotificationsProvider;
    this.getUserProvider = getUserProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.getAccountBaseUrlProvider = getAccountBaseUrlProvider;
    this.canChangeServerProvider = canChangeServerProvider;
  }

  @Override
  public void injectMembers(PushService instance) {
    // Fields are set in this fixed order, each from its own get call; if a provider throws, the
    // fields before it keep their new values and the ones after it stay unassigned.
    injectUpdateFcmToken(instance, updateFcmTokenProvider.get());
    injectUpdateFcmMessage(instance, updateFcmMessageProvider.get());
    injectLoadSettings(instance, loadSettingsProvider.get());
    injectGetUnreadNotifications(instance, getUnreadNotificationsProvider.get());
    injectGetUser(instance, getUserProvider.get());
    injectEventObservable(instance, eventObservableProvider.get());
    injectGetAccountBaseUrl(instance, getAccountBaseUrlProvider.get());
    injectCanChangeServer(instance, canChangeServerProvider.get());
  }

  /**
   * Static factory taking the same providers in the same order as the constructor.
   */
  public static MembersInjector<PushService> create(
      Provider<UpdateFcmToken> updateFcmTokenProvider,
      Provider<UpdateFcmMessage> updateFcmMessageProvider,
      Provider<LoadSettings> loadSettingsProvider,
      Provider<GetUnreadNotifications> getUnreadNotificationsProvider,
      Provider<GetUser> getUserProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<GetAccountBaseUrl> getAccountBaseUrlProvider,
      Provider<CanChangeServer> canChangeServerProvider) {
    return new PushService_MembersInjector(
        updateFcmTokenProvider, updateFcmMessageProvider, loadSettingsProvider, getUnreadNotificationsProvider, getUserProvider, eventObservableProvider, getAccountBaseUrlProvider, canChangeServerProvider);
  }

  /**
   * Each static injector writes one field directly, so the matching PushService property has to be
   * a non-private, non-final field reachable from this package; called alone, it sets that field
   * without any provider.
   */
  public static void injectUpdateFcmToken(PushService instance, UpdateFcmToken updateFcmToken) {
    instance.updateFcmToken = updateFcmToken;
  }

  public static void injectUpdateFcmMessage(PushService instance, UpdateFcmMessage updateFcmMessage) {
    instance.updateFcmMessage = updateFcmMessage;
  }

  public static void injectLoadSettings(PushService instance, LoadSettings loadSettings) {
    instance.loadSettings = loadSettings;
  }

  public static void injectGetUnreadNotifications(PushService instance, GetUnreadNotifications getUnreadNotifications) {
    instance.getUnreadNotifications = getUnreadNotifications;
  }

  public static void injectGetUser(PushService instance, GetUser getUser) {
    instance.getUser = getUser;
  }

  public static void injectEventObservable(PushService instance, EventObservable eventObservable) {
    instance.eventObservable = eventObservable;
  }

  public static void injectGetAccountBaseUrl(PushService instance, GetAccountBaseUrl getAccountBaseUrl) {
    instance.getAccountBaseUrl = getAccountBaseUrl;
  }

  public static void injectCanChangeServer(PushService instance, CanChangeServer canChangeServer) {
    instance.canChangeServer = canChangeServer;
  }
}
