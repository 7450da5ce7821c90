/*
 * Static factory that builds a ProgramPlanUseCase; unlike most factories here it also takes a
 * ChallengeListRepository, which the use case needs for its last step.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.inject.Provider2;
import app.model.ChallengeListRepository;
import app.model.TrainingContentRepo;

public abstract class ProgramPlanFactory implements Provider2 {
    public static ProgramPlanUseCase create(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository, ChallengeListRepository challengeRepository) {
        return new ProgramPlanUseCase(payload, base, repository, challengeRepository);
    }
}
