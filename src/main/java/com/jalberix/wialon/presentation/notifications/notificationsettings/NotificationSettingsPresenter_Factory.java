/*
 * Supplies NotificationSettingsPresenter instances to Dagger from nine providers: notification
 * templates, enabling and creating notifications, geofences, navigation, push checks, the
 * CanCrudNotification check, the current resource measure and the event subscriber. The providers
 * are fixed at construction and resolved together in get(), so each new presenter receives
 * whatever instances the bindings return at that moment.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.CanCrudNotification;
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences;
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes;
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification;
import com.jalberix.wialon.domain.interactor.notifications.EnableNotification;
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSettingsPresenter_Factory
    implements Factory<NotificationSettingsPresenter> {
  /**
   * Fields follow the presenter's constructor order, which here puts the event subscriber last
   * rather than first as in the notification list and map factories.
   */
  private final Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider;

  private final Provider<EnableNotification> enableNotificationProvider;

  private final Provider<CreateNotification> createNotificationProvider;

  private final Provider<GetGeoFences> getGeoFencesProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<CheckPushes> checkPushesProvider;

  private final Provider<CanCrudNotification> canCrudNotificationProvider;

  private final Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * Stores references only; the nine providers are not invoked until get(), so an exception thrown
   * by a provider surfaces when a presenter is requested rather than when the factory is built.
   */
  public NotificationSettingsPresenter_Factory(
      Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider,
      Provider<EnableNotification> enableNotificationProvider,
      Provider<CreateNotification> createNotificationProvider,
      Provider<GetGeoFences> getGeoFencesProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<CheckPushes> checkPushesProvider,
      Provider<CanCrudNotification> canCrudNotificationProvider,
      Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.getNotificationsTemplatesProvider = getNotificationsTemplatesProvider;
    this.enableNotificationProvider = enableNotificationProvider;
    this.createNotificationProvider = createNotificationProvider;
    this.getGeoFencesProvider = getGeoFencesProvider;
    this.navigatorProvider = navigatorProvider;
    this.checkPushesProvider = checkPushesProvider;
    this.canCrudNotificationProvider = canCrudNotificationProvider;
    this.getCurrentResourceMeasureProvider = getCurrentResourceMeasureProvider;
    this.subscriberProvider = subscriberProvider;
  }

  @Override
  public NotificationSettingsPresenter get() {
    // Evaluates the providers left to right, from getNotificationsTemplatesProvider to
    // subscriberProvider, and builds a fresh presenter on every call. The argument positions must
    // line up with the presenter constructor, and the distinct provider types enforce this at
    // compile time.
    return new NotificationSettingsPresenter(
        getNotificationsTemplatesProvider.get(),
        enableNotificationProvider.get(),
        createNotificationProvider.get(),
        getGeoFencesProvider.get(),
        navigatorProvider.get(),
        checkPushesProvider.get(),
        canCrudNotificationProvider.get(),
        getCurrentResourceMeasureProvider.get(),
        subscriberProvider.get());
  }

  public static NotificationSettingsPresenter_Factory create(
      Provider<GetNotificationsTemplates> getNotificationsTemplatesProvider,
      Provider<EnableNotification> enableNotificationProvider,
      Provider<CreateNotification> createNotificationProvider,
      Provider<GetGeoFences> getGeoFencesProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<CheckPushes> checkPushesProvider,
      Provider<CanCrudNotification> canCrudNotificationProvider,
      Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider,
      Provider<EventSubscriber> subscriberProvider) {
    // Forwards the nine providers unchanged, in constructor order, to a new factory instance.
    return new NotificationSettingsPresenter_Factory(
        getNotificationsTemplatesProvider,
        enableNotificationProvider,
        createNotificationProvider,
        getGeoFencesProvider,
        navigatorProvider,
        checkPushesProvider,
        canCrudNotificationProvider,
        getCurrentResourceMeasureProvider,
        subscriberProvider);
  }
}
