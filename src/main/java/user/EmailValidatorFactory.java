/*
 * Builds EmailValidator for code outside the user package, since its constructor is
 * package-private: the static create forwards both executors and the profile repository unchanged.
 */
package user;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import javax.inject.Provider;

/**
 * Builds EmailValidator; each call returns a new instance.
 */
public abstract class EmailValidatorFactory implements Provider {
    public static EmailValidator create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        return new EmailValidator(threadExecutor, postExecutionThread, repository);
    }
}
