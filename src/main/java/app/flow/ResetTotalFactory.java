package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

public abstract class ResetTotalFactory implements P6.a_2 {

  /**
   * Returns a new ResetTotalUseCase on every call, bound to the given service.
   */
  public static ResetTotalUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new ResetTotalUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
