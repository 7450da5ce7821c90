package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import P6.a_2;
import app.model.TrainingContentRepo;

public abstract class ProgramTitleLoaderFactory implements a_2 {
    /**
     * Builds a StepTitleLoader, despite the program-oriented class name.
     */
    public static StepTitleLoader create(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository) {
        return new StepTitleLoader(handler, service, repository);
    }
}
