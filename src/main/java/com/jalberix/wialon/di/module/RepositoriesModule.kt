/*
 * Binds each domain repository interface to its data-layer implementation for Dagger. The
 * implementations are built from local and remote sources taken from the graph, along with Context
 * and EventObservable. Each provider is marked @Singleton, so a component that installs this
 * module creates at most one instance of each repository. Bindings such as SessionLocal,
 * ItemLocal, BatchRemote and EventObservable are passed into many repositories at once. No
 * provider calls another directly: Dagger orders construction from the parameter types. For
 * example, AnalyticsRepository is built before the item-state, item and batch repositories that
 * take it, and PeriodicWorker before ItemStateDataRepository.
 */
package com.jalberix.wialon.di.module

import android.content.Context

import com.jalberix.wialon.data.repository.MapLayersRepositoryImpl
import com.jalberix.wialon.data.repository.SettingsDataRepository
import com.jalberix.wialon.data.repository.analytics.AnalyticsDataRepository
import com.jalberix.wialon.data.repository.application.AppSettingsDataRepository
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchDataRepository
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.command.CommandDataRepository
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.events.EventsDataRepository
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.expiration.ExpirationInfoRepositoryImpl
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceDataRepository
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.data.repository.gis.GisRepositoryImpl
import com.jalberix.wialon.data.repository.history.HistoryDataRepository
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.data.repository.item.ItemDataRepository
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.item.ItemStateDataRepository
import com.jalberix.wialon.data.repository.location.LocationDataRepository
import com.jalberix.wialon.data.repository.location.LocationProvider
import com.jalberix.wialon.data.repository.migration.MigrationDataRepository
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.data.repository.notification.NotificationDataRepository
import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.reports.ReportsDataRepository
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.data.repository.session.SessionDataRepository
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.repository.usermessages.UserMessagesRepositoryImpl
import com.jalberix.wialon.data.repository.whatsnew.WhatNewDataRepository
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal
import com.jalberix.wialon.data.updater.PeriodicWorker
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.EventsRepository
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.GisRepository
import com.jalberix.wialon.domain.repository.HistoryRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ItemStateRepository
import com.jalberix.wialon.domain.repository.LocationRepository
import com.jalberix.wialon.domain.repository.MapLayersRepository
import com.jalberix.wialon.domain.repository.MigrationRepository
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.SettingsRepository
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import com.jalberix.wialon.domain.repository.WhatsNewRepository
import com.jalberix.wialon.remote.di.AnalyticsCreator

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Including DataSourceModule means any component that installs this module also gets the Local and
 * Remote source bindings that the providers below take as parameters.
 */
@Module(includes = [(DataSourceModule::class)])
class RepositoriesModule {

    /**
     * The single PeriodicWorker instance is injected, within this module, only into
     * ItemStateDataRepository.
     */
    @Provides
    @Singleton
    fun providePeriodicWorker(): PeriodicWorker = PeriodicWorker()

    /**
     * Dagger matches parameters by type, so their order here is free, but the constructor call is
     * positional. Here batchRemote is passed before observable, the reverse of the parameter list.
     * When editing, follow the constructor's order, not this list.
     */
    @Provides
    @Singleton
    fun provideSettingsRepository(
        context: Context,
        sessionLocal: SessionLocal,
        appSettingsLocal: AppSettingsLocal,
        observable: EventObservable,
        batchRemote: BatchRemote
    ): SettingsRepository =
        SettingsDataRepository(context, sessionLocal, appSettingsLocal, batchRemote, observable)

    /**
     * Dagger keys the binding on the return type WhatsNewRepository, not on the method name, so
     * the missing provide prefix changes nothing.
     */
    @Provides
    @Singleton
    fun whatsNewRepository(
        whatsNewLocal: WhatsNewLocal
    ): WhatsNewRepository = WhatNewDataRepository(whatsNewLocal)

    @Provides
    @Singleton
    fun provideAppSettingsRepository(
        appSettingsLocal: AppSettingsLocal
    ): AppSettingsRepository =
        AppSettingsDataRepository(appSettingsLocal)

    /**
     * Takes eleven dependencies, including AnalyticsRepository from provideAnalyticsRepository and
     * the shared PeriodicWorker. Requesting ItemStateRepository therefore forces both of those
     * singletons to be created first. The arguments are passed in the same order as the
     * parameters.
     */
    @Provides
    @Singleton
    fun provideItemState(
        worker: PeriodicWorker,
        sessionLocal: SessionLocal,
        userMessagesLocal: UserMessagesLocal,
        sessionRemote: SessionRemote,
        appSettingsLocal: AppSettingsLocal,
        itemLocal: ItemLocal,
        itemRemote: ItemRemote,
        batchRemote: BatchRemote,
        eventObservable: EventObservable,
        geoFenceLocal: GeoFenceLocal,
        analyticsRepository: AnalyticsRepository
    ): ItemStateRepository =
        ItemStateDataRepository(
            worker,
            sessionLocal,
            userMessagesLocal,
            sessionRemote,
            appSettingsLocal,
            itemLocal,
            itemRemote,
            batchRemote,
            eventObservable,
            geoFenceLocal,
            analyticsRepository
        )

    /**
     * Despite the method name, this binds SessionRepository. It is the only provider here that
     * receives the reports and GIS local sources together with the session and item sources.
     */
    @Provides
    @Singleton
    fun provideAuthRepository(
        sessionLocal: SessionLocal,
        sessionRemote: SessionRemote,
        itemRemote: ItemRemote,
        itemLocal: ItemLocal,
        appSettingsLocal: AppSettingsLocal,
        gisLocal: GisLocal,
        geoFenceLocal: GeoFenceLocal,
        reportsLocal: ReportsLocal,
        eventObservable: EventObservable,
        batchRemote: BatchRemote
    ): SessionRepository =
        SessionDataRepository(
            sessionLocal, sessionRemote,
            itemRemote, itemLocal, appSettingsLocal, gisLocal,
            geoFenceLocal, reportsLocal,
            eventObservable,
            batchRemote
        )

    /**
     * The constructor order differs from the parameter list: itemRemote comes before itemLocal,
     * and geoFenceLocal sits between sessionRemote and userMessagesLocal. All arguments have
     * distinct types, so a wrong swap would fail to compile rather than wire the wrong object.
     */
    @Provides
    @Singleton
    fun provideItemRepository(
        itemLocal: ItemLocal,
        itemRemote: ItemRemote,
        sessionLocal: SessionLocal,
        appSettingsLocal: AppSettingsLocal,
        batchRemote: BatchRemote,
        sessionRemote: SessionRemote,
        userMessagesLocal: UserMessagesLocal,
        gisRemote: GisRemote,
        gisLocal: GisLocal,
        geoFenceLocal: GeoFenceLocal,
        eventObservable: EventObservable,
        analyticsRepository: AnalyticsRepository
    ): ItemRepository =
        ItemDataRepository(
            itemRemote, itemLocal,
            sessionLocal, appSettingsLocal,
            batchRemote, sessionRemote, geoFenceLocal, userMessagesLocal, gisRemote, gisLocal,
            eventObservable, analyticsRepository
        )

    /**
     * BatchDataRepository expects appSettingsLocal third and notificationRemote near the end,
     * unlike the parameter order. Together with the item and item-state repositories, this is one
     * of three repositories that share AnalyticsRepository and UserMessagesLocal.
     */
    @Provides
    @Singleton
    fun provideBatchRepository(
        batchRemote: BatchRemote,
        itemLocal: ItemLocal,
        itemRemote: ItemRemote,
        sessionLocal: SessionLocal,
        appSettingsLocal: AppSettingsLocal,
        sessionRemote: SessionRemote,
        userMessagesLocal: UserMessagesLocal,
        notificationRemote: NotificationRemote,
        geoFenceLocal: GeoFenceLocal,
        eventObservable: EventObservable,
        analyticsRepository: AnalyticsRepository
    ): BatchRepository =
        BatchDataRepository(
            batchRemote,
            itemLocal,
            appSettingsLocal,
            itemRemote,
            sessionLocal,
            userMessagesLocal,
            sessionRemote,
            geoFenceLocal,
            notificationRemote,
            eventObservable,
            analyticsRepository
        )

    /**
     * Has no dependencies, so the singleton is created with a plain constructor call the first
     * time it is requested.
     */
    @Provides
    @Singleton
    fun provideMapLayersRepository(): MapLayersRepository = MapLayersRepositoryImpl()

    /**
     * The SessionLocal parameter is named session here and in several later providers. The name
     * does not affect binding, only the type does.
     */
    @Provides
    @Singleton
    fun provideGisRepository(
        gisLocal: GisLocal,
        gisRemote: GisRemote,
        session: SessionLocal,
        eventObservable: EventObservable
    ): GisRepository = GisRepositoryImpl(gisLocal, gisRemote, session, eventObservable)

    /**
     * Events and history repositories both receive EventsRemote. Each also reads ItemLocal and
     * SessionLocal.
     */
    @Provides
    @Singleton
    fun provideEventsRepository(
        eventsRemote: EventsRemote,
        batchRemote: BatchRemote,
        itemLocal: ItemLocal,
        session: SessionLocal
    ): EventsRepository = EventsDataRepository(eventsRemote, batchRemote, itemLocal, session)


    /**
     * The parameter order matches the HistoryDataRepository constructor one to one.
     */
    @Provides
    @Singleton
    fun provideHistoryRepository(
        eventsRemote: EventsRemote,
        historyRemote: HistoryRemote,
        itemLocal: ItemLocal,
        session: SessionLocal
    ): HistoryRepository = HistoryDataRepository(eventsRemote, historyRemote, itemLocal, session)

    /**
     * The command repository is one of the few built without EventObservable.
     */
    @Provides
    @Singleton
    fun provideCommandRepository(
        remote: CommandRemote,
        local: CommandLocal,
        session: SessionLocal
    ): CommandRepository = CommandDataRepository(remote, local, session)

    /**
     * ReportsDataRepository takes local before remote, the reverse of the parameter list. The
     * other five arguments follow in the listed order.
     */
    @Provides
    @Singleton
    fun provideReportsRepository(
        remote: ReportsRemote,
        local: ReportsLocal,
        session: SessionLocal,
        itemLocal: ItemLocal,
        batchRemote: BatchRemote,
        itemRemote: ItemRemote,
        observable: EventObservable
    ): ReportsRepository = ReportsDataRepository(local, remote, session, itemLocal, batchRemote, itemRemote, observable)

    /**
     * Only this provider and provideMigrationRepository take NotificationLocal, while
     * NotificationRemote also feeds BatchDataRepository.
     */
    @Provides
    @Singleton
    fun provideNotificationRepository(
        remote: NotificationRemote,
        itemRemote: ItemRemote,
        session: SessionLocal,
        appSettingsLocal: AppSettingsLocal,
        notificationLocal: NotificationLocal,
        eventObservable: EventObservable,
        itemLocal: ItemLocal
    ): NotificationRepository = NotificationDataRepository(
        remote,
        itemRemote,
        session,
        appSettingsLocal,
        notificationLocal,
        eventObservable,
        itemLocal
    )

    /**
     * The geofence repository gets both GeoFenceRemote and GeoFenceLocal. Several other
     * repositories take only GeoFenceLocal.
     */
    @Provides
    @Singleton
    fun provideGeoFenceRepository(
        session: SessionLocal,
        eventObservable: EventObservable,
        geoFenceRemote: GeoFenceRemote,
        geoFenceLocal: GeoFenceLocal
    ): GeoFenceRepository = GeoFenceDataRepository(session, eventObservable, geoFenceRemote, geoFenceLocal)

    /**
     * LocationDataRepository combines LocationProvider with EventObservable and needs no session
     * or settings source.
     */
    @Provides
    @Singleton
    fun provideLocationRepository(
        locationProvider: LocationProvider,
        eventObservable: EventObservable
    ): LocationRepository = LocationDataRepository(locationProvider, eventObservable)

    /**
     * Needs only Context, so analytics can be built before any repository that depends on it.
     */
    @Provides
    @Singleton
    fun provideAnalyticsRepository(
        context: Context
    ): AnalyticsRepository {
        // The analytics remote is created inside this provider rather than injected. No other
        // binding can receive that instance, and because the provider is a singleton,
        // makeAnalyticsRemote runs at most once per component. The boolean is passed to
        // AnalyticsCreator unchanged.
        val analyticsRemote = AnalyticsCreator(
            context,
            true
        ).makeAnalyticsRemote()
        return AnalyticsDataRepository(analyticsRemote)
    }

    /**
     * Binds ExpirationInfoRepository; the word Message in the method name plays no part in the
     * binding.
     */
    @Provides
    @Singleton
    fun provideExpirationMessageRepository(
        sessionLocal: SessionLocal,
        expirationLocal: ExpirationLocal,
        expirationRemote: ExpirationRemote,
        eventObservable: EventObservable
    ): ExpirationInfoRepository = ExpirationInfoRepositoryImpl(
        sessionLocal,
        expirationLocal,
        expirationRemote,
        eventObservable
    )

    /**
     * The UserMessagesLocal binding passed here also reaches the item-state, item and batch
     * repositories.
     */
    @Provides
    @Singleton
    fun provideUserMessageseRepository(
        userMessagesLocal: UserMessagesLocal,
        eventObservable: EventObservable
    ): UserMessagesRepository =
        UserMessagesRepositoryImpl(userMessagesLocal, eventObservable)

    /**
     * Migration gets NotificationLocal alongside MigrationLocal and nothing from the session or
     * remote side.
     */
    @Provides
    @Singleton
    fun provideMigrationRepository(
        migrationLocal: MigrationLocal,
        notificationLocal: NotificationLocal
    ): MigrationRepository = MigrationDataRepository(migrationLocal, notificationLocal)
}
