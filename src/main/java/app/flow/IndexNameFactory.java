/*
 * Static factory that builds a new IndexNameUseCase from the three given dependencies through its
 * package-private constructor.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class IndexNameFactory implements Provider {

  public static IndexNameUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new IndexNameUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
