package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Sends an index and flag to the service and returns its single result.
 */
public final class IndexBoolUseCase extends SingleUseCase {
	private final Audio service;

	IndexBoolUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Single execute(Object o) {
		return applyIndexBool((IndexBoolArgs) o);
	}

	protected Single applyIndexBool(IndexBoolArgs indexBoolArgs) {
		return Single.wrap(service.loadInstallment(indexBoolArgs.index, indexBoolArgs.flag));
	}

	public static class IndexBoolArgs {
		public final int index;
		/**
		 * Unlike the index, the flag is not final, so it can change after construction and before
		 * execution.
		 */
		public boolean flag;

		public IndexBoolArgs(int index, boolean flag) {
			this.index = index;
			this.flag = flag;
		}
	}
}
