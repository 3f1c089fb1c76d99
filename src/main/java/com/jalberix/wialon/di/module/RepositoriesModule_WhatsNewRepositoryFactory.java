/*
 * Supplies a WhatsNewRepository by handing the WhatsNewLocal taken from its provider to the
 * module's whatsNewRepository method. The static proxy applies the non-null check.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal;
import com.jalberix.wialon.domain.repository.WhatsNewRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_WhatsNewRepositoryFactory implements Factory<WhatsNewRepository> {
  private final RepositoriesModule module;

  private final Provider<WhatsNewLocal> whatsNewLocalProvider;

  public RepositoriesModule_WhatsNewRepositoryFactory(RepositoriesModule module,
      Provider<WhatsNewLocal> whatsNewLocalProvider) {
    this.module = module;
    this.whatsNewLocalProvider = whatsNewLocalProvider;
  }

  @Override
  public WhatsNewRepository get() {
    // The local store is fetched from its provider on every call, so each get call rebuilds the
    // repository through the module.
    return proxyWhatsNewRepository(module, whatsNewLocalProvider.get());
  }

  public static RepositoriesModule_WhatsNewRepositoryFactory create(RepositoriesModule module,
      Provider<WhatsNewLocal> whatsNewLocalProvider) {
    return new RepositoriesModule_WhatsNewRepositoryFactory(module, whatsNewLocalProvider);
  }

  public static WhatsNewRepository proxyWhatsNewRepository(RepositoriesModule instance,
      WhatsNewLocal whatsNewLocal) {
    // checkNotNull throws a NullPointerException with this message if whatsNewRepository returns
    // null.
    return Preconditions.checkNotNull(instance.whatsNewRepository(whatsNewLocal), "Cannot return null from a non-@Nullable @Provides method");
  }
}
