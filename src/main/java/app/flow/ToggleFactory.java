/*
 * Static factory that creates a new ToggleUseCase on each call, reaching its package-private
 * constructor.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class ToggleFactory implements Provider {

  public static ToggleUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new ToggleUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
