/*
 * Static factory that builds a new EnvironmentTypesUseCase, passing the Audio service and an
 * EnvironmentTypeSource through with the two base dependencies.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class EnvironmentTypesFactory implements Provider {

  public static EnvironmentTypesUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2, EnvironmentTypeSource typeTracker) {
    return new EnvironmentTypesUseCase(lAMProvider2, onCheckListener, timerProvider2, typeTracker);
  }
}
