/*
 * Static factory that creates a new ClearUseCase on each call, giving code outside the package
 * access to its package-private constructor.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class ClearFactory implements Provider {

  public static ClearUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new ClearUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
