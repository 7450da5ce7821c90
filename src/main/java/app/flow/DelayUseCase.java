/*
 * Completable action that ignores its input and returns the Completable produced by the Timer's
 * delay for the fixed value 1000L.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.timing.Timer;
import io.reactivex.Completable;

public class DelayUseCase extends ActionUseCase {
	private final Timer timer;

	DelayUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Timer timer) {
		super(lAMProvider2, onCheckListener);
		this.timer = timer;
	}

	/**
	 * The argument must be null to pass the Void cast. A non-null argument throws
	 * ClassCastException before the Timer is used.
	 */
	@Override protected Completable execute(Object o) {
		return waitOneSecond((Void) o);
	}

	protected Completable waitOneSecond(Void ignored) {
		return timer.delay(1000L);
	}
}
