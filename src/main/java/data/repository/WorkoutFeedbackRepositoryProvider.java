/*
 * Provides WorkoutFeedbackRepository objects through javax.inject.Provider: the provider is a
 * lazily initialized singleton, whereas every get or create call constructs a new repository, so
 * stored feedback is not shared between them.
 */
package data.repository;

import javax.inject.Provider;

public final class WorkoutFeedbackRepositoryProvider implements Provider {
	public static WorkoutFeedbackRepositoryProvider getInstance() {
		return Holder.INSTANCE;
	}

	private static abstract class Holder {
		private static final WorkoutFeedbackRepositoryProvider INSTANCE = new WorkoutFeedbackRepositoryProvider();
	}

	@Override
	public WorkoutFeedbackRepository get() {
		return create();
	}

	public static WorkoutFeedbackRepository create(){
		return new WorkoutFeedbackRepository();
	}
}
