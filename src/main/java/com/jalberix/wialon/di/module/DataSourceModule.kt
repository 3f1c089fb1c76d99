/*
 * Builds the local and remote data sources for the app graph from two factory objects: a
 * LocalCreator made from the Context and an argument-free RemoteCreator. Every provider is
 * @Singleton, so each factory and each source it makes is created once per component and then
 * shared by all injections. Each source is made the first time something asks for it and depends
 * only on its creator, so the providers can be reordered freely. Because of the scope, this module
 * can only be installed in a @Singleton-scoped component.
 */
package com.jalberix.wialon.di.module

import android.content.Context

import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.location.LocationProvider
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal
import com.jalberix.wialon.local.di.LocalCreator
import com.jalberix.wialon.remote.di.RemoteCreator

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DataSourceModule {

    // LOCAL CREATOR

    @Provides
    @Singleton
    fun provideLocalCreator(context: Context): LocalCreator {
        // The Context here is the one bound by AppModule, the Application, so this creator is not
        // tied to any single activity.
        return LocalCreator(context)
    }

    @Provides
    @Singleton
    fun provideItemLocal(localCreator: LocalCreator): ItemLocal {
        // Dagger caches the result, so makeItemLocal() runs at most once per component and every
        // later ItemLocal injection receives that first object.
        return localCreator.makeItemLocal()
    }

    @Provides
    @Singleton
    fun provideWhatsNewLocal(localCreator: LocalCreator): WhatsNewLocal {
        return localCreator.makeWhatsNewLocal()
    }

    @Provides
    @Singleton
    fun provideMigrationLocal(localCreator: LocalCreator): MigrationLocal {
        return localCreator.makeMigrationLocal()
    }

    @Provides
    @Singleton
    fun provideSessionLocal(localCreator: LocalCreator): SessionLocal {
        // SessionLocal and SessionRemote both come from this module but through different
        // creators. Nothing here links the two objects.
        return localCreator.makeSessionLocal()
    }

    @Provides
    @Singleton
    fun provideUserMessagesLocal(localCreator: LocalCreator): UserMessagesLocal {
        return localCreator.makeUserMessagesLocal()
    }

    /**
     * Dagger keys this binding by the GisLocal return type, not the method name, so every GisLocal
     * request receives it. A second provider returning GisLocal would fail as a duplicate binding.
     */
    @Provides
    @Singleton
    fun provideAddressCache(localCreator: LocalCreator): GisLocal {
        return localCreator.makeGisLocal()
    }

    @Provides
    @Singleton
    fun provideGeoFencesCache(localCreator: LocalCreator): GeoFenceLocal {
        return localCreator.makeGeoFenceLocal()
    }

    @Provides
    @Singleton
    fun provideCommandLocal(localCreator: LocalCreator): CommandLocal {
        return localCreator.makeCommandsLocal()
    }

    @Provides
    @Singleton
    fun provideReportsLocal(localCreator: LocalCreator): ReportsLocal {
        return localCreator.makeReportsLocal()
    }

    @Provides
    @Singleton
    fun provideappSettingsLocal(localCreator: LocalCreator): AppSettingsLocal {
        return localCreator.makeAppSettingsLocal()
    }

    @Provides
    @Singleton
    fun provideExpirationLocal(localCreator: LocalCreator): ExpirationLocal {
        return localCreator.makeExpirationLocal()
    }

    @Provides
    @Singleton
    fun provideLocationProvider(localCreator: LocalCreator): LocationProvider {
        return localCreator.makeLocationProvider()
    }

    @Provides
    @Singleton
    fun provideNotificationLocal(localCreator: LocalCreator): NotificationLocal {
        return localCreator.makeNotificationsLocal()
    }

    // REMOTE CREATOR

    @Provides
    @Singleton
    fun provideRemoteCreator(): RemoteCreator {
        // Takes no dependencies, so it can be built without Context. A single RemoteCreator is
        // shared by all the remote providers below.
        return RemoteCreator()
    }

    @Provides
    @Singleton
    fun provideBatchRemote(remoteCreator: RemoteCreator): BatchRemote {
        // Each remote source is made through that one RemoteCreator the first time it is requested
        // and is reused afterwards.
        return remoteCreator.makeBatchRemote()
    }

    @Provides
    @Singleton
    fun provideItemRemote(remoteCreator: RemoteCreator): ItemRemote {
        return remoteCreator.makeItemRemote()
    }

    @Provides
    @Singleton
    fun provideSessionRemote(remoteCreator: RemoteCreator): SessionRemote {
        return remoteCreator.makeSessionRemote()
    }

    @Provides
    @Singleton
    fun provideGisRemote(remoteCreator: RemoteCreator): GisRemote {
        return remoteCreator.makeGisRemote()
    }

    @Provides
    @Singleton
    fun provideEventsRemote(remoteCreator: RemoteCreator): EventsRemote {
        return remoteCreator.makeEventsRemote()
    }

    @Provides
    @Singleton
    fun provideHistoryRemote(remoteCreator: RemoteCreator): HistoryRemote {
        return remoteCreator.makeHistoryRemote()
    }

    @Provides
    @Singleton
    fun provideCommandsRemote(remoteCreator: RemoteCreator): CommandRemote {
        return remoteCreator.makeCommandsRemote()
    }

    @Provides
    @Singleton
    fun provideReportsRemote(remoteCreator: RemoteCreator): ReportsRemote {
        return remoteCreator.makeReportsRemote()
    }

    @Provides
    @Singleton
    fun provideNotificationRemote(remoteCreator: RemoteCreator): NotificationRemote {
        return remoteCreator.makeNotificationRemote()
    }

    @Provides
    @Singleton
    fun provideGeoFenceRemote(remoteCreator: RemoteCreator): GeoFenceRemote {
        return remoteCreator.makeGeoFenceRemote()
    }

    /**
     * The method name differs from the type, but Dagger matches only on the return type, so
     * ExpirationRemote injections resolve here.
     */
    @Provides
    @Singleton
    fun provideExpirationMessageRemote(remoteCreator: RemoteCreator): ExpirationRemote {
        return remoteCreator.makeExpirationMessageRemote()
    }
}
