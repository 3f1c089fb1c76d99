/*
 * Hands out the Activity held by ActivityModule through get or the static proxyProvidesActivity,
 * and both reject a null result with a NullPointerException.
 */
package com.jalberix.wialon.di.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityModule_ProvidesActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // No provider is involved, so every call asks the module again and returns whatever
    // providesActivity gives at that moment.
    return Preconditions.checkNotNull(module.providesActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityModule_ProvidesActivityFactory create(ActivityModule module) {
    return new ActivityModule_ProvidesActivityFactory(module);
  }

  public static Activity proxyProvidesActivity(ActivityModule instance) {
    return Preconditions.checkNotNull(instance.providesActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
