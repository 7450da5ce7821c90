/*
 * Hands out TrainingProgramRepository objects through Provider2: getInstance returns one provider,
 * created lazily by holder-class initialization, but each get or create call builds a separate
 * repository with its own empty cache.
 */
package data.repository;

import javax.inject.Provider;

public final class TrainingProgramRepositoryProvider implements app.inject.Provider2 {
	public static TrainingProgramRepositoryProvider getInstance() {
		return Holder.INSTANCE;
	}

	private static abstract class Holder {
		private static final TrainingProgramRepositoryProvider INSTANCE = new TrainingProgramRepositoryProvider();
	}

	@Override
	public TrainingProgramRepository get() {
		return create();
	}

	public static TrainingProgramRepository create(){
		return new TrainingProgramRepository();
	}
}
