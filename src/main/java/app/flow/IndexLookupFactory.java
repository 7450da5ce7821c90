package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

public abstract class IndexLookupFactory implements P6.a_2 {

  /**
   * Returns a new IndexLookupUseCase on every call, bound to the given service.
   */
  public static IndexLookupUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new IndexLookupUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
