/*
 * Creates FeaturesInitializer objects, which take no dependencies, so one shared factory instance
 * serves every caller.
 */
package com.jalberix.wialon.initializer;

import dagger.internal.Factory;

public final class FeaturesInitializer_Factory implements Factory<FeaturesInitializer> {
  private static final FeaturesInitializer_Factory INSTANCE = new FeaturesInitializer_Factory();

  @Override
  public FeaturesInitializer get() {
    return new FeaturesInitializer();
  }

  public static FeaturesInitializer_Factory create() {
    // Hands out the shared instance instead of a new factory.
    return INSTANCE;
  }
}
