/*
 * Supplies CommonLoginPresenter instances, which take no constructor arguments.
 */
package com.jalberix.wialon.presentation.login;

import dagger.internal.Factory;

public final class CommonLoginPresenter_Factory implements Factory<CommonLoginPresenter> {

  /**
   * The factory holds no state, so one shared instance can serve every caller of create.
   */
  private static final CommonLoginPresenter_Factory INSTANCE = new CommonLoginPresenter_Factory();

  /**
   * Still builds a new presenter on each call.
   */
  @Override
  public CommonLoginPresenter get() {
    return new CommonLoginPresenter();
  }

  public static CommonLoginPresenter_Factory create() {
    return INSTANCE;
  }
}
