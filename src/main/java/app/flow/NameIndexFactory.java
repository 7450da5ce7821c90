/*
 * Static factory that creates a new NameIndexUseCase on each call, reaching its package-private
 * constructor.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class NameIndexFactory implements Provider {

  public static NameIndexUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new NameIndexUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
