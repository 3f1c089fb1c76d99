/*
 * Creates CommandsListPresenter objects for Dagger from four providers, covering the command list,
 * command execution, analytics events and app navigation. Each get() takes one value from each
 * provider and passes them, in the field order, to the presenter's constructor. The factory keeps
 * no presenter between calls, and any sharing of the injected values comes from the providers'
 * bindings.
 */
package com.jalberix.wialon.presentation.commands;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.commands.ExecuteCommand;
import com.jalberix.wialon.domain.interactor.commands.GetCommandsList;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommandsListPresenter_Factory implements Factory<CommandsListPresenter> {
  private final Provider<GetCommandsList> getCommandsProvider;

  private final Provider<ExecuteCommand> executeCommandProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  /**
   * Navigator provider; it is the only dependency this presenter has that CommandPresenter_Factory
   * does not also supply.
   */
  private final Provider<AppNavigator> navigatorProvider;

  public CommandsListPresenter_Factory(
      Provider<GetCommandsList> getCommandsProvider,
      Provider<ExecuteCommand> executeCommandProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<AppNavigator> navigatorProvider) {
    this.getCommandsProvider = getCommandsProvider;
    this.executeCommandProvider = executeCommandProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public CommandsListPresenter get() {
    // Arguments are passed in the fixed order list, execute, analytics, navigator; swapping
    // providers of the same type here would go unnoticed by the compiler.
    return new CommandsListPresenter(getCommandsProvider.get(), executeCommandProvider.get(), analyticsPostEventProvider.get(), navigatorProvider.get());
  }

  public static CommandsListPresenter_Factory create(
      Provider<GetCommandsList> getCommandsProvider,
      Provider<ExecuteCommand> executeCommandProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<AppNavigator> navigatorProvider) {
    // Static equivalent of the constructor that forwards the four providers unchanged.
    return new CommandsListPresenter_Factory(getCommandsProvider, executeCommandProvider, analyticsPostEventProvider, navigatorProvider);
  }
}
