package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

public abstract class IndexFlagFactory implements P6.a_2 {

  /**
   * Returns a new IndexFlagUseCase on every call, bound to the given service.
   */
  public static IndexFlagUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new IndexFlagUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
