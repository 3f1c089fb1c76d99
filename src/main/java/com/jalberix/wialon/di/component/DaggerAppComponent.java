/*
 * Builds the app's object graph with Dagger. The root component keeps one lazily created instance
 * each of the Context, the event factory, the data sources and the repositories. Nested activity
 * and service components borrow those instances. Data flows from the Context and two creator
 * objects into local and remote data sources, then into repositories, then into interactors, and
 * finally into presenters or injected fields. The root Builder must receive an AppModule before
 * build, and nested components exist only through the factory methods of a built root instance.
 */
package com.jalberix.wialon.di.component;

import android.content.Context;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.command.CommandLocal;
import com.jalberix.wialon.data.repository.command.CommandRemote;
import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal;
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.data.repository.gis.GisRemote;
import com.jalberix.wialon.data.repository.history.HistoryRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.location.LocationProvider;
import com.jalberix.wialon.data.repository.migration.MigrationLocal;
import com.jalberix.wialon.data.repository.notification.NotificationLocal;
import com.jalberix.wialon.data.repository.notification.NotificationRemote;
import com.jalberix.wialon.data.repository.reports.ReportsLocal;
import com.jalberix.wialon.data.repository.reports.ReportsRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal;
import com.jalberix.wialon.data.updater.PeriodicWorker;
import com.jalberix.wialon.di.module.ActivityModule;
import com.jalberix.wialon.di.module.ActivityModule_ProvideAccountRepositoryFactory;
import com.jalberix.wialon.di.module.ActivityModule_ProvidesActivityFactory;
import com.jalberix.wialon.di.module.AppModule;
import com.jalberix.wialon.di.module.AppModule_ProvideContextFactory;
import com.jalberix.wialon.di.module.DataSourceModule;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideAddressCacheFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideBatchRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideCommandLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideCommandsRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideEventsRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideExpirationLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideExpirationMessageRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideGeoFenceRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideGeoFencesCacheFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideGisRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideHistoryRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideItemLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideItemRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideLocalCreatorFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideLocationProviderFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideMigrationLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideNotificationLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideNotificationRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideRemoteCreatorFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideReportsLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideReportsRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideSessionLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideSessionRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideUserMessagesLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideWhatsNewLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideappSettingsLocalFactory;
import com.jalberix.wialon.di.module.EventFactoryModule;
import com.jalberix.wialon.di.module.EventFactoryModule_ProvideEventFactoryFactory;
import com.jalberix.wialon.di.module.EventFactoryModule_ProvideEventObservableFactory;
import com.jalberix.wialon.di.module.EventFactoryModule_ProvideEventSubscriberFactory;
import com.jalberix.wialon.di.module.NavigatorModule;
import com.jalberix.wialon.di.module.NavigatorModule_ProvideAppNavigatorFactory;
import com.jalberix.wialon.di.module.NavigatorModule_ProvideIntentNavigatorFactory;
import com.jalberix.wialon.di.module.RepositoriesModule;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideAnalyticsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideAppSettingsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideAuthRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideBatchRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideCommandRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideEventsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideExpirationMessageRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideGeoFenceRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideGisRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideHistoryRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideItemRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideItemStateFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideLocationRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideMigrationRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideNotificationRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvidePeriodicWorkerFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideReportsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideSettingsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideUserMessageseRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_WhatsNewRepositoryFactory;
import com.jalberix.wialon.domain.event.EventFactory;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.ApplyAppSettings;
import com.jalberix.wialon.domain.interactor.CanChangeServer;
import com.jalberix.wialon.domain.interactor.CanCrudNotification;
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration;
import com.jalberix.wialon.domain.interactor.CheckWhatsNew;
import com.jalberix.wialon.domain.interactor.CreateLocatorToken;
import com.jalberix.wialon.domain.interactor.GetAddress;
import com.jalberix.wialon.domain.interactor.GetAllUnits;
import com.jalberix.wialon.domain.interactor.GetAllUnitsWithState;
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure;
import com.jalberix.wialon.domain.interactor.GetGroupedUnitsWithState;
import com.jalberix.wialon.domain.interactor.GetHardwareType;
import com.jalberix.wialon.domain.interactor.GetParametersMessages;
import com.jalberix.wialon.domain.interactor.GetReportsSettings;
import com.jalberix.wialon.domain.interactor.GetResourceMeasure;
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone;
import com.jalberix.wialon.domain.interactor.GetUnitInfoTab;
import com.jalberix.wialon.domain.interactor.GetUnitTrack;
import com.jalberix.wialon.domain.interactor.GetUnitWithState;
import com.jalberix.wialon.domain.interactor.GetUnitsWithStates;
import com.jalberix.wialon.domain.interactor.GetUser;
import com.jalberix.wialon.domain.interactor.IsFirstStart;
import com.jalberix.wialon.domain.interactor.IsFontScaleEventSent;
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.LoadHistoryEvents;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.domain.interactor.LoadTrack;
import com.jalberix.wialon.domain.interactor.PostInitialization;
import com.jalberix.wialon.domain.interactor.ResolveAddress;
import com.jalberix.wialon.domain.interactor.SearchGroups;
import com.jalberix.wialon.domain.interactor.SearchUnits;
import com.jalberix.wialon.domain.interactor.SetDateOfLocalExpirationAlertShown;
import com.jalberix.wialon.domain.interactor.SetIsFirstStart;
import com.jalberix.wialon.domain.interactor.SetIsScaleFActorEventSent;
import com.jalberix.wialon.domain.interactor.SetUnitInfoTab;
import com.jalberix.wialon.domain.interactor.UnitInfoInitialization;
import com.jalberix.wialon.domain.interactor.UpdateMonitoringGroups;
import com.jalberix.wialon.domain.interactor.UpdateMonitoringUnits;
import com.jalberix.wialon.domain.interactor.UpdateSensorsInfo;
import com.jalberix.wialon.domain.interactor.auth.AddAccount;
import com.jalberix.wialon.domain.interactor.auth.CheckSession;
import com.jalberix.wialon.domain.interactor.auth.GetAccountToken;
import com.jalberix.wialon.domain.interactor.auth.GetAccounts;
import com.jalberix.wialon.domain.interactor.auth.GetActiveAccount;
import com.jalberix.wialon.domain.interactor.auth.Login;
import com.jalberix.wialon.domain.interactor.auth.Logout;
import com.jalberix.wialon.domain.interactor.auth.RemoveAccount;
import com.jalberix.wialon.domain.interactor.auth.SetActiveAccount;
import com.jalberix.wialon.domain.interactor.auth.SetActiveAccount_Factory;
import com.jalberix.wialon.domain.interactor.auth.SetActiveAccount_MembersInjector;
import com.jalberix.wialon.domain.interactor.commands.ExecuteCommand;
import com.jalberix.wialon.domain.interactor.commands.GetCommand;
import com.jalberix.wialon.domain.interactor.commands.GetCommandsList;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes;
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences;
import com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFenceVisibility;
import com.jalberix.wialon.domain.interactor.geofence.CopyGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.CreateGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesWithVisibility;
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails;
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFenceDescription;
import com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo;
import com.jalberix.wialon.domain.interactor.localexpiration.GetWialonLocalExpiredDate;
import com.jalberix.wialon.domain.interactor.location.GetLocation;
import com.jalberix.wialon.domain.interactor.location.ListenLocation;
import com.jalberix.wialon.domain.interactor.migration.IsMigrationNeeded;
import com.jalberix.wialon.domain.interactor.migration.MigrateSettingsIfNeeded;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringGroupIds;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringUnitIds;
import com.jalberix.wialon.domain.interactor.monitoring.IsHostingMonitoringMode;
import com.jalberix.wialon.domain.interactor.monitoring.SetMonitoringTab;
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems;
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes;
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification;
import com.jalberix.wialon.domain.interactor.notifications.DeleteNotification;
import com.jalberix.wialon.domain.interactor.notifications.EnableNotification;
import com.jalberix.wialon.domain.interactor.notifications.GetAccountBaseUrl;
import com.jalberix.wialon.domain.interactor.notifications.GetAllNotificationNames;
import com.jalberix.wialon.domain.interactor.notifications.GetNewNotificationMessages;
import com.jalberix.wialon.domain.interactor.notifications.GetNextNotificationMessages;
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates;
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotificationNames;
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications;
import com.jalberix.wialon.domain.interactor.notifications.MarkAllNotificationMessagesAsRead;
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemoved;
import com.jalberix.wialon.domain.interactor.notifications.RefreshNotificationMessages;
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes;
import com.jalberix.wialon.domain.interactor.notifications.UnregisterPushes;
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmMessage;
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken;
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification;
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes;
import com.jalberix.wialon.domain.interactor.reports.CheckReport;
import com.jalberix.wialon.domain.interactor.reports.GenerateReport;
import com.jalberix.wialon.domain.interactor.reports.GetReport;
import com.jalberix.wialon.domain.interactor.reports.GetTemplates;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages;
import com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead;
import com.jalberix.wialon.domain.repository.AccountRepository;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.AppSettingsRepository;
import com.jalberix.wialon.domain.repository.BatchRepository;
import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.EventsRepository;
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository;
import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.GisRepository;
import com.jalberix.wialon.domain.repository.HistoryRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ItemStateRepository;
import com.jalberix.wialon.domain.repository.LocationRepository;
import com.jalberix.wialon.domain.repository.MigrationRepository;
import com.jalberix.wialon.domain.repository.NotificationRepository;
import com.jalberix.wialon.domain.repository.ReportsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.domain.repository.SettingsRepository;
import com.jalberix.wialon.domain.repository.UserMessagesRepository;
import com.jalberix.wialon.domain.repository.WhatsNewRepository;
import com.jalberix.wialon.fcm.PushService;
import com.jalberix.wialon.fcm.PushService_MembersInjector;
import com.jalberix.wialon.initializer.AnalyticsInitializer;
import com.jalberix.wialon.initializer.AppInitializer;
import com.jalberix.wialon.initializer.FeaturesInitializer;
import com.jalberix.wialon.initializer.Initializer;
import com.jalberix.wialon.initializer.UrlsInitializer;
import com.jalberix.wialon.local.di.LocalCreator;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.LocalExpirationAlertController;
import com.jalberix.wialon.presentation.LocalExpirationAlertController_MembersInjector;
import com.jalberix.wialon.presentation.MainActivity;
import com.jalberix.wialon.presentation.MainPresenter;
import com.jalberix.wialon.presentation.commands.CommandPresenter;
import com.jalberix.wialon.presentation.commands.CommandsListPresenter;
import com.jalberix.wialon.presentation.dashboard.DashboardPresenter;
import com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesPresenter;
import com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsPresenter;
import com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsPresenter;
import com.jalberix.wialon.presentation.geofences.GeoFencesPresenter;
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionPresenter;
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsPresenter;
import com.jalberix.wialon.presentation.geofences.geofencenotification.GeoFenceNotificationPresenter;
import com.jalberix.wialon.presentation.login.CommonLoginPresenter;
import com.jalberix.wialon.presentation.login.SingleLoginController;
import com.jalberix.wialon.presentation.login.SingleLoginPresenter;
import com.jalberix.wialon.presentation.login.SplashPresenter;
import com.jalberix.wialon.presentation.login.account.AccountsListPresenter;
import com.jalberix.wialon.presentation.main.MainContentPresenter;
import com.jalberix.wialon.presentation.main.ShareLocationPresenter;
import com.jalberix.wialon.presentation.main.groups.GroupsPresenter;
import com.jalberix.wialon.presentation.main.units.UnitPresenter;
import com.jalberix.wialon.presentation.main.units.UnitsListPresenter;
import com.jalberix.wialon.presentation.main.units.history.UnitHistoryPresenter;
import com.jalberix.wialon.presentation.main.units.info.UnitInfoPresenter;
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController;
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController_MembersInjector;
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityPresenter;
import com.jalberix.wialon.presentation.map.MapPresenter;
import com.jalberix.wialon.presentation.map.base.BaseMapPresenter;
import com.jalberix.wialon.presentation.notifications.NotificationPresenter;
import com.jalberix.wialon.presentation.notifications.notificationdetails.NotificationDetailsPresenter;
import com.jalberix.wialon.presentation.notifications.notificationdetailsmap.NotificationDetailsMapPresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.NotificationSettingsPresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.NotificationEditPresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.NotificationsTriggerTypePresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.SelectUnitsPresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeGeoFencePresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeParamInMessagePresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeSettingsPresenter;
import com.jalberix.wialon.presentation.reports.ItemsPresenter;
import com.jalberix.wialon.presentation.reports.ReportViewerPresenter;
import com.jalberix.wialon.presentation.reports.ReportsPresenter;
import com.jalberix.wialon.presentation.reports.TemplatesPresenter;
import com.jalberix.wialon.presentation.root.RootPresenter;
import com.jalberix.wialon.presentation.settings.SettingsPresenter;
import com.jalberix.wialon.presentation.settings.activescreensettings.ActiveScreenSettingsPresenter;
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesPresenter;
import com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails.InfoMessageDetailsPresenter;
import com.jalberix.wialon.presentation.settings.logout.LogoutPresenter;
import com.jalberix.wialon.presentation.settings.navigationmenusettings.NavigationMenuSettingsPresenter;
import com.jalberix.wialon.presentation.settings.ringtones.RingtoneListPresenter;
import com.jalberix.wialon.presentation.support.views.AddressTextView;
import com.jalberix.wialon.presentation.support.views.AddressTextViewPresenter;
import com.jalberix.wialon.presentation.support.views.AddressTextView_MembersInjector;
import com.jalberix.wialon.presentation.whatsnew.WhatsNewPresenter;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Set;

import javax.inject.Provider;

/**
 * Implements AppComponent by holding one Provider field per graph node. Each field is assigned
 * once in initialize and read by the root getters and by the two inner component classes. Those
 * inner classes are non-static, so every nested component reaches the same provider fields as the
 * root that created it.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached Context at the base of the graph. The analytics repository, the local creator and the
   * settings repository each read this one instance, so all three see the same Context object.
   */
  private Provider<Context> provideContextProvider;

  /**
   * One event factory serves as the input for both the observable provider and the subscriber
   * provider, so publishing and listening code in this graph is built on the same factory
   * instance.
   */
  private Provider<EventFactory> provideEventFactoryProvider;

  /**
   * One cached EventObservable goes to most repositories, to MainPresenter and ReportsPresenter,
   * and into PushService. Every consumer in the graph receives this same instance.
   */
  private Provider<EventObservable> provideEventObservableProvider;

  /**
   * Command local source; in this graph it is read only by the command repository.
   */
  private Provider<CommandLocal> provideCommandLocalProvider;

  /**
   * Command remote source, built from the remote creator like every other remote data source here;
   * its only consumer is the command repository.
   */
  private Provider<CommandRemote> provideCommandsRemoteProvider;

  /**
   * Command repository, which is also passed into most of the unit-state and dashboard interactors
   * alongside the item, reports and session repositories.
   */
  private Provider<CommandRepository> provideCommandRepositoryProvider;

  /**
   * GisLocal under a cache name; three repositories share it: the GIS, item and session ("auth")
   * repositories. Any cached address state is therefore common to all three.
   */
  private Provider<GisLocal> provideAddressCacheProvider;

  /**
   * Remote creator that needs nothing but its module. All eleven remote data sources below are
   * produced from it.
   */
  private Provider<RemoteCreator> provideRemoteCreatorProvider;

  /**
   * GIS remote source, read by both the GIS repository and the item repository.
   */
  private Provider<GisRemote> provideGisRemoteProvider;

  /**
   * The most widely shared local source: nearly every repository takes SessionLocal. Its single
   * cached instance is what keeps session state consistent across them.
   */
  private Provider<SessionLocal> provideSessionLocalProvider;

  /**
   * Geofence local cache, shared by the geofence, item, session, batch and item-state
   * repositories.
   */
  private Provider<GeoFenceLocal> provideGeoFencesCacheProvider;

  /**
   * Geofence remote source; only the geofence repository consumes it.
   */
  private Provider<GeoFenceRemote> provideGeoFenceRemoteProvider;

  /**
   * Migration local source, which only the migration repository reads.
   */
  private Provider<MigrationLocal> provideMigrationLocalProvider;

  /**
   * Notification local source, read by both the notification repository and the migration
   * repository.
   */
  private Provider<NotificationLocal> provideNotificationLocalProvider;

  /**
   * Migration repository combining migration and notification local state; used by
   * IsMigrationNeeded and MigrateSettingsIfNeeded.
   */
  private Provider<MigrationRepository> provideMigrationRepositoryProvider;

  /**
   * Item local source, shared by the item, session, batch, item-state, notification, reports,
   * events and history repositories.
   */
  private Provider<ItemLocal> provideItemLocalProvider;

  /**
   * Item remote source, shared by the item, session, batch, item-state, notification and reports
   * repositories.
   */
  private Provider<ItemRemote> provideItemRemoteProvider;

  /**
   * WhatsNew local source; its only consumer is the repository below.
   */
  private Provider<WhatsNewLocal> provideWhatsNewLocalProvider;

  /**
   * WhatsNew repository; CheckWhatsNew pairs it with the app settings repository.
   */
  private Provider<WhatsNewRepository> whatsNewRepositoryProvider;

  /**
   * Batch remote source, consumed by the item, session, batch, item-state, settings, reports and
   * events repositories.
   */
  private Provider<BatchRemote> provideBatchRemoteProvider;

  /**
   * Session remote source, read by the item, session, batch and item-state repositories.
   */
  private Provider<SessionRemote> provideSessionRemoteProvider;

  /**
   * User messages local source. It feeds the user messages repository and also three other
   * repositories: item, batch and item-state.
   */
  private Provider<UserMessagesLocal> provideUserMessagesLocalProvider;

  /**
   * Reports local source, shared by the reports repository and the session repository. Because the
   * session repository needs it, it is assigned before that repository in initialize.
   */
  private Provider<ReportsLocal> provideReportsLocalProvider;

  /**
   * Notification remote source, read by the batch and notification repositories.
   */
  private Provider<NotificationRemote> provideNotificationRemoteProvider;

  /**
   * GIS repository, used by GetAddress and ResolveAddress.
   */
  private Provider<GisRepository> provideGisRepositoryProvider;

  /**
   * Geofence repository, consumed by the geofence interactors, GetAddress and
   * GetDashboardGeoFences.
   */
  private Provider<GeoFenceRepository> provideGeoFenceRepositoryProvider;

  /**
   * Item repository. Many interactors take it, and UnitsListPresenter also receives it directly
   * rather than through an interactor.
   */
  private Provider<ItemRepository> provideItemRepositoryProvider;

  /**
   * Batch repository, used by PostInitialization and the two monitoring update interactors.
   */
  private Provider<BatchRepository> provideBatchRepositoryProvider;

  /**
   * Periodic worker, produced by the repositories module with no inputs; the item-state repository
   * is its only consumer.
   */
  private Provider<PeriodicWorker> providePeriodicWorkerProvider;

  /**
   * Item-state repository, reached through ListenEvents and UpdateSessionItems.
   */
  private Provider<ItemStateRepository> provideItemStateProvider;

  /**
   * Typed SessionRepository but filled by the auth repository factory. It is the repository that
   * interactors in this file take most often.
   */
  private Provider<SessionRepository> provideAuthRepositoryProvider;

  /**
   * Event subscriber handed straight to many presenters and to AddressTextViewPresenter; every one
   * of them shares this cached instance.
   */
  private Provider<EventSubscriber> provideEventSubscriberProvider;

  /**
   * Expiration local source, which only the expiration repository reads.
   */
  private Provider<ExpirationLocal> provideExpirationLocalProvider;

  /**
   * Expiration remote source, which only the expiration repository reads.
   */
  private Provider<ExpirationRemote> provideExpirationMessageRemoteProvider;

  /**
   * Expiration repository, reached through CheckAccountExpiration.
   */
  private Provider<ExpirationInfoRepository> provideExpirationMessageRepositoryProvider;

  /**
   * User messages repository; GetUserMessages and SetMessageRead pair it with the session
   * repository.
   */
  private Provider<UserMessagesRepository> provideUserMessageseRepositoryProvider;

  /**
   * Notification repository. Push and notification interactors in both nested components use it.
   */
  private Provider<NotificationRepository> provideNotificationRepositoryProvider;

  /**
   * App settings local source. Seven repositories take it, and RootPresenter also receives it
   * directly, so that presenter reads the same instance the repositories use.
   */
  private Provider<AppSettingsLocal> provideappSettingsLocalProvider;

  /**
   * App settings repository, built from the app settings local source alone; used by first-start,
   * font-scale, what's-new, FCM token and push-check interactors.
   */
  private Provider<AppSettingsRepository> provideAppSettingsRepositoryProvider;

  /**
   * Settings repository. It backs ApplyAppSettings, the CRUD permission checks, CanChangeServer
   * and GetAccountBaseUrl.
   */
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  /**
   * Analytics repository, exposed publicly and also fed into four other repositories, Login,
   * PostInitialization, AnalyticsPostEvent and the analytics initializer.
   */
  private Provider<AnalyticsRepository> provideAnalyticsRepositoryProvider;

  /**
   * Reports remote source; only the reports repository reads it.
   */
  private Provider<ReportsRemote> provideReportsRemoteProvider;

  /**
   * Reports repository, passed to the unit-state interactors and to the report generation
   * interactors.
   */
  private Provider<ReportsRepository> provideReportsRepositoryProvider;

  /**
   * Events remote source, shared by the events and history repositories.
   */
  private Provider<EventsRemote> provideEventsRemoteProvider;

  /**
   * Events repository, used by track, sensors and unit-info interactors.
   */
  private Provider<EventsRepository> provideEventsRepositoryProvider;

  /**
   * Location provider, built from the local creator; its only consumer is the location repository.
   */
  private Provider<LocationProvider> provideLocationProvider;

  /**
   * Location repository, read by GetLocation and ListenLocation.
   */
  private Provider<LocationRepository> provideLocationRepositoryProvider;

  /**
   * History remote source; the history repository is its only consumer.
   */
  private Provider<HistoryRemote> provideHistoryRemoteProvider;

  /**
   * History repository, reached through LoadHistoryEvents.
   */
  private Provider<HistoryRepository> provideHistoryRepositoryProvider;

  /**
   * Local creator. It is declared last, but initialize assigns it third because every local source
   * depends on it; field declaration order has no effect, only assignment order does.
   */
  private Provider<LocalCreator> provideLocalCreatorProvider;

  /**
   * Private, so the only way in is Builder.build. That method fills in default modules first,
   * which means initialize never reads a null repositories, data source or event factory module.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new Builder on every call. Each build from it produces a separate graph with its own
   * cached instances, so two root components never share repositories.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The first call resolves the Context and creates the analytics repository, caching both. Later
   * calls return that same instance.
   */
  @Override
  public AnalyticsRepository getAnalyticsRepository() {
    return provideAnalyticsRepositoryProvider.get();
  }

  /**
   * Returns a new builder on each call. The component it builds is bound to this root, so its
   * presenters draw on this root's cached repositories.
   */
  @Override
  public ActivityComponent.Builder createActivityComponent() {
    return new ActivityComponentBuilder();
  }

  /**
   * Each call returns a new builder. No modules are needed, because the service component uses
   * only the root's providers.
   */
  @Override
  public ServiceComponent.Builder createServiceComponent() {
    return new ServiceComponentBuilder();
  }

  /**
   * Creates a new AppInitializer, and a new initializer set, on each call. Calling it twice gives
   * two separate initializer sets, but the analytics initializer in both wraps the same analytics
   * repository.
   */
  @Override
  public AppInitializer appInitializer() {
    return new AppInitializer(getSetOfInitializer());
  }

  /**
   * Resolves the analytics repository immediately. Building the initializer set therefore forces
   * that repository, and the Context, to exist.
   */
  private AnalyticsInitializer getAnalyticsInitializer() {
    return new AnalyticsInitializer(provideAnalyticsRepositoryProvider.get());
  }

  /**
   * The 3 only sizes the builder for the three initializers added. The result is typed as a Set,
   * so callers should not rely on it keeping the order in which items were added.
   */
  private Set<Initializer> getSetOfInitializer() {
    return SetBuilder.<Initializer>newSetBuilder(3).add(getAnalyticsInitializer()).add(new FeaturesInitializer()).add(new UrlsInitializer()).build();
  }

  /**
   * Assigns every root provider. Each factory is wrapped in DoubleCheck, which creates its
   * instance on the first get and returns that same instance afterwards, so no data source or
   * repository is actually built here. Each factory's create call receives the dependency provider
   * fields as they are at that moment. A field must therefore be assigned before any later line
   * passes it: moving a line above its dependencies would hand the factory a null provider, and
   * the failure would only show at the first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assigned first because the analytics repository, the local creator and the settings
    // repository all take it.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    // Assigned early so that the item, batch and item-state repositories, which take analytics as
    // their last argument, find it already set.
    this.provideAnalyticsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideAnalyticsRepositoryFactory.create(builder.repositoriesModule, provideContextProvider));
    // Must come before every local data source below, since each of them is created from this
    // creator.
    this.provideLocalCreatorProvider = DoubleCheck.provider(DataSourceModule_ProvideLocalCreatorFactory.create(builder.dataSourceModule, provideContextProvider));
    this.provideAddressCacheProvider = DoubleCheck.provider(DataSourceModule_ProvideAddressCacheFactory.create(builder.dataSourceModule, provideLocalCreatorProvider));
    // Needs only its module, so it can come anywhere before the first remote source at the next
    // line.
    this.provideRemoteCreatorProvider = DoubleCheck.provider(DataSourceModule_ProvideRemoteCreatorFactory.create(builder.dataSourceModule));
    this.provideGisRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideGisRemoteFactory.create(builder.dataSourceModule, provideRemoteCreatorProvider));
    this.provideSessionLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideSessionLocalFactory.create(builder.dataSourceModule, provideLocalCreatorProvider));
    // Needs only its module. It has to precede both the observable and subscriber providers, which
    // wrap it.
    this.provideEventFactoryProvider = DoubleCheck.provider(EventFactoryModule_ProvideEventFactoryFactory.create(builder.eventFactoryModule));
    // Assigned before the GIS repository on the next line because most repositories take the
    // observable.
    this.provideEventObservableProvider = DoubleCheck.provider(EventFactoryModule_ProvideEventObservableFactory.create(builder.eventFactoryModule, provideEventFactoryProvider));
    // Worked trace: the first get of the GIS repository gets the address cache, which gets the
    // local creator, which gets the Context. It then gets the GIS remote source through the remote
    // creator, then SessionLocal and the observable. All of these are cached, so a later
    // GetAddress or ResolveAddress reuses them without creating anything new.
    this.provideGisRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideGisRepositoryFactory.create(builder.repositoriesModule, provideAddressCacheProvider, provideGisRemoteProvider, provideSessionLocalProvider, provideEventObservableProvider));
    this.provideGeoFenceRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideGeoFenceRemoteFactory.create(builder.dataSourceModule, provideRemoteCreatorProvider));
    this.provideGeoFencesCacheProvider = DoubleCheck.provider(DataSourceModule_ProvideGeoFencesCacheFactory.create(builder.dataSourceModule, provideLocalCreatorProvider));
    // Its two geofence sources are assigned on the lines just above. SessionLocal and the
    // observable were assigned earlier.
    this.provideGeoFenceRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideGeoFenceRepositoryFactory.create(builder.repositoriesModule, provideSessionLocalProvider, provideEventObservableProvider, provideGeoFenceRemoteProvider, provideGeoFencesCacheProvider));
    this.provideItemLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideItemLocalFactory.create(builder.dataSourceModule, provideLocalCreatorProvider));
    this.provideItemRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideItemRemoteFactory.create(builder.dataSourceModule, provideRemoteCreatorProvider));
    // The app settings local source is assigned here because the item repository needs it at the
    // next repository line.
    this.provideappSettingsLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideappSettingsLocalFactory.create(builder.dataSourceModule, provideLocalCreatorProvider));
    this.provideBatchRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideBatchRemoteFactory.create(builder.dataSourceModule, provideRemoteCreatorProvider));
    this.provideSessionRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideSessionRemoteFactory.create(builder.dataSourceModule, provideRemoteCreatorProvider));
    this.provideUserMessagesLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideUserMessagesLocalFactory.create(builder.dataSourceModule, provideLocalCreatorProvider));
    // Takes twelve providers, all assigned above. For example, if the session repository had
    // already been resolved, the first item repository get reuses the cached ItemLocal, ItemRemote
    // and SessionLocal, and creates only the sources not yet cached, such as the GIS remote
    // source.
    this.provideItemRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideItemRepositoryFactory.create(builder.repositoriesModule, provideItemLocalProvider, provideItemRemoteProvider, provideSessionLocalProvider, provideappSettingsLocalProvider, provideBatchRemoteProvider, provideSessionRemoteProvider, provideUserMessagesLocalProvider, provideGisRemoteProvider, provideAddressCacheProvider, provideGeoFencesCacheProvider, provideEventObservableProvider, provideAnalyticsRepositoryProvider));
    // Reports local must come before the session repository on the next line, which lists it among
    // its ten inputs.
    this.provideReportsLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideReportsLocalFactory.create(builder.dataSourceModule, provideLocalCreatorProvider));
    // Filled by the auth factory but typed as SessionRepository. It shares the item, session,
    // settings, cache and batch sources with the item repository.
    this.provideAuthRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideAuthRepositoryFactory.create(builder.repositoriesModule, provideSessionLocalProvider, provideSessionRemoteProvider, provideItemRemoteProvider, provideItemLocalProvider, provideappSettingsLocalProvider, provideAddressCacheProvider, provideGeoFencesCacheProvider, provideReportsLocalProvider, provideEventObservableProvider, provideBatchRemoteProvider));
    // Built from the same cached event factory as the observable, so both event roles rest on one
    // factory instance.
    this.provideEventSubscriberProvider = DoubleCheck.provider(EventFactoryModule_ProvideEventSubscriberFactory.create(builder.eventFactoryModule, provideEventFactoryProvider));
    // Assigned before the batch repository, which is the first of its two consumers.
    this.provideNotificationRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideNotificationRemoteFactory.create(builder.dataSourceModule, provideRemoteCreatorProvider));
    this.provideBatchRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideBatchRepositoryFactory.create(builder.repositoriesModule, provideBatchRemoteProvider, provideItemLocalProvider, provideItemRemoteProvider, provideSessionLocalProvider, provideappSettingsLocalProvider, provideSessionRemoteProvider, provideUserMessagesLocalProvider, provideNotificationRemoteProvider, provideGeoFencesCacheProvider, provideEventObservableProvider, provideAnalyticsRepositoryProvider));
    // Has no dependencies. It is placed directly above the item-state repository, its only
    // consumer.
    this.providePeriodicWorkerProvider = DoubleCheck.provider(RepositoriesModule_ProvidePeriodicWorkerFactory.create(builder.repositoriesModule));
    // Eleven inputs, the worker among them. The first item-state get therefore also creates the
    // worker and any of the shared sources not yet cached.
    this.provideItemStateProvider = DoubleCheck.provider(RepositoriesModule_ProvideItemStateFactory.create(builder.repositoriesModule, providePeriodicWorkerProvider, provideSessionLocalProvider, provideUserMessagesLocalProvider, provideSessionRemoteProvider, provideappSettingsLocalProvider, provideItemLocalProvider, provideItemRemoteProvider, provideBatchRemoteProvider, provideEventObservableProvider, provideGeoFencesCacheProvider, provideAnalyticsRepositoryProvider));
    this.provideAppSettingsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideAppSettingsRepositoryFactory.create(builder.repositoriesModule, provideappSettingsLocalProvider));
    this.provideWhatsNewLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideWhatsNewLocalFactory.create(builder.dataSourceModule, provideLocalCreatorProvider));
    // Needs only the WhatsNew local source, which is assigned on the line above.
    this.whatsNewRepositoryProvider = DoubleCheck.provider(RepositoriesModule_WhatsNewRepositoryFactory.create(builder.repositoriesModule, provideWhatsNewLocalProvider));
    this.provideExpirationLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideExpirationLocalFactory.create(builder.dataSourceModule, provideLocalCreatorProvider));
    this.provideExpirationMessageRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideExpirationMessageRemoteFactory.create(builder.dataSourceModule, provideRemoteCreatorProvider));
    // Combines session, expiration local and remote sources, and the observable; all of them are
    // assigned above.
    this.provideExpirationMessageRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideExpirationMessageRepositoryFactory.create(builder.repositoriesModule, provideSessionLocalProvider, provideExpirationLocalProvider, provideExpirationMessageRemoteProvider, provideEventObservableProvider));
    this.provideUserMessageseRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideUserMessageseRepositoryFactory.create(builder.repositoriesModule, provideUserMessagesLocalProvider, provideEventObservableProvider));
    this.provideNotificationLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideNotificationLocalFactory.create(builder.dataSourceModule, provideLocalCreatorProvider));
    // Notification local is assigned on the line above. Its other inputs come earlier in this
    // method.
    this.provideNotificationRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideNotificationRepositoryFactory.create(builder.repositoriesModule, provideNotificationRemoteProvider, provideItemRemoteProvider, provideSessionLocalProvider, provideappSettingsLocalProvider, provideNotificationLocalProvider, provideEventObservableProvider, provideItemLocalProvider));
    this.provideMigrationLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideMigrationLocalFactory.create(builder.dataSourceModule, provideLocalCreatorProvider));
    // Reuses the notification local source from a few lines up; migration and notification
    // repositories therefore read one shared instance.
    this.provideMigrationRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideMigrationRepositoryFactory.create(builder.repositoriesModule, provideMigrationLocalProvider, provideNotificationLocalProvider));
    // The only repository besides analytics that takes the Context directly.
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideSettingsRepositoryFactory.create(builder.repositoriesModule, provideContextProvider, provideSessionLocalProvider, provideappSettingsLocalProvider, provideEventObservableProvider, provideBatchRemoteProvider));
    this.provideCommandsRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideCommandsRemoteFactory.create(builder.dataSourceModule, provideRemoteCreatorProvider));
    this.provideCommandLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideCommandLocalFactory.create(builder.dataSourceModule, provideLocalCreatorProvider));
    // The command sources on the two lines above are used only here.
    this.provideCommandRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideCommandRepositoryFactory.create(builder.repositoriesModule, provideCommandsRemoteProvider, provideCommandLocalProvider, provideSessionLocalProvider));
    this.provideReportsRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideReportsRemoteFactory.create(builder.dataSourceModule, provideRemoteCreatorProvider));
    // Takes reports remote from the previous line plus reports local, which was assigned before
    // the session repository needed it.
    this.provideReportsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideReportsRepositoryFactory.create(builder.repositoriesModule, provideReportsRemoteProvider, provideReportsLocalProvider, provideSessionLocalProvider, provideItemLocalProvider, provideBatchRemoteProvider, provideItemRemoteProvider, provideEventObservableProvider));
    this.provideEventsRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideEventsRemoteFactory.create(builder.dataSourceModule, provideRemoteCreatorProvider));
    // The events remote source assigned on the line above is also reused by the history repository
    // at the end of this method.
    this.provideEventsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideEventsRepositoryFactory.create(builder.repositoriesModule, provideEventsRemoteProvider, provideBatchRemoteProvider, provideItemLocalProvider, provideSessionLocalProvider));
    this.provideLocationProvider = DoubleCheck.provider(DataSourceModule_ProvideLocationProviderFactory.create(builder.dataSourceModule, provideLocalCreatorProvider));
    // The location provider from the line above is paired with the shared observable.
    this.provideLocationRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideLocationRepositoryFactory.create(builder.repositoriesModule, provideLocationProvider, provideEventObservableProvider));
    this.provideHistoryRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideHistoryRemoteFactory.create(builder.dataSourceModule, provideRemoteCreatorProvider));
    // Shares the events remote source with the events repository, and the item and session local
    // sources with most other repositories.
    this.provideHistoryRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideHistoryRepositoryFactory.create(builder.repositoriesModule, provideEventsRemoteProvider, provideHistoryRemoteProvider, provideItemLocalProvider, provideSessionLocalProvider));
  }

  /**
   * Takes no modules, so build always succeeds. Each call yields a new service component.
   */
  private final class ServiceComponentBuilder implements ServiceComponent.Builder {
    @Override
    public ServiceComponent build() {
      return new ServiceComponentImpl(this);
    }
  }

  /**
   * Both modules are required; build rejects the builder if either is still unset.
   */
  private final class ActivityComponentBuilder implements ActivityComponent.Builder {
    private ActivityModule activityModule;

    private NavigatorModule navigatorModule;

    @Override
    public ActivityComponent build() {
      // Navigator is checked first, so with both modules missing the message names
      // com.jalberix.wialon.di.module.NavigatorModule.
      if (navigatorModule == null) {
        throw new IllegalStateException(NavigatorModule.class.getCanonicalName() + " must be set");
      }
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // The new component copies both module references. Later changes to this builder do not
      // affect a component already built.
      return new ActivityComponentImpl(this);
    }

    @Override
    public ActivityComponentBuilder activityModule(ActivityModule activityModule) {
      // checkNotNull throws NullPointerException at once for a null module, so a null never
      // reaches the checks in build.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    @Override
    public ActivityComponentBuilder navigatorModule(NavigatorModule navigatorModule) {
      // Same null rule as the activity module setter. It returns this so setters can be chained
      // before build.
      this.navigatorModule = Preconditions.checkNotNull(navigatorModule);
      return this;
    }
  }

  /**
   * Keeps no state of its own. Every use case it creates wraps the enclosing root's cached
   * repositories.
   */
  private final class ServiceComponentImpl implements ServiceComponent {
    private ServiceComponentImpl(ServiceComponentBuilder builder) {
    }

    /**
     * Fills the push service's members in place through the helper below.
     */
    @Override
    public void inject(PushService pushService) {
      injectPushService(pushService);
    }

    /**
     * This and the helpers down to CanChangeServer create a new use case object on every call. The
     * repository inside each one is the root's single cached instance.
     */
    private UpdateFcmToken getUpdateFcmToken() {
      return new UpdateFcmToken(provideAppSettingsRepositoryProvider.get());
    }

    private UpdateFcmMessage getUpdateFcmMessage() {
      return new UpdateFcmMessage(provideNotificationRepositoryProvider.get());
    }

    private LoadSettings getLoadSettings() {
      return new LoadSettings(provideAuthRepositoryProvider.get());
    }

    private GetUnreadNotifications getGetUnreadNotifications() {
      return new GetUnreadNotifications(provideNotificationRepositoryProvider.get());
    }

    private GetUser getGetUser() {
      return new GetUser(provideAuthRepositoryProvider.get());
    }

    private GetAccountBaseUrl getGetAccountBaseUrl() {
      return new GetAccountBaseUrl(provideSettingsRepositoryProvider.get());
    }

    private CanChangeServer getCanChangeServer() {
      return new CanChangeServer(provideSettingsRepositoryProvider.get());
    }

    /**
     * Sets eight members on the given instance and returns that same instance. Each injection
     * creates new use case objects, but the event observable and all repositories come from the
     * root, so a push service sees the same state as the activity presenters.
     */
    private PushService injectPushService(PushService instance) {
      PushService_MembersInjector.injectUpdateFcmToken(instance, getUpdateFcmToken());
      PushService_MembersInjector.injectUpdateFcmMessage(instance, getUpdateFcmMessage());
      PushService_MembersInjector.injectLoadSettings(instance, getLoadSettings());
      PushService_MembersInjector.injectGetUnreadNotifications(instance, getGetUnreadNotifications());
      PushService_MembersInjector.injectGetUser(instance, getGetUser());
      PushService_MembersInjector.injectEventObservable(instance, provideEventObservableProvider.get());
      PushService_MembersInjector.injectGetAccountBaseUrl(instance, getGetAccountBaseUrl());
      PushService_MembersInjector.injectCanChangeServer(instance, getCanChangeServer());
      return instance;
    }
  }

  /**
   * Holds only the two modules. Every presenter getter builds a new presenter and new interactors
   * on each call, while repositories come from the root's cached providers.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private ActivityModule activityModule;

    private NavigatorModule navigatorModule;

    /**
     * Copies the builder's modules through initialize. The builder had already checked both
     * modules for null in build.
     */
    private ActivityComponentImpl(ActivityComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Unlike the other use cases, this one is created with no constructor arguments and then
     * field-injected. Its account repository is therefore not set while its constructor runs.
     */
    private SetActiveAccount getSetActiveAccount() {
      return injectSetActiveAccount(SetActiveAccount_Factory.newSetActiveAccount());
    }

    /**
     * Combines the root's session repository with an account repository obtained fresh from the
     * activity module.
     */
    private Logout getLogout() {
      return new Logout(provideAuthRepositoryProvider.get(), getAccountRepository());
    }

    /**
     * Login records through the same analytics repository that the rest of the graph uses.
     */
    private Login getLogin() {
      return new Login(provideAuthRepositoryProvider.get(), provideAnalyticsRepositoryProvider.get());
    }

    private UnregisterPushes getUnregisterPushes() {
      return new UnregisterPushes(provideNotificationRepositoryProvider.get());
    }

    /**
     * Account use cases such as this one each call getAccountRepository separately, which asks the
     * activity module again on every call.
     */
    private GetAccounts getGetAccounts() {
      return new GetAccounts(getAccountRepository());
    }

    private GetActiveAccount getGetActiveAccount() {
      return new GetActiveAccount(getAccountRepository());
    }

    private GetServerTimeWithZone getGetServerTimeWithZone() {
      return new GetServerTimeWithZone(provideAuthRepositoryProvider.get());
    }

    private CheckAccountExpiration getCheckAccountExpiration() {
      return new CheckAccountExpiration(provideExpirationMessageRepositoryProvider.get());
    }

    /**
     * Four repositories go into this use case; all are root singletons, so two presenters using it
     * observe the same item and session state.
     */
    private GetUnitsWithStates getGetUnitsWithStates() {
      return new GetUnitsWithStates(provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get(), provideCommandRepositoryProvider.get(), provideReportsRepositoryProvider.get());
    }

    /**
     * Thirteen collaborators, built new on every call. getAccountRepository runs four times here,
     * once each for GetAccounts, GetActiveAccount, GetAccountToken and Logout, and appNavigator
     * asks the navigator module once.
     */
    @Override
    public SplashPresenter splashPresenter() {
      return new SplashPresenter(getGetAccounts(), getGetActiveAccount(), getGetAccountToken(), getCheckSession(), getPostInitialization(), getIsFirstStart(), getLogin(), getLogout(), getIsMigrationNeeded(), appNavigator(), getIsFontScaleEventSent(), getSetIsScaleFActorEventSent(), getAnalyticsPostEvent());
    }

    /**
     * Wraps the item-state repository. The first time any presenter receives one, the item-state
     * repository and its periodic worker are created if they were not already.
     */
    private ListenEvents getListenEvents() {
      return new ListenEvents(provideItemStateProvider.get());
    }

    /**
     * A separate copy of the service component's helper. Both build the use case on the same root
     * notification repository.
     */
    private GetUnreadNotifications getGetUnreadNotifications() {
      return new GetUnreadNotifications(provideNotificationRepositoryProvider.get());
    }

    private GetCurrentResourceMeasure getGetCurrentResourceMeasure() {
      return new GetCurrentResourceMeasure(provideAuthRepositoryProvider.get());
    }

    private RegisterPushes getRegisterPushes() {
      return new RegisterPushes(provideNotificationRepositoryProvider.get());
    }

    /**
     * The info messages screen reads and marks user messages through two use cases that both pair
     * the session repository with the user messages repository.
     */
    @Override
    public InfoMessagesPresenter infoMessagesPresenter() {
      return new InfoMessagesPresenter(getGetUserMessages(), getSetMessageRead(), getGetServerTimeWithZone(), appNavigator(), provideEventSubscriberProvider.get());
    }

    private GetUser getGetUser() {
      return new GetUser(provideAuthRepositoryProvider.get());
    }

    /**
     * Takes no collaborators, so nothing from the graph is resolved for it.
     */
    @Override
    public CommonLoginPresenter commonLoginPresenter() {
      return new CommonLoginPresenter();
    }

    private IsReportExecuting getIsReportExecuting() {
      return new IsReportExecuting(provideReportsRepositoryProvider.get());
    }

    private GetWialonLocalExpiredDate getGetWialonLocalExpiredDate() {
      return new GetWialonLocalExpiredDate(provideAuthRepositoryProvider.get());
    }

    /**
     * Like the other account use cases, it receives whatever the activity module returns for the
     * current activity.
     */
    private GetAccountToken getGetAccountToken() {
      return new GetAccountToken(getAccountRepository());
    }

    private CheckWhatsNew getCheckWhatsNew() {
      return new CheckWhatsNew(provideAppSettingsRepositoryProvider.get(), whatsNewRepositoryProvider.get());
    }

    private GetMonitoringTab getGetMonitoringTab() {
      return new GetMonitoringTab(provideAuthRepositoryProvider.get());
    }

    private IsHostingMonitoringMode getIsHostingMonitoringMode() {
      return new IsHostingMonitoringMode(provideAuthRepositoryProvider.get());
    }

    private GetMonitoringUnitIds getGetMonitoringUnitIds() {
      return new GetMonitoringUnitIds(provideAuthRepositoryProvider.get());
    }

    /**
     * No public getter exposes it. It reaches code only through injectContentVisibilityController,
     * and each injection gets a new instance built from seven use cases.
     */
    private ContentVisibilityPresenter getContentVisibilityPresenter() {
      return new ContentVisibilityPresenter(getSearchUnits(), getSearchGroups(), getIsHostingMonitoringMode(), getGetMonitoringUnitIds(), getGetMonitoringGroupIds(), getUpdateMonitoringUnits(), getUpdateMonitoringGroups());
    }

    /**
     * Exposed only through injectAddressTextView. Each injected view gets its own presenter, but
     * all of them share the root event subscriber and the repositories behind GetAddress.
     */
    private AddressTextViewPresenter getAddressTextViewPresenter() {
      return new AddressTextViewPresenter(getGetAddress(), provideEventSubscriberProvider.get());
    }

    private SetDateOfLocalExpirationAlertShown getSetDateOfLocalExpirationAlertShown() {
      return new SetDateOfLocalExpirationAlertShown(provideAuthRepositoryProvider.get());
    }

    /**
     * Ties together the session, batch and analytics repositories; both the splash and account
     * list presenters get their own instance.
     */
    private PostInitialization getPostInitialization() {
      return new PostInitialization(provideAuthRepositoryProvider.get(), provideBatchRepositoryProvider.get(), provideAnalyticsRepositoryProvider.get());
    }

    /**
     * Used by three presenters. Each one gets a separate instance built over the same five root
     * repositories.
     */
    private GetDashboardGeoFences getGetDashboardGeoFences() {
      return new GetDashboardGeoFences(provideGeoFenceRepositoryProvider.get(), provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get(), provideCommandRepositoryProvider.get(), provideReportsRepositoryProvider.get());
    }

    private GetNotificationsTemplates getGetNotificationsTemplates() {
      return new GetNotificationsTemplates(provideNotificationRepositoryProvider.get());
    }

    /**
     * Resolves addresses over four repositories: GIS, geofence, item and session.
     */
    private GetAddress getGetAddress() {
      return new GetAddress(provideGisRepositoryProvider.get(), provideGeoFenceRepositoryProvider.get(), provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private GetParametersMessages getGetParametersMessages() {
      return new GetParametersMessages(provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private AnalyticsPostEvent getAnalyticsPostEvent() {
      return new AnalyticsPostEvent(provideAnalyticsRepositoryProvider.get());
    }

    private SearchUnits getSearchUnits() {
      return new SearchUnits(provideItemRepositoryProvider.get());
    }

    /**
     * Seven of its use cases wrap the one root notification repository. The eighth,
     * GetServerTimeWithZone, uses the session repository.
     */
    @Override
    public NotificationPresenter getNotificationPresenter() {
      return new NotificationPresenter(provideEventSubscriberProvider.get(), appNavigator(), getRefreshNotificationMessages(), getGetNextNotificationMessages(), getGetServerTimeWithZone(), getGetAllNotificationNames(), getGetNewNotificationMessages(), getMarkAllNotificationMessagesAsRead(), getMarkNotificationsRemoved(), getGetUnreadNotificationNames());
    }

    private GetGeoFencesWithVisibility getGetGeoFencesWithVisibility() {
      return new GetGeoFencesWithVisibility(provideGeoFenceRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    @Override
    public GeoFenceDetailsPresenter getGeoFenceDetailsPresenter() {
      // Loading, updating, creating and address resolution each get their own use case, while
      // every one of them uses the root's shared repositories.
      return new GeoFenceDetailsPresenter(appNavigator(), getLoadGeoFenceDetails(), getUpdateGeoFence(), getCreateGeoFence(), getResolveAddress(), getGetResourceMeasure(), getGetCurrentResourceMeasure());
    }

    private CreateNotification getCreateNotification() {
      return new CreateNotification(provideNotificationRepositoryProvider.get());
    }

    /**
     * Needs the migration, settings and app settings repositories. RootPresenter is its only
     * consumer here.
     */
    private MigrateSettingsIfNeeded getMigrateSettingsIfNeeded() {
      return new MigrateSettingsIfNeeded(provideMigrationRepositoryProvider.get(), provideSettingsRepositoryProvider.get(), provideAppSettingsRepositoryProvider.get());
    }

    /**
     * Combines unit and group search, which share the item repository, with report templates from
     * the reports repository.
     */
    @Override
    public ItemsPresenter getItemsPresenter() {
      return new ItemsPresenter(getSearchUnits(), getSearchGroups(), getGetTemplates());
    }

    private GetGroupedUnitsWithState getGetGroupedUnitsWithState() {
      return new GetGroupedUnitsWithState(provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get(), provideCommandRepositoryProvider.get(), provideReportsRepositoryProvider.get());
    }

    private ApplyAppSettings getApplyAppSettings() {
      return new ApplyAppSettings(provideSettingsRepositoryProvider.get());
    }

    /**
     * Built on the events repository for sensors and initialization, and on the item and session
     * repositories for state and hardware type.
     */
    @Override
    public UnitInfoPresenter getUnitInfoPresenter() {
      return new UnitInfoPresenter(provideEventSubscriberProvider.get(), getGetUnitWithState(), getUpdateSensorsInfo(), getGetHardwareType(), getUnitInfoInitialization());
    }

    private GetUnitTrack getGetUnitTrack() {
      return new GetUnitTrack(provideEventsRepositoryProvider.get());
    }

    private UpdateGeoFence getUpdateGeoFence() {
      return new UpdateGeoFence(provideGeoFenceRepositoryProvider.get());
    }

    @Override
    public GeoFencesUnitsPresenter geoFencesUnitsPresenter() {
      // The intent navigator is requested from the navigator module on each call, just as
      // appNavigator is.
      return new GeoFencesUnitsPresenter(getGetDashboardGeoFences(), getListenEvents(), getIsReportExecuting(), NavigatorModule_ProvideIntentNavigatorFactory.proxyProvideIntentNavigator(navigatorModule), getAnalyticsPostEvent(), getIsLocatorAvailable(), appNavigator(), provideEventSubscriberProvider.get());
    }

    private GetReport getGetReport() {
      return new GetReport(provideReportsRepositoryProvider.get());
    }

    private DeleteGeoFence getDeleteGeoFence() {
      return new DeleteGeoFence(provideAuthRepositoryProvider.get(), provideGeoFenceRepositoryProvider.get());
    }

    /**
     * Its three dashboard use cases all wrap the item, command, reports and session repositories,
     * with geofences adding the geofence repository.
     */
    @Override
    public DashboardPresenter dashboardPresenter() {
      return new DashboardPresenter(getGetDashboardGeoFences(), getGetDashboardConnectionStates(), getGetDashboardMotionTypes(), appNavigator(), getAnalyticsPostEvent(), provideEventSubscriberProvider.get());
    }

    private UnitInfoInitialization getUnitInfoInitialization() {
      return new UnitInfoInitialization(provideEventsRepositoryProvider.get());
    }

    private CopyGeoFence getCopyGeoFence() {
      return new CopyGeoFence(provideGeoFenceRepositoryProvider.get());
    }

    private GetMonitoringGroupIds getGetMonitoringGroupIds() {
      return new GetMonitoringGroupIds(provideAuthRepositoryProvider.get());
    }

    private GetUnitInfoTab getGetUnitInfoTab() {
      return new GetUnitInfoTab(provideAuthRepositoryProvider.get());
    }

    @Override
    public AccountsListPresenter accountsListPresenter() {
      // Thirteen collaborators. getAccountRepository runs seven times here, once each for
      // GetAccounts, AddAccount, GetActiveAccount, RemoveAccount, GetAccountToken,
      // SetActiveAccount and Logout.
      return new AccountsListPresenter(getPostInitialization(), getGetAccounts(), getAddAccount(), getLogin(), getGetActiveAccount(), getRemoveAccount(), getGetAccountToken(), getSetActiveAccount(), getLogout(), getIsFirstStart(), appNavigator(), getGetLocalExpirationInfo(), getAnalyticsPostEvent());
    }

    private GetResourceMeasure getGetResourceMeasure() {
      return new GetResourceMeasure(provideAuthRepositoryProvider.get());
    }

    @Override
    public NotificationDetailsPresenter getNotificationDetailsPresenter() {
      // Needs only the navigator, so creating it resolves nothing from the root.
      return new NotificationDetailsPresenter(appNavigator());
    }

    private CheckSession getCheckSession() {
      return new CheckSession(provideAuthRepositoryProvider.get());
    }

    private CanCrudNotification getCanCrudNotification() {
      return new CanCrudNotification(provideSettingsRepositoryProvider.get());
    }

    private GetNewNotificationMessages getGetNewNotificationMessages() {
      return new GetNewNotificationMessages(provideNotificationRepositoryProvider.get());
    }

    private IsMigrationNeeded getIsMigrationNeeded() {
      return new IsMigrationNeeded(provideMigrationRepositoryProvider.get());
    }

    @Override
    public GeoFenceNotificationPresenter getGeoFenceNotificationPresenter() {
      // Creating a geofence notification goes through a new CreateNotification on the shared
      // notification repository.
      return new GeoFenceNotificationPresenter(appNavigator(), getCreateNotification());
    }

    @Override
    public TriggerTypeParamInMessagePresenter getTriggerTypeMessageInParamPresenter() {
      return new TriggerTypeParamInMessagePresenter(getGetParametersMessages());
    }

    private IsLocatorAvailable getIsLocatorAvailable() {
      return new IsLocatorAvailable(provideAuthRepositoryProvider.get());
    }

    @Override
    public EditDescriptionPresenter getEditDescriptionPresenter() {
      return new EditDescriptionPresenter(getUpdateGeoFenceDescription());
    }

    private GetAllUnits getGetAllUnits() {
      return new GetAllUnits(provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private AddAccount getAddAccount() {
      return new AddAccount(getAccountRepository());
    }

    private GetNextNotificationMessages getGetNextNotificationMessages() {
      return new GetNextNotificationMessages(provideNotificationRepositoryProvider.get());
    }

    @Override
    public SingleLoginPresenter getLoginPresenter() {
      // Receives AddAccount, whose account repository comes from the activity module, together
      // with the navigator.
      return new SingleLoginPresenter(getAddAccount(), appNavigator());
    }

    private GetAllUnitsWithState getGetAllUnitsWithState() {
      return new GetAllUnitsWithState(provideItemRepositoryProvider.get(), provideCommandRepositoryProvider.get(), provideReportsRepositoryProvider.get());
    }

    private GetTemplates getGetTemplates() {
      return new GetTemplates(provideReportsRepositoryProvider.get());
    }

    @Override
    public ShareLocationPresenter getShareLocationPresenter() {
      // Creating a locator token goes through the session repository; the second argument records
      // analytics events.
      return new ShareLocationPresenter(getCreateLocatorToken(), getAnalyticsPostEvent());
    }

    private MarkAllNotificationMessagesAsRead getMarkAllNotificationMessagesAsRead() {
      return new MarkAllNotificationMessagesAsRead(provideNotificationRepositoryProvider.get());
    }

    @Override
    public LogoutPresenter logoutPresenter() {
      return new LogoutPresenter();
    }

    private IsFirstStart getIsFirstStart() {
      return new IsFirstStart(provideAppSettingsRepositoryProvider.get());
    }

    @Override
    public MotionStateUnitsPresenter motionStateUnitsPresenter() {
      // Nine collaborators; the intent navigator and app navigator are each requested separately
      // from the navigator module.
      return new MotionStateUnitsPresenter(getGetDashboardMotionTypes(), getGetDashboardConnectionStates(), getIsReportExecuting(), NavigatorModule_ProvideIntentNavigatorFactory.proxyProvideIntentNavigator(navigatorModule), getListenEvents(), getAnalyticsPostEvent(), getIsLocatorAvailable(), appNavigator(), provideEventSubscriberProvider.get());
    }

    private CreateGeoFence getCreateGeoFence() {
      return new CreateGeoFence(provideGeoFenceRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private MarkNotificationsRemoved getMarkNotificationsRemoved() {
      return new MarkNotificationsRemoved(provideNotificationRepositoryProvider.get());
    }

    private IsFontScaleEventSent getIsFontScaleEventSent() {
      return new IsFontScaleEventSent(provideAppSettingsRepositoryProvider.get());
    }

    private LoadSettings getLoadSettings() {
      return new LoadSettings(provideAuthRepositoryProvider.get());
    }

    private SetMonitoringTab getSetMonitoringTab() {
      return new SetMonitoringTab(provideAuthRepositoryProvider.get());
    }

    private RefreshNotificationMessages getRefreshNotificationMessages() {
      return new RefreshNotificationMessages(provideNotificationRepositoryProvider.get());
    }

    private GetAllNotificationNames getGetAllNotificationNames() {
      return new GetAllNotificationNames(provideNotificationRepositoryProvider.get());
    }

    @Override
    public UnitHistoryPresenter unitHistoryPresenter() {
      // History events come from the history repository, while the track comes from the events
      // repository, so the two draw on different remote sources.
      return new UnitHistoryPresenter(getLoadHistoryEvents(), getLoadTrack(), getGetServerTimeWithZone(), getGetReportsSettings(), provideEventSubscriberProvider.get());
    }

    private LoadHistoryEvents getLoadHistoryEvents() {
      return new LoadHistoryEvents(provideHistoryRepositoryProvider.get());
    }

    @Override
    public NotificationDetailsMapPresenter getNotificationDetailsMapPresenter() {
      // Takes both navigators and the event subscriber. No interactors are built for it.
      return new NotificationDetailsMapPresenter(provideEventSubscriberProvider.get(), appNavigator(), NavigatorModule_ProvideIntentNavigatorFactory.proxyProvideIntentNavigator(navigatorModule));
    }

    private UpdateMonitoringUnits getUpdateMonitoringUnits() {
      return new UpdateMonitoringUnits(provideItemRepositoryProvider.get(), provideBatchRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private GetUserMessages getGetUserMessages() {
      return new GetUserMessages(provideAuthRepositoryProvider.get(), provideUserMessageseRepositoryProvider.get());
    }

    private SetMessageRead getSetMessageRead() {
      return new SetMessageRead(provideAuthRepositoryProvider.get(), provideUserMessageseRepositoryProvider.get());
    }

    private CheckPushes getCheckPushes() {
      return new CheckPushes(provideAppSettingsRepositoryProvider.get(), provideAuthRepositoryProvider.get(), provideNotificationRepositoryProvider.get());
    }

    private UpdateFcmToken getUpdateFcmToken() {
      return new UpdateFcmToken(provideAppSettingsRepositoryProvider.get());
    }

    private GetLocalExpirationInfo getGetLocalExpirationInfo() {
      return new GetLocalExpirationInfo(provideAuthRepositoryProvider.get());
    }

    private SetUnitInfoTab getSetUnitInfoTab() {
      return new SetUnitInfoTab(provideAuthRepositoryProvider.get());
    }

    private ListenLocation getListenLocation() {
      return new ListenLocation(provideLocationRepositoryProvider.get());
    }

    private GetLocation getGetLocation() {
      return new GetLocation(provideLocationRepositoryProvider.get());
    }

    private LoadTrack getLoadTrack() {
      return new LoadTrack(provideEventsRepositoryProvider.get());
    }

    private SetIsScaleFActorEventSent getSetIsScaleFActorEventSent() {
      return new SetIsScaleFActorEventSent(provideAppSettingsRepositoryProvider.get());
    }

    private GenerateReport getGenerateReport() {
      return new GenerateReport(provideReportsRepositoryProvider.get());
    }

    private CheckReport getCheckReport() {
      return new CheckReport(provideReportsRepositoryProvider.get());
    }

    private EnableNotification getEnableNotification() {
      return new EnableNotification(provideNotificationRepositoryProvider.get());
    }

    private DeleteNotification getDeleteNotification() {
      return new DeleteNotification(provideNotificationRepositoryProvider.get());
    }

    private ResolveAddress getResolveAddress() {
      return new ResolveAddress(provideGisRepositoryProvider.get());
    }

    private ChangeGeoFenceVisibility getChangeGeoFenceVisibility() {
      return new ChangeGeoFenceVisibility(provideAuthRepositoryProvider.get());
    }

    private LoadGeoFenceDetails getLoadGeoFenceDetails() {
      return new LoadGeoFenceDetails(provideGeoFenceRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    @Override
    public UnitsListPresenter unitsListPresenter() {
      // Ten collaborators, one of them the item repository itself. That is the same cached
      // instance the wrapped use cases receive.
      return new UnitsListPresenter(getGetUnitsWithStates(), getUpdateSessionItems(), provideEventSubscriberProvider.get(), provideItemRepositoryProvider.get(), appNavigator(), NavigatorModule_ProvideIntentNavigatorFactory.proxyProvideIntentNavigator(navigatorModule), getListenEvents(), getIsLocatorAvailable(), getAnalyticsPostEvent(), getIsReportExecuting());
    }

    private GetCommand getGetCommand() {
      return new GetCommand(provideCommandRepositoryProvider.get(), provideItemRepositoryProvider.get());
    }

    private UpdateGeoFenceDescription getUpdateGeoFenceDescription() {
      // Both constructor arguments resolve to the one cached geofence repository, so they are the
      // same instance.
      return new UpdateGeoFenceDescription(provideGeoFenceRepositoryProvider.get(), provideGeoFenceRepositoryProvider.get());
    }

    private UpdateSessionItems getUpdateSessionItems() {
      // Combines the item, session and item-state repositories, and is shared in kind by the list,
      // group and map presenters, each of which gets its own instance.
      return new UpdateSessionItems(provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get(), provideItemStateProvider.get());
    }

    private RemoveAccount getRemoveAccount() {
      return new RemoveAccount(provideAuthRepositoryProvider.get(), getAccountRepository());
    }

    @Override
    public UnitPresenter getUnitPresenter() {
      // Eleven collaborators; GetUnitInfoTab and SetUnitInfoTab both use the session repository,
      // so tab state is read and written through one instance.
      return new UnitPresenter(getGetAllUnitsWithState(), provideEventSubscriberProvider.get(), getGetUnitTrack(), getGetUnitWithState(), getIsLocatorAvailable(), NavigatorModule_ProvideIntentNavigatorFactory.proxyProvideIntentNavigator(navigatorModule), getAnalyticsPostEvent(), getGetUnitInfoTab(), getSetUnitInfoTab(), appNavigator(), getIsReportExecuting());
    }

    @Override
    public CommandsListPresenter getCommandsListPresenter() {
      // Listing and executing commands both wrap the one cached command repository.
      return new CommandsListPresenter(getGetCommandsList(), getExecuteCommand(), getAnalyticsPostEvent(), appNavigator());
    }

    private GetUnitWithState getGetUnitWithState() {
      return new GetUnitWithState(provideItemRepositoryProvider.get(), provideReportsRepositoryProvider.get());
    }

    private UpdatePushes getUpdatePushes() {
      return new UpdatePushes(provideNotificationRepositoryProvider.get());
    }

    private CreateLocatorToken getCreateLocatorToken() {
      return new CreateLocatorToken(provideAuthRepositoryProvider.get());
    }

    private ExecuteCommand getExecuteCommand() {
      return new ExecuteCommand(provideCommandRepositoryProvider.get());
    }

    @Override
    public DashboardGeoFencesPresenter dashboardGeoFencesPresenter() {
      return new DashboardGeoFencesPresenter(getGetDashboardGeoFences(), appNavigator(), provideEventSubscriberProvider.get(), getAnalyticsPostEvent(), getListenEvents());
    }

    private GetGeoFences getGetGeoFences() {
      return new GetGeoFences(provideGeoFenceRepositoryProvider.get());
    }

    private UpdateNotification getUpdateNotification() {
      return new UpdateNotification(provideNotificationRepositoryProvider.get());
    }

    private GetCommandsList getGetCommandsList() {
      return new GetCommandsList(provideCommandRepositoryProvider.get(), provideItemRepositoryProvider.get());
    }

    private GetUnreadNotificationNames getGetUnreadNotificationNames() {
      return new GetUnreadNotificationNames(provideNotificationRepositoryProvider.get());
    }

    @Override
    public NotificationsTriggerTypePresenter getNotificationsTriggerTypePresenter() {
      return new NotificationsTriggerTypePresenter(appNavigator());
    }

    private UpdateSensorsInfo getUpdateSensorsInfo() {
      return new UpdateSensorsInfo(provideEventsRepositoryProvider.get());
    }

    private GetReportsSettings getGetReportsSettings() {
      return new GetReportsSettings(provideReportsRepositoryProvider.get());
    }

    /**
     * Public, and also called by most presenter getters. Every call asks the navigator module
     * again, so whether callers share one navigator depends on that module.
     */
    @Override
    public AppNavigator appNavigator() {
      return NavigatorModule_ProvideAppNavigatorFactory.proxyProvideAppNavigator(navigatorModule);
    }

    @Override
    public void inject(final LocalExpirationAlertController controller) {
      // Sets one member, SetDateOfLocalExpirationAlertShown, which uses the session repository.
      injectLocalExpirationAlertController(controller);
    }

    @Override
    public void inject(SingleLoginController controller) {
    }

    @Override
    public RootPresenter getRootPresenter() {
      // Twenty collaborators, the most in this component. Besides interactors it takes the event
      // subscriber, the navigator, and the app settings local source directly, which is the same
      // instance the repositories read.
      return new RootPresenter(getListenEvents(), getIsFirstStart(), getCheckWhatsNew(), getSetIsFirstStart(), provideEventSubscriberProvider.get(), getCheckAccountExpiration(), getLoadSettings(), getGetUserMessages(), appNavigator(), provideappSettingsLocalProvider.get(), getSetMessageRead(), getCheckPushes(), getRegisterPushes(), getUpdatePushes(), getUpdateFcmToken(), getGetWialonLocalExpiredDate(), getGetUnreadNotifications(), getMigrateSettingsIfNeeded(), getGetLocalExpirationInfo(), getAnalyticsPostEvent());
    }

    @Override
    public MapPresenter getMapPresenter() {
      // Shares GetAllUnits, ListenLocation and GetLocation with BaseMapPresenter, but each
      // presenter gets its own instances.
      return new MapPresenter(provideEventSubscriberProvider.get(), appNavigator(), getGetAllUnits(), getListenLocation(), getGetLocation(), NavigatorModule_ProvideIntentNavigatorFactory.proxyProvideIntentNavigator(navigatorModule), getUpdateSessionItems(), getGetMonitoringTab());
    }

    @Override
    public SettingsPresenter settingsPresenter() {
      // Five push-related use cases (register, update, unregister, FCM token, check) all sit over
      // the notification or app settings repositories.
      return new SettingsPresenter(getLoadSettings(), getGetUser(), getCheckAccountExpiration(), getRegisterPushes(), getUpdatePushes(), getUnregisterPushes(), getUpdateFcmToken(), getCheckPushes(), getGetUserMessages(), getApplyAppSettings(), NavigatorModule_ProvideIntentNavigatorFactory.proxyProvideIntentNavigator(navigatorModule), appNavigator(), provideEventSubscriberProvider.get());
    }

    @Override
    public void inject(ContentVisibilityController controller) {
      injectContentVisibilityController(controller);
    }

    @Override
    public void inject(AddressTextView view) {
      // Each view receives a new AddressTextViewPresenter.
      injectAddressTextView(view);
    }

    @Override
    public void inject(MainActivity mainActivity) {
    }

    @Override
    public MainPresenter getMainPresenter() {
      // The only presenter here that receives both the event observable and the event subscriber.
      return new MainPresenter(provideEventObservableProvider.get(), provideEventSubscriberProvider.get(), getLoadSettings());
    }

    @Override
    public MainContentPresenter getMainContentPresenter() {
      return new MainContentPresenter(getGetMonitoringTab(), getSetMonitoringTab(), appNavigator());
    }

    @Override
    public GroupsPresenter groupsPresenter() {
      // Nine collaborators, built new per call over the same item, session, command and reports
      // repositories as the units list.
      return new GroupsPresenter(getGetGroupedUnitsWithState(), getUpdateSessionItems(), provideEventSubscriberProvider.get(), getListenEvents(), appNavigator(), getAnalyticsPostEvent(), getIsLocatorAvailable(), NavigatorModule_ProvideIntentNavigatorFactory.proxyProvideIntentNavigator(navigatorModule), getIsReportExecuting());
    }

    @Override
    public BaseMapPresenter baseMapPresenter() {
      return new BaseMapPresenter(getLoadSettings(), provideEventSubscriberProvider.get(), getListenLocation(), getGetLocation(), getApplyAppSettings(), getGetAllUnits());
    }

    @Override
    public CommandPresenter commandsPresenter() {
      return new CommandPresenter(getGetCommand(), getExecuteCommand(), getAnalyticsPostEvent());
    }

    @Override
    public ReportsPresenter getReportsPresenter() {
      // Eleven collaborators, including the event observable as well as the subscriber.
      // Generation, checking and fetching of reports all go through the one reports repository.
      return new ReportsPresenter(provideEventSubscriberProvider.get(), getGetServerTimeWithZone(), getGenerateReport(), getGetTemplates(), getSearchUnits(), getSearchGroups(), getGetReport(), appNavigator(), getCheckReport(), getAnalyticsPostEvent(), provideEventObservableProvider.get());
    }

    @Override
    public ReportViewerPresenter getReportViewerPresenter() {
      // Needs only report generation and the intent navigator.
      return new ReportViewerPresenter(getGenerateReport(), NavigatorModule_ProvideIntentNavigatorFactory.proxyProvideIntentNavigator(navigatorModule));
    }

    @Override
    public TriggerTypeSettingsPresenter getTriggerTypeSettingsPresenter() {
      return new TriggerTypeSettingsPresenter(appNavigator());
    }

    private SearchGroups getSearchGroups() {
      return new SearchGroups(provideItemRepositoryProvider.get());
    }

    @Override
    public TriggerTypeGeoFencePresenter getTriggerTypeGeoFencePresenter() {
      return new TriggerTypeGeoFencePresenter(getGetGeoFences());
    }

    @Override
    public GeoFencesPresenter getGeoFencesPresenter() {
      // Ten collaborators. The two CRUD permission checks read the settings repository, while the
      // geofence operations use the geofence and session repositories.
      return new GeoFencesPresenter(appNavigator(), getGetGeoFencesWithVisibility(), getChangeGeoFenceVisibility(), getDeleteGeoFence(), getCanCrudGeoFences(), getCanCrudNotification(), getLoadGeoFenceDetails(), getCopyGeoFence(), getAnalyticsPostEvent(), provideEventSubscriberProvider.get());
    }

    private GetDashboardMotionTypes getGetDashboardMotionTypes() {
      return new GetDashboardMotionTypes(provideItemRepositoryProvider.get(), provideCommandRepositoryProvider.get(), provideReportsRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    @Override
    public WhatsNewPresenter getWhatsNewPresenter() {
      return new WhatsNewPresenter(appNavigator());
    }

    /**
     * Field injection happens after construction, so any code in SetActiveAccount that reads the
     * account repository must run after this returns.
     */
    private SetActiveAccount injectSetActiveAccount(SetActiveAccount instance) {
      SetActiveAccount_MembersInjector.injectAccountRepository(instance, getAccountRepository());
      return instance;
    }

    private SetIsFirstStart getSetIsFirstStart() {
      return new SetIsFirstStart(provideAppSettingsRepositoryProvider.get());
    }

    @Override
    public NotificationSettingsPresenter getNotificationSettingsPresenter() {
      // Nine collaborators; the geofence list for trigger setup comes from a separate GetGeoFences
      // instance.
      return new NotificationSettingsPresenter(getGetNotificationsTemplates(), getEnableNotification(), getCreateNotification(), getGetGeoFences(), appNavigator(), getCheckPushes(), getCanCrudNotification(), getGetCurrentResourceMeasure(), provideEventSubscriberProvider.get());
    }

    @Override
    public NotificationEditPresenter getNotificationEditPresenter() {
      // Deleting, updating and listing geofences each get a new use case per presenter.
      return new NotificationEditPresenter(getDeleteNotification(), getUpdateNotification(), getGetGeoFences(), appNavigator());
    }

    @Override
    public NavigationMenuSettingsPresenter navigationMenuSettingsPresenter() {
      return new NavigationMenuSettingsPresenter();
    }

    @Override
    public TemplatesPresenter getTemplatesPresenter() {
      // Template loading shares the reports repository with the reports screen.
      return new TemplatesPresenter(getGetTemplates(), provideEventSubscriberProvider.get());
    }

    private GetHardwareType getGetHardwareType() {
      return new GetHardwareType(provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private CanCrudGeoFences getCanCrudGeoFences() {
      return new CanCrudGeoFences(provideSettingsRepositoryProvider.get());
    }

    private UpdateMonitoringGroups getUpdateMonitoringGroups() {
      return new UpdateMonitoringGroups(provideItemRepositoryProvider.get(), provideBatchRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private AddressTextView injectAddressTextView(AddressTextView instance) {
      // Sets the one presenter field on the view and returns the same view.
      AddressTextView_MembersInjector.injectUnitViewPresenter(instance, getAddressTextViewPresenter());
      return instance;
    }

    private ContentVisibilityController injectContentVisibilityController(
        ContentVisibilityController instance) {
      // Builds a new visibility presenter per injection, so two controllers never share one.
      ContentVisibilityController_MembersInjector.injectVisibilityPresenter(instance, getContentVisibilityPresenter());
      return instance;
    }

    private LocalExpirationAlertController injectLocalExpirationAlertController(
        LocalExpirationAlertController instance) {
      LocalExpirationAlertController_MembersInjector.injectSetDateOfLocalExpirationAlertShown(instance, getSetDateOfLocalExpirationAlertShown());
      return instance;
    }

    @Override
    public InfoMessageDetailsPresenter infoMessageDetailsPresenter() {
      return new InfoMessageDetailsPresenter(getGetServerTimeWithZone());
    }

    @Override
    public RingtoneListPresenter getRingtoneListPresenter() {
      return new RingtoneListPresenter(appNavigator());
    }

    @Override
    public ActiveScreenSettingsPresenter getActiveScreenSettingsPresenter() {
      return new ActiveScreenSettingsPresenter(appNavigator());
    }

    private AccountRepository getAccountRepository() {
      // Asks the activity module for the activity, then passes it to the module's account
      // repository method. Nothing is cached in this component, so each call repeats both module
      // calls.
      return ActivityModule_ProvideAccountRepositoryFactory.proxyProvideAccountRepository(activityModule, ActivityModule_ProvidesActivityFactory.proxyProvidesActivity(activityModule));
    }

    private GetDashboardConnectionStates getGetDashboardConnectionStates() {
      return new GetDashboardConnectionStates(provideItemRepositoryProvider.get(), provideCommandRepositoryProvider.get(), provideReportsRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    /**
     * Copies both module references, so later setter calls on the builder cannot affect this
     * component.
     */
    private void initialize(ActivityComponentBuilder builder) {
      this.navigatorModule = builder.navigatorModule;
      this.activityModule = builder.activityModule;
    }

    @Override
    public SelectUnitsPresenter getSelectUnitsPresenter() {
      // Both searches wrap the one cached item repository.
      return new SelectUnitsPresenter(getSearchUnits(), getSearchGroups());
    }
  }

  /**
   * Collects the four root modules. Only AppModule has no default value.
   */
  public static final class Builder {
    private AppModule appModule;

    private DataSourceModule dataSourceModule;

    private EventFactoryModule eventFactoryModule;

    private RepositoriesModule repositoriesModule;

    private Builder() {
    }

    /**
     * Example: a builder given only an AppModule ends up with three new default modules, and a
     * second build on the same builder reuses them. A builder with no AppModule throws an
     * IllegalStateException naming com.jalberix.wialon.di.module.AppModule.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (repositoriesModule == null) {
        this.repositoriesModule = new RepositoriesModule();
      }
      if (dataSourceModule == null) {
        this.dataSourceModule = new DataSourceModule();
      }
      if (eventFactoryModule == null) {
        this.eventFactoryModule = new EventFactoryModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module fails immediately with NullPointerException, before build's checks.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder eventFactoryModule(EventFactoryModule eventFactoryModule) {
      // Overrides the default event factory module that build would otherwise create.
      this.eventFactoryModule = Preconditions.checkNotNull(eventFactoryModule);
      return this;
    }

    public Builder repositoriesModule(RepositoriesModule repositoriesModule) {
      // Overrides the default repositories module that build would otherwise create.
      this.repositoriesModule = Preconditions.checkNotNull(repositoriesModule);
      return this;
    }

    public Builder dataSourceModule(DataSourceModule dataSourceModule) {
      // Overrides the default data source module that build would otherwise create.
      this.dataSourceModule = Preconditions.checkNotNull(dataSourceModule);
      return this;
    }
  }
}
