/*
 * Caches one UserAssociatedAccountsGroup and answers lookups on it. Both getters read the store
 * when called. When the group or the requested account is missing, they throw a
 * NullPointerException to the caller instead of returning an error Single. setAccountsGroup stores
 * the group only once subscribed.
 */
package data.repository;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.reactivex.exceptions.Exceptions;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.UserAssociateType;
import com.quabenex.domain.model.UserAssociatedAccountsGroup;
import com.quabenex.domain.model.UserAssociationAccount;

public class UserAssociatedAccountsRepository extends KeyValueStore {
	/**
	 * A missing group is not returned as empty but fails with a NullPointerException passed
	 * through Exceptions.propagate.
	 */
	public Single getAccountsGroup() {
		UserAssociatedAccountsGroup accountsGroup = (UserAssociatedAccountsGroup) getValue("ACCOUNTS_GROUP_KEY");

		if (accountsGroup != null) {
			return Single.just(accountsGroup);
		}

		// Exceptions.propagate hands back an unchecked exception unchanged, so this is a plain
		// NullPointerException thrown before any Single exists.
		throw Exceptions.propagate(new NullPointerException());
	}

	public Single getAssociatedAccount(UserAssociateType type) {
		UserAssociatedAccountsGroup accountsGroup = (UserAssociatedAccountsGroup) getValue("ACCOUNTS_GROUP_KEY");

		// Wrapping the one group in a one-element array lets flatMap expand it into its accounts.
		// The first account with the requested type wins, and if none matches a
		// NullPointerException is thrown here; a missing group also throws, when its accounts are
		// read.
		UserAssociationAccount associatedAccount = (UserAssociationAccount) Stream.of(new UserAssociatedAccountsGroup[]{accountsGroup})
				.flatMap(group -> accountsOf((UserAssociatedAccountsGroup) group))
				.filter((account) -> hasType(type, (UserAssociationAccount) account))
				.findFirst()
				.orElseThrow(NullPointerException::new);

		return Single.just(associatedAccount);
	}

	public Completable setAccountsGroup(UserAssociatedAccountsGroup accountsGroup) {
		return Completable.fromAction(() -> putValue("ACCOUNTS_GROUP_KEY", accountsGroup));
	}

	private static Stream<UserAssociationAccount> accountsOf(UserAssociatedAccountsGroup group) {
		return Stream.of(group.accounts);
	}

	private static boolean hasType(UserAssociateType type, UserAssociationAccount account) {
		// Each account needs a non-null type because equals is called on it.
		return account.type.equals(type);
	}
}
