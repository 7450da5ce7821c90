package data.repository;

import X5.b_2;
import X5.t_2;

import c6.a_2;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.UserAssociateType;
import com.quabenex.domain.model.UserAssociatedAccountsGroup;
import com.quabenex.domain.model.UserAssociationAccount;

public class UserAssociatedAccountsRepository extends KeyValueStore {
	/**
	 * A missing group is not returned as empty but fails with a NullPointerException passed
	 * through a_2.a.
	 */
	public t_2 getAccountsGroup() {
		UserAssociatedAccountsGroup accountsGroup = (UserAssociatedAccountsGroup) getValue("ACCOUNTS_GROUP_KEY");

		if (accountsGroup != null) {
			return t_2.q(accountsGroup);
		}

		throw a_2.a(new NullPointerException());
	}

	/**
	 * Returns the first account of the requested type; if none match, it fails with a
	 * NullPointerException.
	 */
	public t_2 getAssociatedAccount(UserAssociateType type) {
		UserAssociatedAccountsGroup accountsGroup = (UserAssociatedAccountsGroup) getValue("ACCOUNTS_GROUP_KEY");

		UserAssociationAccount associatedAccount = (UserAssociationAccount) Stream.of(new UserAssociatedAccountsGroup[]{accountsGroup})
				.flatMap(group -> accountsOf((UserAssociatedAccountsGroup) group))
				.filter((account) -> hasType(type, (UserAssociationAccount) account))
				.findFirst()
				.orElseThrow(NullPointerException::new);

		return t_2.q(associatedAccount);
	}

	public b_2 setAccountsGroup(UserAssociatedAccountsGroup accountsGroup) {
		return b_2.o(() -> putValue("ACCOUNTS_GROUP_KEY", accountsGroup));
	}

	private static Stream<UserAssociationAccount> accountsOf(UserAssociatedAccountsGroup group) {
		return Stream.of(group.accounts);
	}

	private static boolean hasType(UserAssociateType type, UserAssociationAccount account) {
		return account.type.equals(type);
	}
}
