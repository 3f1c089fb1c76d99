/*
 * Constructs a NotificationRepository from seven inputs: notification and item sources, session
 * and app settings, and the event observable. Each comes from a stored Provider, and all are
 * passed to RepositoriesModule.provideNotificationRepository whenever get() runs. No instance is
 * kept between calls. The static proxy method makes the same module call on instances the caller
 * already has. Either path fails with a NullPointerException if the module returns null.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.notification.NotificationLocal;
import com.jalberix.wialon.data.repository.notification.NotificationRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideNotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final RepositoriesModule module;

  /**
   * Named remoteProvider rather than after its type; it supplies the NotificationRemote that
   * becomes the first module argument.
   */
  private final Provider<NotificationRemote> remoteProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  /**
   * Named sessionProvider but typed as a Provider of SessionLocal; it fills the third argument.
   */
  private final Provider<SessionLocal> sessionProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<NotificationLocal> notificationLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  /**
   * Only stores the seven Providers; nothing is resolved or validated until get(), so a null
   * Provider fails there.
   */
  public RepositoriesModule_ProvideNotificationRepositoryFactory(
      RepositoriesModule module,
      Provider<NotificationRemote> remoteProvider,
      Provider<ItemRemote> itemRemoteProvider,
      Provider<SessionLocal> sessionProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<NotificationLocal> notificationLocalProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<ItemLocal> itemLocalProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.sessionProvider = sessionProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.notificationLocalProvider = notificationLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.itemLocalProvider = itemLocalProvider;
  }

  /**
   * No caching: each call resolves all seven Providers and runs provideNotificationRepository
   * again.
   */
  @Override
  public NotificationRepository get() {
    // Arguments are evaluated left to right, notification remote first and item local last; a
    // Provider that throws prevents the module call, and a null result raises the
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideNotificationRepository(
            remoteProvider.get(),
            itemRemoteProvider.get(),
            sessionProvider.get(),
            appSettingsLocalProvider.get(),
            notificationLocalProvider.get(),
            eventObservableProvider.get(),
            itemLocalProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, with the same seven Providers in the same order.
   */
  public static RepositoriesModule_ProvideNotificationRepositoryFactory create(
      RepositoriesModule module,
      Provider<NotificationRemote> remoteProvider,
      Provider<ItemRemote> itemRemoteProvider,
      Provider<SessionLocal> sessionProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<NotificationLocal> notificationLocalProvider,
      Provider<EventObservable> eventObservableProvider,
      Provider<ItemLocal> itemLocalProvider) {
    return new RepositoriesModule_ProvideNotificationRepositoryFactory(module, remoteProvider, itemRemoteProvider, sessionProvider, appSettingsLocalProvider, notificationLocalProvider, eventObservableProvider, itemLocalProvider);
  }

  /**
   * Here the session parameter is named sessionLocal, unlike the sessionProvider field, and it
   * fills the same third position in the module call; no Provider is consulted.
   */
  public static NotificationRepository proxyProvideNotificationRepository(
      RepositoriesModule instance,
      NotificationRemote remote,
      ItemRemote itemRemote,
      SessionLocal sessionLocal,
      AppSettingsLocal appSettingsLocal,
      NotificationLocal notificationLocal,
      EventObservable eventObservable,
      ItemLocal itemLocal) {
    return Preconditions.checkNotNull(
        instance.provideNotificationRepository(remote, itemRemote, sessionLocal, appSettingsLocal, notificationLocal, eventObservable, itemLocal),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
