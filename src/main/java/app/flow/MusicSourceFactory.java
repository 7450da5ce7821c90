/*
 * Static factory that builds a new MusicSourceUseCase through its package-private constructor,
 * passing the three given dependencies through in order.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class MusicSourceFactory implements Provider {

  public static MusicSourceUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new MusicSourceUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
