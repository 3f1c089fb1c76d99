/*
 * Supplies the IntentNavigator from NavigatorModule.provideIntentNavigator, a method with no
 * inputs, turning a null return into a NullPointerException. The constructor and create only store
 * the module; the work happens in get() or in the static proxy.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorModule_ProvideIntentNavigatorFactory implements Factory<IntentNavigator> {
  private final NavigatorModule module;

  public NavigatorModule_ProvideIntentNavigatorFactory(NavigatorModule module) {
    this.module = module;
  }

  @Override
  public IntentNavigator get() {
    // Each call invokes the module method again; whether the same navigator comes back depends on
    // the module.
    return Preconditions.checkNotNull(
        module.provideIntentNavigator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NavigatorModule_ProvideIntentNavigatorFactory create(NavigatorModule module) {
    return new NavigatorModule_ProvideIntentNavigatorFactory(module);
  }

  /** Proxies {@link NavigatorModule#provideIntentNavigator()}. */
  public static IntentNavigator proxyProvideIntentNavigator(NavigatorModule instance) {
    return Preconditions.checkNotNull(
        instance.provideIntentNavigator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
