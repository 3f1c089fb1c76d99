/*
 * Fills the visibilityPresenter field of a ContentVisibilityController that has already been
 * built. injectMembers pulls one presenter from the stored provider and passes it to the static
 * helper, which assigns the field directly.
 */
package com.jalberix.wialon.presentation.main.visibility;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentVisibilityController_MembersInjector
    implements MembersInjector<ContentVisibilityController> {
  private final Provider<ContentVisibilityPresenter> visibilityPresenterProvider;

  public ContentVisibilityController_MembersInjector(
      Provider<ContentVisibilityPresenter> visibilityPresenterProvider) {
    this.visibilityPresenterProvider = visibilityPresenterProvider;
  }

  @Override
  public void injectMembers(ContentVisibilityController instance) {
    injectVisibilityPresenter(instance, visibilityPresenterProvider.get());
  }

  public static MembersInjector<ContentVisibilityController> create(
      Provider<ContentVisibilityPresenter> visibilityPresenterProvider) {
    return new ContentVisibilityController_MembersInjector(visibilityPresenterProvider);
  }

  /**
   * Writes straight into the field, so it needs package access to visibilityPresenter and replaces
   * any value already there. A caller that already holds a presenter can use it without a
   * provider.
   */
  public static void injectVisibilityPresenter(
      ContentVisibilityController instance,
      ContentVisibilityPresenter visibilityPresenter) {
    instance.visibilityPresenter = visibilityPresenter;
  }
}
