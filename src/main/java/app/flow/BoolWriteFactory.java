/*
 * Static factory that builds a new BoolWriteUseCase through its package-private constructor,
 * passing the three given dependencies through in order.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class BoolWriteFactory implements Provider {

  public static BoolWriteUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new BoolWriteUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
