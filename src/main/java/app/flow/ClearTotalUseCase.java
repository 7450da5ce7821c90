package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;

/**
 * Asks the service to clear the total and returns its single result.
 */
public class ClearTotalUseCase extends SingleUseCase<Void, Boolean> {
	private final Audio service;

	ClearTotalUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected X5.t_2 execute(Object o) {
		return clearTotal((Void) o);
	}

	/**
	 * The Void argument is never read, so callers pass null.
	 */
	protected X5.t_2 clearTotal(Void ignored) {
		return X5.t_2.wrap(service.hasUserCanceledReminderScheduling());
	}
}
