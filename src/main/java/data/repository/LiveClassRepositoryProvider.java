/*
 * Keeps one lazily created provider in Holder and returns a fresh LiveClassRepository from get and
 * create on each call, so repositories obtained separately share no cached values; get overrides
 * the method declared by Provider2.
 */
package data.repository;

import javax.inject.Provider;

public final class LiveClassRepositoryProvider implements app.inject.Provider2 {
	public static LiveClassRepositoryProvider getInstance() {
		return Holder.INSTANCE;
	}

	private static abstract class Holder {
		private static final LiveClassRepositoryProvider INSTANCE = new LiveClassRepositoryProvider();
	}

	@Override
	public LiveClassRepository get() {
		return create();
	}

	public static LiveClassRepository create(){
		return new LiveClassRepository();
	}
}
