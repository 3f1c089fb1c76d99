/*
 * Builds an AddressTextViewPresenter for dependency injection from a GetAddress and an
 * EventSubscriber. Both are taken from their providers on every get call, so each call makes a new
 * presenter with whatever the providers return at that moment.
 */
package com.jalberix.wialon.presentation.support.views;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetAddress;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressTextViewPresenter_Factory implements Factory<AddressTextViewPresenter> {
  private final Provider<GetAddress> getAddressProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  public AddressTextViewPresenter_Factory(Provider<GetAddress> getAddressProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.getAddressProvider = getAddressProvider;
    this.subscriberProvider = subscriberProvider;
  }

  @Override
  public AddressTextViewPresenter get() {
    return new AddressTextViewPresenter(getAddressProvider.get(), subscriberProvider.get());
  }

  /**
   * Static counterpart of the constructor. It only stores the providers and calls neither, so
   * nothing is resolved before get.
   */
  public static AddressTextViewPresenter_Factory create(Provider<GetAddress> getAddressProvider,
      Provider<EventSubscriber> subscriberProvider) {
    return new AddressTextViewPresenter_Factory(getAddressProvider, subscriberProvider);
  }
}
