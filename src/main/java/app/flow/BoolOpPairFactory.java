package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import app.model.GuestAuthRepo;

/**
 * Static factory for BoolOpPair; the guest auth repository is passed through as the fourth
 * constructor argument.
 */
public abstract class BoolOpPairFactory implements P6.a_2 {

  public static BoolOpPair newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2, GuestAuthRepo guestAuthRepo) {
    return new BoolOpPair(lAMProvider2, onCheckListener, timerProvider2, guestAuthRepo);
  }
}
