package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import app.model.GuestAuthRepo;
import flow.TrainingStateUseCase;
import javax.inject.Provider;

/**
 * Static factory for the training state use case; the guest auth repository is passed through as the fourth
 * constructor argument.
 */
public abstract class BoolOpPairFactory implements Provider {

  public static TrainingStateUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2, GuestAuthRepo guestAuthRepo) {
    return new TrainingStateUseCase(lAMProvider2, onCheckListener, timerProvider2, guestAuthRepo);
  }
}
