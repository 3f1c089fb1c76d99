/*
 * Supplies NotificationPresenter instances to Dagger from ten providers covering event
 * subscription, navigation, server time, and the notification use cases for refreshing, paging,
 * listing names, fetching new messages, marking read and marking removed. Construction only
 * records the providers, and all work happens in get(), which resolves each one and passes the
 * results straight to the presenter constructor. The providers sit in final fields, so the
 * dependency sources are fixed for the factory's lifetime, while each get() call yields a fresh
 * presenter.
 */
package com.jalberix.wialon.presentation.notifications;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone;
import com.jalberix.wialon.domain.interactor.notifications.GetAllNotificationNames;
import com.jalberix.wialon.domain.interactor.notifications.GetNewNotificationMessages;
import com.jalberix.wialon.domain.interactor.notifications.GetNextNotificationMessages;
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotificationNames;
import com.jalberix.wialon.domain.interactor.notifications.MarkAllNotificationMessagesAsRead;
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemoved;
import com.jalberix.wialon.domain.interactor.notifications.RefreshNotificationMessages;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenter_Factory implements Factory<NotificationPresenter> {
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<RefreshNotificationMessages> refreshNotificationMessagesProvider;

  private final Provider<GetNextNotificationMessages> getNextNotificationMessagesProvider;

  private final Provider<GetServerTimeWithZone> getServerTimeWithZoneProvider;

  private final Provider<GetAllNotificationNames> getAllNotificationNamesProvider;

  private final Provider<GetNewNotificationMessages> getNewNotificationMessagesProvider;

  private final Provider<MarkAllNotificationMessagesAsRead>
      markAllNotificationMessagesAsReadProvider;

  private final Provider<MarkNotificationsRemoved> markNotificationsRemovedProvider;

  private final Provider<GetUnreadNotificationNames> getUnreadNotificationNamesProvider;

  /**
   * Takes the ten providers in the same order as create() and as the arguments in get(). Each
   * parameter has a distinct type argument, so a provider passed into the wrong slot fails at
   * compile time rather than at runtime.
   */
  public NotificationPresenter_Factory(
      Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<RefreshNotificationMessages> refreshNotificationMessagesProvider,
      Provider<GetNextNotificationMessages> getNextNotificationMessagesProvider,
      Provider<GetServerTimeWithZone> getServerTimeWithZoneProvider,
      Provider<GetAllNotificationNames> getAllNotificationNamesProvider,
      Provider<GetNewNotificationMessages> getNewNotificationMessagesProvider,
      Provider<MarkAllNotificationMessagesAsRead> markAllNotificationMessagesAsReadProvider,
      Provider<MarkNotificationsRemoved> markNotificationsRemovedProvider,
      Provider<GetUnreadNotificationNames> getUnreadNotificationNamesProvider) {
    // Only references are stored; no provider's get() runs during construction, so building the
    // factory creates no interactor or navigator, and a null provider is not noticed until get()
    // dereferences it.
    this.subscriberProvider = subscriberProvider;
    this.navigatorProvider = navigatorProvider;
    this.refreshNotificationMessagesProvider = refreshNotificationMessagesProvider;
    this.getNextNotificationMessagesProvider = getNextNotificationMessagesProvider;
    this.getServerTimeWithZoneProvider = getServerTimeWithZoneProvider;
    this.getAllNotificationNamesProvider = getAllNotificationNamesProvider;
    this.getNewNotificationMessagesProvider = getNewNotificationMessagesProvider;
    this.markAllNotificationMessagesAsReadProvider = markAllNotificationMessagesAsReadProvider;
    this.markNotificationsRemovedProvider = markNotificationsRemovedProvider;
    this.getUnreadNotificationNamesProvider = getUnreadNotificationNamesProvider;
  }

  @Override
  public NotificationPresenter get() {
    // Resolves all ten providers in argument order, from subscriberProvider to
    // getUnreadNotificationNamesProvider, then constructs the presenter. If any provider throws,
    // the exception propagates and no presenter is returned. Whether two presenters share an
    // interactor instance depends on how each provider is bound, not on this factory.
    return new NotificationPresenter(
        subscriberProvider.get(),
        navigatorProvider.get(),
        refreshNotificationMessagesProvider.get(),
        getNextNotificationMessagesProvider.get(),
        getServerTimeWithZoneProvider.get(),
        getAllNotificationNamesProvider.get(),
        getNewNotificationMessagesProvider.get(),
        markAllNotificationMessagesAsReadProvider.get(),
        markNotificationsRemovedProvider.get(),
        getUnreadNotificationNamesProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same ten parameters in the same order.
   */
  public static NotificationPresenter_Factory create(
      Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<RefreshNotificationMessages> refreshNotificationMessagesProvider,
      Provider<GetNextNotificationMessages> getNextNotificationMessagesProvider,
      Provider<GetServerTimeWithZone> getServerTimeWithZoneProvider,
      Provider<GetAllNotificationNames> getAllNotificationNamesProvider,
      Provider<GetNewNotificationMessages> getNewNotificationMessagesProvider,
      Provider<MarkAllNotificationMessagesAsRead> markAllNotificationMessagesAsReadProvider,
      Provider<MarkNotificationsRemoved> markNotificationsRemovedProvider,
      Provider<GetUnreadNotificationNames> getUnreadNotificationNamesProvider) {
    // Returns a new factory on every call and caches nothing, so two create() calls with the same
    // providers give two distinct but equivalent factories.
    return new NotificationPresenter_Factory(
        subscriberProvider,
        navigatorProvider,
        refreshNotificationMessagesProvider,
        getNextNotificationMessagesProvider,
        getServerTimeWithZoneProvider,
        getAllNotificationNamesProvider,
        getNewNotificationMessagesProvider,
        markAllNotificationMessagesAsReadProvider,
        markNotificationsRemovedProvider,
        getUnreadNotificationNamesProvider);
  }
}
