/*
 * Supplies the AppNavigator returned by NavigatorModule.provideAppNavigator, which takes no
 * inputs, and throws NullPointerException if that method returns null. The static proxy applies
 * the same check to any NavigatorModule passed in.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorModule_ProvideAppNavigatorFactory implements Factory<AppNavigator> {
  private final NavigatorModule module;

  public NavigatorModule_ProvideAppNavigatorFactory(NavigatorModule module) {
    this.module = module;
  }

  @Override
  public AppNavigator get() {
    // Nothing is cached; each call reaches the module again.
    return Preconditions.checkNotNull(
            module.provideAppNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NavigatorModule_ProvideAppNavigatorFactory create(NavigatorModule module) {
    return new NavigatorModule_ProvideAppNavigatorFactory(module);
  }

  /** Proxies {@link NavigatorModule#provideAppNavigator()}. */
  public static AppNavigator proxyProvideAppNavigator(NavigatorModule instance) {
    return Preconditions.checkNotNull(
            instance.provideAppNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
