/*
 * Supplies ChallengeRepository instances: the provider itself is a lazily created singleton held
 * in Holder, but get and create return a new repository, with its own empty store, on every call.
 */
package data.repository;

import javax.inject.Provider;

public final class ChallengeRepositoryProvider implements Provider {
	public static ChallengeRepositoryProvider getInstance() {
		return Holder.INSTANCE;
	}

	private static abstract class Holder {
		private static final ChallengeRepositoryProvider INSTANCE = new ChallengeRepositoryProvider();
	}

	@Override
	public ChallengeRepository get() {
		return create();
	}

	public static ChallengeRepository create(){
		return new ChallengeRepository();
	}
}
