/*
 * Turns a Google sign-in's Params into a GoogleAccountAssociation.Credentials, keeping the same
 * order, and returns the Completable from ProfileRepository.linkGoogleAccount.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import app.usecase.ActionUseCase;

import io.reactivex.Completable;

/**
 * Links the user's Google account with the tokens of a Google sign-in.
 */
public class LinkAccountUseCase extends ActionUseCase {
    private final ProfileRepository profileRepository;

    LinkAccountUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
                       ProfileRepository profileRepository) {
        super(threadExecutor, postExecutionThread);
        this.profileRepository = profileRepository;
    }

    @Override
    protected Completable execute(Object params) {
        // Other param types throw ClassCastException here, and null params throw
        // NullPointerException on the next line while p.first is being read.
        Params p = (Params) params;
        // A new Credentials is made on each call, so the repository never receives the Params
        // object itself.
        return profileRepository.linkGoogleAccount(new GoogleAccountAssociation.Credentials(p.first, p.second));
    }

    /** The id token (first) and access token (second). */
    public static class Params {
        /**
         * Package-private and set once; only execute reads them.
         */
        final String first;
        final String second;

        public Params(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}
