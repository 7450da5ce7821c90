/*
 * Static factory that builds a new IndexFlagUseCase through its package-private constructor from
 * the three given dependencies.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class IndexFlagFactory implements Provider {

  public static IndexFlagUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new IndexFlagUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
