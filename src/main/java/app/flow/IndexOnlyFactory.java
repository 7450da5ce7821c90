/*
 * Static factory that creates a new IndexOnlyUseCase on each call, giving outside code access to
 * its package-private constructor.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class IndexOnlyFactory implements Provider {

  public static IndexOnlyUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new IndexOnlyUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
