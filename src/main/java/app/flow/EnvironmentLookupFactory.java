/*
 * Static factory whose newInstance passes the two base dependencies and the Audio service to the
 * package-private EnvironmentLookupUseCase constructor.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class EnvironmentLookupFactory implements Provider {

  public static EnvironmentLookupUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new EnvironmentLookupUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
