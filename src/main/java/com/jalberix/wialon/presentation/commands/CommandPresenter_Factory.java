/*
 * Supplies CommandPresenter instances through Dagger's Factory interface from three providers. On
 * each get() it asks every provider for a value and hands the values to the constructor in the
 * order it declares. The providers' own bindings decide whether those values are fresh or reused.
 */
package com.jalberix.wialon.presentation.commands;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.commands.ExecuteCommand;
import com.jalberix.wialon.domain.interactor.commands.GetCommand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommandPresenter_Factory implements Factory<CommandPresenter> {
  private final Provider<GetCommand> getCommandProvider;

  private final Provider<ExecuteCommand> executeCommandProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  public CommandPresenter_Factory(
      Provider<GetCommand> getCommandProvider,
      Provider<ExecuteCommand> executeCommandProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.getCommandProvider = getCommandProvider;
    this.executeCommandProvider = executeCommandProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  @Override
  public CommandPresenter get() {
    // The providers are asked on every call, so each get() returns a distinct CommandPresenter.
    return new CommandPresenter(getCommandProvider.get(), executeCommandProvider.get(), analyticsPostEventProvider.get());
  }

  public static CommandPresenter_Factory create(
      Provider<GetCommand> getCommandProvider,
      Provider<ExecuteCommand> executeCommandProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    // Same as calling the constructor; the provider order must match the constructor's parameters.
    return new CommandPresenter_Factory(getCommandProvider, executeCommandProvider, analyticsPostEventProvider);
  }
}
