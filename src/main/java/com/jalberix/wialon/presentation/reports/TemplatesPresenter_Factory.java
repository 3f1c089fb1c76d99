/*
 * Produces TemplatesPresenter instances from a GetTemplates provider and an EventSubscriber
 * provider, resolving both afresh on each get() call.
 */
package com.jalberix.wialon.presentation.reports;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.reports.GetTemplates;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemplatesPresenter_Factory implements Factory<TemplatesPresenter> {
  private final Provider<GetTemplates> getTemplatesProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  public TemplatesPresenter_Factory(
      Provider<GetTemplates> getTemplatesProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.getTemplatesProvider = getTemplatesProvider;
    this.subscriberProvider = subscriberProvider;
  }

  @Override
  public TemplatesPresenter get() {
    // The templates interactor comes first and the subscriber second, matching the
    // TemplatesPresenter constructor. Each call yields a distinct presenter.
    return new TemplatesPresenter(
        getTemplatesProvider.get(),
        subscriberProvider.get());
  }

  /**
   * A static alternative to the constructor with the same argument order. It stores the providers
   * and resolves nothing.
   */
  public static TemplatesPresenter_Factory create(
      Provider<GetTemplates> getTemplatesProvider,
      Provider<EventSubscriber> subscriberProvider) {
    return new TemplatesPresenter_Factory(getTemplatesProvider, subscriberProvider);
  }
}
