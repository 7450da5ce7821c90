package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

/**
 * Static factory for BoolOp; each call builds a new instance from the three dependencies passed
 * in.
 */
public abstract class BoolOpFactory implements P6.a_2 {

  public static BoolOp newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new BoolOp(lAMProvider2, onCheckListener, timerProvider2);
  }
}
