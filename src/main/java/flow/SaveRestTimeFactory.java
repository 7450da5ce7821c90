/*
 * Builds SaveRestTimeUseCase through its package-private constructor, passing lAMProvider2,
 * onCheckListener and timerProvider2 through in the constructor's order.
 */
package flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

/** Static factory for SaveRestTimeUseCase; each call builds a new instance. */
public abstract class SaveRestTimeFactory implements Provider {

  public static SaveRestTimeUseCase create(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new SaveRestTimeUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
