package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;

/**
 * Passes a start and end pair to the service as one object.
 */
public class RangeUseCase extends ActionUseCase {
	private final Audio service;

	RangeUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected X5.b_2 execute(Object o) {
		return computeRange((RangeArgs) o);
	}

	protected X5.b_2 computeRange(RangeArgs rangeArgs) {
		return X5.b_2.wrap(service.computeRange(rangeArgs));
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
