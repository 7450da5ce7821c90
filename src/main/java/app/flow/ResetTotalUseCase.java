package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Asks the service to reset the total and returns its single result.
 */
public class ResetTotalUseCase extends SingleUseCase {
	private final Audio service;

	ResetTotalUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Single execute(Object o) {
		return resetTotal((Void) o);
	}

	/**
	 * The Void argument is never read, so callers pass null.
	 */
	protected Single resetTotal(Void ignored) {
		return Single.wrap(service.getRestBetweenSeriesSeconds());
	}
}
