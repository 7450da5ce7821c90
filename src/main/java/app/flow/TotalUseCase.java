package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;

/**
 * Reads the total from the service and returns its single result.
 */
public final class TotalUseCase extends SingleUseCase<Void, Boolean> {
	private final Audio service;

	TotalUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected X5.t_2 execute(Object o) {
		return total((Void) o);
	}

	/**
	 * The Void argument is never read, so callers pass null.
	 */
	protected X5.t_2 total(Void notused) {
		return X5.t_2.wrap(service.isFirstTrainingReminderScheduled());
	}
}
