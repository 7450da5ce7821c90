package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;

/**
 * Asks the service to clear and returns its single result.
 */
public final class ClearUseCase extends SingleUseCase {
	private final Audio service;

	ClearUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected X5.t_2 execute(Object o) {
		return clear((Void) o);
	}

	/**
	 * The Void argument is never read, so callers pass null.
	 */
	protected X5.t_2 clear(Void notused) {
		return X5.t_2.wrap(service.isShouldRefreshTraining());
	}
}
