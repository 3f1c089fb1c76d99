/*
 * Builds a GisRepository on demand. It takes one instance from each of four Providers and passes
 * them to RepositoriesModule.provideGisRepository. The module and Providers are set once, through
 * the constructor or the static create method. get() then resolves them again on every call, so
 * the class holds no repository of its own. The static proxy method makes the same module call
 * with instances the caller already holds, and both paths reject a null result with a
 * NullPointerException carrying the message shown.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.data.repository.gis.GisRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.GisRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideGisRepositoryFactory implements Factory<GisRepository> {
  private final RepositoriesModule module;

  private final Provider<GisLocal> gisLocalProvider;

  private final Provider<GisRemote> gisRemoteProvider;

  /**
   * Named sessionProvider but typed as a Provider of SessionLocal; it fills the third argument of
   * the module call.
   */
  private final Provider<SessionLocal> sessionProvider;

  private final Provider<EventObservable> eventObservableProvider;

  public RepositoriesModule_ProvideGisRepositoryFactory(
      RepositoriesModule module,
      Provider<GisLocal> gisLocalProvider,
      Provider<GisRemote> gisRemoteProvider,
      Provider<SessionLocal> sessionProvider,
      Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.gisLocalProvider = gisLocalProvider;
    this.gisRemoteProvider = gisRemoteProvider;
    this.sessionProvider = sessionProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  /**
   * Each call asks every Provider for an instance and calls the module again; whether the same
   * repository comes back depends on the module and Providers, not on this class.
   */
  @Override
  public GisRepository get() {
    // Arguments are evaluated left to right, GIS local first and event observable last, so a
    // Provider that throws stops get() before the module runs.
    return Preconditions.checkNotNull(
        module.provideGisRepository(
            gisLocalProvider.get(), gisRemoteProvider.get(), sessionProvider.get(), eventObservableProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor; it stores the arguments without checking them, so a null
   * Provider fails only later, inside get().
   */
  public static RepositoriesModule_ProvideGisRepositoryFactory create(
      RepositoriesModule module,
      Provider<GisLocal> gisLocalProvider,
      Provider<GisRemote> gisRemoteProvider,
      Provider<SessionLocal> sessionProvider,
      Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideGisRepositoryFactory(module, gisLocalProvider, gisRemoteProvider, sessionProvider, eventObservableProvider);
  }

  /**
   * Skips the Providers entirely: the caller supplies resolved instances, and the only thing added
   * is the null check on the module's result.
   */
  public static GisRepository proxyProvideGisRepository(
      RepositoriesModule instance,
      GisLocal gisLocal,
      GisRemote gisRemote,
      SessionLocal session,
      EventObservable eventObservable) {
    return Preconditions.checkNotNull(
        instance.provideGisRepository(gisLocal, gisRemote, session, eventObservable),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
