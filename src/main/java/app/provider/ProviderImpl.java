package app.provider;

import component.LinkedAccountsComponent;

import reactive.ThreadScheduler;

import scheduling.SchedulerSource;

/**
 * Only supplies the thread scheduler taken from SchedulerSource.
 */
public class ProviderImpl implements LinkedAccountsComponent {

  /**
   * Package-private so that instances are made through SingletonProvider.newInstance.
   */
  ProviderImpl() {
  }

  @Override
  public ThreadScheduler scheduler() {
    return SchedulerSource.scheduler();
  }
}
