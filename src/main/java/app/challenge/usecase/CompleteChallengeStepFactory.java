/*
 * Builds a new CompleteChallengeStep on each call to create. It forwards the superclass arguments,
 * the repository, the NotificationDisplayer and the ProgramSettingsUseCase in order to the
 * package-private constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.training.ProgramSettingsUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;
import javax.inject.Provider;

public abstract class CompleteChallengeStepFactory implements Provider {
    public static CompleteChallengeStep create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway, NotificationDisplayer progressGateway, ProgramSettingsUseCase removeFactory) {
        return new CompleteChallengeStep(__injected__memembers, __injected__component, gateway, progressGateway, removeFactory);
    }
}
