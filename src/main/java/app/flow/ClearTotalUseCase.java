package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Asks the service to clear the total and returns its single result.
 */
public class ClearTotalUseCase extends SingleUseCase<Void, Boolean> {
	private final Audio service;

	ClearTotalUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Single execute(Object o) {
		return clearTotal((Void) o);
	}

	/**
	 * The Void argument is never read, so callers pass null.
	 */
	protected Single clearTotal(Void ignored) {
		return Single.wrap(service.hasUserCanceledReminderScheduling());
	}
}
