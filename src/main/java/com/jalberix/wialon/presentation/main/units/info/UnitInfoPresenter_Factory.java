/*
 * Supplies UnitInfoPresenter objects. The constructor keeps five providers, and get() resolves all
 * of them and hands the values to the presenter constructor in a fixed order: subscriber, unit
 * lookup, sensor update, hardware type, then initialization. Each get() produces a distinct
 * presenter, and whether the underlying dependencies are shared depends only on how the providers
 * were set up.
 */
package com.jalberix.wialon.presentation.main.units.info;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetHardwareType;
import com.jalberix.wialon.domain.interactor.GetUnitWithState;
import com.jalberix.wialon.domain.interactor.UnitInfoInitialization;
import com.jalberix.wialon.domain.interactor.UpdateSensorsInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitInfoPresenter_Factory implements Factory<UnitInfoPresenter> {
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<GetUnitWithState> getUnitProvider;

  private final Provider<UpdateSensorsInfo> updateSensorsInfoProvider;

  private final Provider<GetHardwareType> getHardwareProvider;

  private final Provider<UnitInfoInitialization> prepareUnitInfoProvider;

  public UnitInfoPresenter_Factory(
      Provider<EventSubscriber> subscriberProvider,
      Provider<GetUnitWithState> getUnitProvider,
      Provider<UpdateSensorsInfo> updateSensorsInfoProvider,
      Provider<GetHardwareType> getHardwareProvider,
      Provider<UnitInfoInitialization> prepareUnitInfoProvider) {
    this.subscriberProvider = subscriberProvider;
    this.getUnitProvider = getUnitProvider;
    this.updateSensorsInfoProvider = updateSensorsInfoProvider;
    this.getHardwareProvider = getHardwareProvider;
    this.prepareUnitInfoProvider = prepareUnitInfoProvider;
  }

  @Override
  public UnitInfoPresenter get() {
    // Every call resolves all five providers before the constructor runs. A failure in any one of
    // them, for example the subscriber provider, means no presenter is returned.
    return new UnitInfoPresenter(
        subscriberProvider.get(),
        getUnitProvider.get(),
        updateSensorsInfoProvider.get(),
        getHardwareProvider.get(),
        prepareUnitInfoProvider.get());
  }

  /**
   * This gives the same wiring as the public constructor as a static entry point. The providers
   * are stored as given, without null checks.
   */
  public static UnitInfoPresenter_Factory create(
      Provider<EventSubscriber> subscriberProvider,
      Provider<GetUnitWithState> getUnitProvider,
      Provider<UpdateSensorsInfo> updateSensorsInfoProvider,
      Provider<GetHardwareType> getHardwareProvider,
      Provider<UnitInfoInitialization> prepareUnitInfoProvider) {
    return new UnitInfoPresenter_Factory(
        subscriberProvider,
        getUnitProvider,
        updateSensorsInfoProvider,
        getHardwareProvider,
        prepareUnitInfoProvider);
  }
}
