/*
 * Static factory that builds a new TrainingCompletionUseCase, passing the Audio service and a
 * ProfileRepository through with the two base dependencies.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import app.model.ProfileRepository;
import javax.inject.Provider;

public abstract class TrainingCompletionFactory implements Provider {

  public static TrainingCompletionUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2, ProfileRepository policy) {
    return new TrainingCompletionUseCase(lAMProvider2, onCheckListener, timerProvider2, policy);
  }
}
