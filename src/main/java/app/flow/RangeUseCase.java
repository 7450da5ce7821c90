package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Passes a start and end pair to the service as one object.
 */
public class RangeUseCase extends ActionUseCase {
	private final Audio service;

	RangeUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Completable execute(Object o) {
		return computeRange((RangeArgs) o);
	}

	protected Completable computeRange(RangeArgs rangeArgs) {
		return Completable.wrap(service.computeRange(rangeArgs));
	}

	/**
	 * Neither the order of start and end nor their bounds is checked here.
	 */
	public static class RangeArgs {
		public final int start;
		public final int end;

		public RangeArgs(int start, int end) {
			this.start = start;
			this.end = end;
		}
	}
}
