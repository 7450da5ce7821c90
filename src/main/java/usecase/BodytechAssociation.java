/*
 * Wraps ProfileRepository.linkBodytechAccount in a SingleUseCase. Callers hand a Credentials to
 * the inherited execute or run, which build the Single here, subscribe on the thread executor and
 * deliver on the post-execution thread.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

import io.reactivex.Single;

/**
 * Links the user's Bodytech membership with its e-mail and password; answers the linked account.
 */
public class BodytechAssociation extends SingleUseCase<BodytechAssociation.Credentials, Object> {
    private final ProfileRepository profileRepository;

    public BodytechAssociation(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
                      ProfileRepository profileRepository) {
        super(threadExecutor, postExecutionThread);
        this.profileRepository = profileRepository;
    }

    @Override
    protected Single execute(Object credentials) {
        // Params of any other type throw ClassCastException; null params reach the repository as
        // null.
        return profileRepository.linkBodytechAccount((Credentials) credentials);
    }

    /** The e-mail (first) and password (second). */
    public static class Credentials {
        /**
         * Set once in the constructor; nothing here checks either value for null or emptiness.
         */
        public final String first;
        public final String second;

        public Credentials(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}
