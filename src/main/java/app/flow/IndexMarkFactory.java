/*
 * Static factory that creates a new IndexMarkUseCase on each call, reaching its package-private
 * constructor.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class IndexMarkFactory implements Provider {

  public static IndexMarkUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new IndexMarkUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
