package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Passes the index and ratio pair to the service as one object; neither value is validated here.
 */
public class IndexRatioUseCase extends ActionUseCase {
	private final Audio service;

	IndexRatioUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Completable execute(Object o) {
		return computeIndexRatio((IndexRatioArgs) o);
	}

	protected Completable computeIndexRatio(IndexRatioArgs indexRatioArgs) {
		return Completable.wrap(service.computeIndexRatio(indexRatioArgs));
	}

	/**
	 * Immutable arguments; the ratio is a double, so NaN or infinity pass through unchanged.
	 */
	public static class IndexRatioArgs {
		public final int index;
		public final double ratio;

		public IndexRatioArgs(int index, double ratio) {
			this.index = index;
			this.ratio = ratio;
		}
	}
}
