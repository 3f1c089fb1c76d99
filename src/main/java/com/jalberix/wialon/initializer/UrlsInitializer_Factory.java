/*
 * Creates UrlsInitializer objects with no dependencies; create() returns one shared factory, while
 * get() still builds a new UrlsInitializer each call.
 */
package com.jalberix.wialon.initializer;

import dagger.internal.Factory;

public final class UrlsInitializer_Factory implements Factory<UrlsInitializer> {
  private static final UrlsInitializer_Factory INSTANCE = new UrlsInitializer_Factory();

  @Override
  public UrlsInitializer get() {
    return new UrlsInitializer();
  }

  public static UrlsInitializer_Factory create() {
    return INSTANCE;
  }
}
