package user;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

/**
 * Builds EmailValidator; each call returns a new instance.
 */
public abstract class EmailValidatorFactory implements P6.a_2 {
    public static EmailValidator create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        return new EmailValidator(threadExecutor, postExecutionThread, repository);
    }
}
