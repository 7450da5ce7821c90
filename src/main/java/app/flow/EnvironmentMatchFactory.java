package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

public abstract class EnvironmentMatchFactory implements P6.a_2 {

  /**
   * Returns a new EnvironmentMatchUseCase; the given lookup task supplies the type the environment
   * is checked against.
   */
  public static EnvironmentMatchUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2, DisposeTask lookup) {
    return new EnvironmentMatchUseCase(lAMProvider2, onCheckListener, timerProvider2, lookup);
  }
}
