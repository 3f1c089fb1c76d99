/*
 * Produces TriggerTypeParamInMessagePresenter instances, each built on demand with the
 * GetParametersMessages object taken from the stored provider.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit;

import com.jalberix.wialon.domain.interactor.GetParametersMessages;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TriggerTypeParamInMessagePresenter_Factory implements Factory<TriggerTypeParamInMessagePresenter> {
  /**
   * Named loadParametersMessagesProvider, though it supplies GetParametersMessages. It is read
   * once per get() call and never in the constructor.
   */
  private final Provider<GetParametersMessages> loadParametersMessagesProvider;

  public TriggerTypeParamInMessagePresenter_Factory(
      Provider<GetParametersMessages> loadParametersMessagesProvider) {
    this.loadParametersMessagesProvider = loadParametersMessagesProvider;
  }

  @Override
  public TriggerTypeParamInMessagePresenter get() {
    // Nothing is cached here, so two get() calls give two distinct presenters.
    return new TriggerTypeParamInMessagePresenter(
        loadParametersMessagesProvider.get());
  }

  public static TriggerTypeParamInMessagePresenter_Factory create(
      Provider<GetParametersMessages> loadParametersMessagesProvider) {
    return new TriggerTypeParamInMessagePresenter_Factory(loadParametersMessagesProvider);
  }
}
