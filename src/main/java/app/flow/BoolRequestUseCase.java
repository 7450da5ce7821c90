package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Forwards a Boolean to the service's applyBoolean and returns its completable result unchanged.
 */
public class BoolRequestUseCase extends ActionUseCase {
	private final Audio service;

	BoolRequestUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	/**
	 * The argument must be a Boolean; any other type fails here with a ClassCastException.
	 */
	@Override protected Completable execute(Object o) {
		return applyBoolean((Boolean) o);
	}

	protected Completable applyBoolean(Boolean aBoolean) {
		return Completable.wrap(service.setGymFirstTraining(aBoolean));
	}
}
