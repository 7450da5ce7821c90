package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Forwards a Boolean to the service's writeBoolean and returns that result as is.
 */
public class BoolWriteUseCase extends ActionUseCase {
	private final Audio service;

	BoolWriteUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	/**
	 * The argument must be a Boolean; any other type fails with a ClassCastException.
	 */
	@Override protected Completable execute(Object o) {
		return writeBoolean((Boolean) o);
	}

	protected Completable writeBoolean(Boolean aBoolean) {
		return Completable.wrap(service.setHomeFirstTraining(aBoolean));
	}
}
