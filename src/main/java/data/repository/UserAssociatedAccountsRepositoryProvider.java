/*
 * Implements Provider2 with a provider singleton created on the first getInstance call through the
 * nested Holder class, whose static field the JVM initializes once; get delegates to create, which
 * returns a new repository each time.
 */
package data.repository;

import javax.inject.Provider;

public final class UserAssociatedAccountsRepositoryProvider implements app.inject.Provider2 {
	public static UserAssociatedAccountsRepositoryProvider getInstance() {
		return Holder.INSTANCE;
	}

	private static abstract class Holder {
		private static final UserAssociatedAccountsRepositoryProvider INSTANCE = new UserAssociatedAccountsRepositoryProvider();
	}

	@Override
	public UserAssociatedAccountsRepository get() {
		return create();
	}

	public static UserAssociatedAccountsRepository create(){
		return new UserAssociatedAccountsRepository();
	}
}
