package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class IndexCountFactory implements Provider {

  /**
   * Returns a new IndexCountUseCase on every call, bound to the given service.
   */
  public static IndexCountUseCase create(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new IndexCountUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
