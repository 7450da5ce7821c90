/*
 * Lets code outside the package build a GetUserAssociationAccount, whose constructor is
 * package-private; each call returns a new instance.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.data.UserAccountRepository;

public final class GetUserAssociationAccountFactory {
    /**
     * Never instantiated; the class only holds create.
     */
    private GetUserAssociationAccountFactory() {
    }

    public static GetUserAssociationAccount create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, UserAccountRepository userRepository) {
        return new GetUserAssociationAccount(threadExecutor, postExecutionThread, userRepository);
    }
}
