/*
 * Looks up the linked account of the UserAssociateType carried in Params through
 * UserAccountRepository.getAssociation. The type arguments name the params and result, while
 * execute(Object) does the cast.
 */
package usecase;

import com.quabenex.domain.model.UserAssociateType;
import com.quabenex.domain.model.UserAssociationAccount;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.data.UserAccountRepository;

import io.reactivex.Single;

/**
 * The user's linked account of one type.
 */
public class GetUserAssociationAccount extends SingleUseCase<GetUserAssociationAccount.Params, UserAssociationAccount> {
    private final UserAccountRepository userRepository;

    /**
     * Package-private; GetUserAssociationAccountFactory builds it for other packages.
     */
    GetUserAssociationAccount(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
                              UserAccountRepository userRepository) {
        super(threadExecutor, postExecutionThread);
        this.userRepository = userRepository;
    }

    @Override
    protected Single execute(Object params) {
        // Null params cast without error, but reading type then throws NullPointerException while
        // the Single is being built.
        return userRepository.getAssociation(((Params) params).type);
    }

    public static class Params {
        final UserAssociateType type;

        public Params(UserAssociateType type) {
            this.type = type;
        }
    }
}
