package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Reads the total from the service and returns its single result.
 */
public final class TotalUseCase extends SingleUseCase<Void, Boolean> {
	private final Audio service;

	TotalUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Single execute(Object o) {
		return total((Void) o);
	}

	/**
	 * The Void argument is never read, so callers pass null.
	 */
	protected Single total(Void notused) {
		return Single.wrap(service.isFirstTrainingReminderScheduled());
	}
}
