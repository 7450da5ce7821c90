package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Asks the service to toggle and returns its single result.
 */
public final class ToggleUseCase extends SingleUseCase {
	private final Audio service;

	ToggleUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Single execute(Object o) {
		return toggle((Void) o);
	}

	/**
	 * The Void argument is never read, so callers pass null.
	 */
	protected Single toggle(Void notused) {
		return Single.wrap(service.isQuestionnaireFeatureEnabled());
	}
}
