/*
 * Static factory that builds a new EnvironmentTypeUseCase through its package-private constructor
 * from the three given dependencies.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class EnvironmentTypeFactory implements Provider {

  public static EnvironmentTypeUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new EnvironmentTypeUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
