package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import P6.a_2;
import app.model.TrainingContentRepo;

public abstract class ChallengeLoaderFactory implements a_2 {
    /**
     * Static factory that builds a ChallengeLoader.
     */
    public static ChallengeLoader create(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository) {
        return new ChallengeLoader(handler, service, repository);
    }
}
