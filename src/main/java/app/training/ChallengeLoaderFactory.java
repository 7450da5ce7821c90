/*
 * Static factory for ChallengeLoader. The loader's constructor is package-private, so other
 * packages create it through this method.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;
import app.model.TrainingContentRepo;

public abstract class ChallengeLoaderFactory implements Provider {
    public static ChallengeLoader create(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository) {
        return new ChallengeLoader(handler, service, repository);
    }
}
