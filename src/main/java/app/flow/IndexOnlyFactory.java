package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

public abstract class IndexOnlyFactory implements P6.a_2 {

  /**
   * Returns a new IndexOnlyUseCase on every call, bound to the given service.
   */
  public static IndexOnlyUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new IndexOnlyUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
