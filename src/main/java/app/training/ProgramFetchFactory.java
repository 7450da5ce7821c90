/*
 * Static factory that builds a ChallengeTitleLoader from the payload, the base component and the
 * training repository, passed in the same order it receives them.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.inject.Provider2;
import app.model.TrainingContentRepo;

public abstract class ProgramFetchFactory implements Provider2 {
    public static ChallengeTitleLoader create(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        return new ChallengeTitleLoader(payload, base, repository);
    }
}
