/*
 * Completable action that loads the environment list from the Audio service and runs the
 * EnvironmentTypeSource's build once per environment, completing when all of those complete.
 */
package app.flow;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.Environment;

import java.util.List;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;
import io.reactivex.Single;

public final class EnvironmentTypesUseCase extends ActionUseCase {
	private final Audio service;
	private final EnvironmentTypeSource tracker;

	EnvironmentTypesUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service, EnvironmentTypeSource tracker) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
		this.tracker = tracker;
	}

	@Override protected Completable execute(Object o) {
		return loadEnvironmentTypes((Void) o);
	}

	/**
	 * The list is mapped to one build Completable per environment, using that environment's type,
	 * and merged so they all run at once. For example, two environments give two builds, one error
	 * fails the whole, and an empty list completes at once.
	 */
	protected Completable loadEnvironmentTypes(Void notused) {
		return service.getEnvironments().flatMapCompletable(environments -> Completable.merge(Stream.of((List) environments)
				.map(environment -> {
		final EnvironmentTypeSource.TypeArgs typeArgs = new EnvironmentTypeSource.TypeArgs(((Environment) environment).type);
		return this.tracker.build(typeArgs);
	})
				.toList()));
	}
}
