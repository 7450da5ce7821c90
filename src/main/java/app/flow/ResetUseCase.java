package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Asks the service to reset; no argument is used.
 */
public final class ResetUseCase extends ActionUseCase {
	private final Audio service;

	ResetUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Completable execute(Object o) {
		return reset((Void) o);
	}

	/**
	 * The Void argument is never read, so callers pass null.
	 */
	protected Completable reset(Void notused) {
		return Completable.wrap(service.setHasUserCanceledReminderScheduling());
	}
}
