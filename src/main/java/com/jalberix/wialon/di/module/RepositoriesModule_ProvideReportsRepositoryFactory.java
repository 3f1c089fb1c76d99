/*
 * Builds the ReportsRepository binding for Dagger. The factory holds the RepositoriesModule and
 * seven Providers, and each get call pulls one instance from every provider and hands them to the
 * module's provideReportsRepository. The constructor and the static create method only store
 * references, so no dependency is resolved until get runs. The static proxy lets a caller that
 * already has resolved dependencies invoke the module directly, with the same null check.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.reports.ReportsLocal;
import com.jalberix.wialon.data.repository.reports.ReportsRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideReportsRepositoryFactory implements Factory<ReportsRepository> {
  private final RepositoriesModule module;

  private final Provider<ReportsRemote> remoteProvider;

  private final Provider<ReportsLocal> localProvider;

  private final Provider<SessionLocal> sessionProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<BatchRemote> batchRemoteProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<EventObservable> observableProvider;

  /**
   * Only stores the providers; none of them is queried here, so building the factory never forces
   * creation of the remotes, locals or observable.
   */
  public RepositoriesModule_ProvideReportsRepositoryFactory(RepositoriesModule module,
      Provider<ReportsRemote> remoteProvider, Provider<ReportsLocal> localProvider,
      Provider<SessionLocal> sessionProvider, Provider<ItemLocal> itemLocalProvider,
      Provider<BatchRemote> batchRemoteProvider, Provider<ItemRemote> itemRemoteProvider,
      Provider<EventObservable> observableProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
    this.sessionProvider = sessionProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.batchRemoteProvider = batchRemoteProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.observableProvider = observableProvider;
  }

  @Override
  public ReportsRepository get() {
    // Every provider is queried on each call and nothing is cached here, so whether the parts are
    // shared or new depends on those providers. The argument order must match the module method's
    // parameter order, because several parameters could otherwise be swapped without notice.
    return proxyProvideReportsRepository(module, remoteProvider.get(), localProvider.get(), sessionProvider.get(), itemLocalProvider.get(), batchRemoteProvider.get(), itemRemoteProvider.get(), observableProvider.get());
  }

  public static RepositoriesModule_ProvideReportsRepositoryFactory create(
      RepositoriesModule module, Provider<ReportsRemote> remoteProvider,
      Provider<ReportsLocal> localProvider, Provider<SessionLocal> sessionProvider,
      Provider<ItemLocal> itemLocalProvider, Provider<BatchRemote> batchRemoteProvider,
      Provider<ItemRemote> itemRemoteProvider, Provider<EventObservable> observableProvider) {
    return new RepositoriesModule_ProvideReportsRepositoryFactory(module, remoteProvider, localProvider, sessionProvider, itemLocalProvider, batchRemoteProvider, itemRemoteProvider, observableProvider);
  }

  public static ReportsRepository proxyProvideReportsRepository(RepositoriesModule instance,
      ReportsRemote remote, ReportsLocal local, SessionLocal sessionLocal, ItemLocal itemLocal,
      BatchRemote batchRemote, ItemRemote itemRemote, EventObservable observable) {
    // A null from provideReportsRepository makes checkNotNull throw a NullPointerException with
    // this message instead of handing null to dependents.
    return Preconditions.checkNotNull(instance.provideReportsRepository(remote, local, sessionLocal, itemLocal, batchRemote, itemRemote, observable), "Cannot return null from a non-@Nullable @Provides method");
  }
}
