/*
 * Static factory that builds a new DelayUseCase from the two base dependencies and a Timer,
 * reaching its package-private constructor.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.timing.Timer;
import javax.inject.Provider;

public abstract class DelayFactory implements Provider {

  public static DelayUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Timer timerProvider2) {
    return new DelayUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
