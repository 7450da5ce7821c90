/*
 * Static factory that passes the two base dependencies, the Audio service and a DisposeTask to the
 * package-private EnvironmentMatchUseCase constructor, one new instance per call.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class EnvironmentMatchFactory implements Provider {

  public static EnvironmentMatchUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2, DisposeTask lookup) {
    return new EnvironmentMatchUseCase(lAMProvider2, onCheckListener, timerProvider2, lookup);
  }
}
