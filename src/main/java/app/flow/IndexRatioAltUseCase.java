package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Passes an index and ratio pair to the service's computeAltRatio as one object.
 */
public class IndexRatioAltUseCase extends ActionUseCase {
	private final Audio service;

	IndexRatioAltUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Completable execute(Object o) {
		return computeAltRatio((AltRatioArgs) o);
	}

	protected Completable computeAltRatio(AltRatioArgs altRatioArgs) {
		return Completable.wrap(service.computeAltRatio(altRatioArgs));
	}

	/**
	 * Immutable arguments; neither value is validated here.
	 */
	public static class AltRatioArgs {
		public final int index;
		public final double ratio;

		public AltRatioArgs(int index, double ratio) {
			this.index = index;
			this.ratio = ratio;
		}
	}
}
