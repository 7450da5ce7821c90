/*
 * Static factory whose newInstance gives other packages access to the package-private
 * BoolRequestUseCase constructor, building a new instance from the three given dependencies.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class BoolReplyFactory implements Provider {

  public static BoolRequestUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new BoolRequestUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
