package data.repository;

import P6.a_2;

/**
 * One shared provider instance, created when first requested through the holder class; each get()
 * returns a new repository.
 */
public final class ChallengeRepositoryProvider implements a_2 {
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
