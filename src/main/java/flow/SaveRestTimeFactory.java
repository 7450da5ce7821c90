package flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

/** Static factory for SaveRestTimeUseCase; each call builds a new instance. */
public abstract class SaveRestTimeFactory implements P6.a_2 {

  public static SaveRestTimeUseCase create(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new SaveRestTimeUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
