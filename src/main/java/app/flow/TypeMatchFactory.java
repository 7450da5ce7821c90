/*
 * Static factory whose newInstance builds a new EnvironmentTypeMatchUseCase, not a class named
 * after the factory, from the three given dependencies.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class TypeMatchFactory implements Provider {

  public static EnvironmentTypeMatchUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new EnvironmentTypeMatchUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
