/*
 * Static factory whose newInstance passes the two base dependencies and the Audio service to the
 * package-private IndexRatioAltUseCase constructor, returning a new instance on each call.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class AltRatioFactory implements Provider {

  public static IndexRatioAltUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new IndexRatioAltUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
