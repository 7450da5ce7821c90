package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import usecase.ExerciseNoteUseCase;
import javax.inject.Provider;

/**
 * Static factory for the exercise note use case; each call builds a new instance from the three dependencies passed
 * in.
 */
public abstract class BoolOpFactory implements Provider {

  public static ExerciseNoteUseCase newInstance(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio timerProvider2) {
    return new ExerciseNoteUseCase(lAMProvider2, onCheckListener, timerProvider2);
  }
}
