package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Marks an index through the service and returns its single result.
 */
public final class IndexMarkUseCase extends SingleUseCase {
	private final Audio service;

	IndexMarkUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Single execute(Object o) {
		return markIndex((IndexMarkArgs) o);
	}

	/**
	 * Only the int is forwarded; the index is not range-checked here.
	 */
	protected Single markIndex(IndexMarkArgs indexMarkArgs) {
		return Single.wrap(service.getInstallmentsByEnvironment(indexMarkArgs.index));
	}

	public static class IndexMarkArgs {
		public final int index;

		public IndexMarkArgs(int index) {this.index = index;}
	}
}
