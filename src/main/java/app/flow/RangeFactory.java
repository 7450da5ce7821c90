/*
 * Static factory that builds a new RangeUseCase through its package-private constructor from the
 * three given dependencies.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class RangeFactory implements Provider {

  public static RangeUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new RangeUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
