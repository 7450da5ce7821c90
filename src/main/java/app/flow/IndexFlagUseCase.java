package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Passes the whole index and flag pair to the service without checking either value.
 */
public class IndexFlagUseCase extends ActionUseCase {
	private final Audio service;

	IndexFlagUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Completable execute(Object o) {
		return applyIndexFlag((IndexFlagArgs) o);
	}

	protected Completable applyIndexFlag(IndexFlagArgs indexFlagArgs) {
		return Completable.wrap(service.applyIndexFlag(indexFlagArgs));
	}

	/**
	 * Immutable pair of arguments; the index is not range-checked here.
	 */
	public static class IndexFlagArgs {
		public final int index;
		public final boolean flag;

		public IndexFlagArgs(int index, boolean flag) {
			this.index = index;
			this.flag = flag;
		}
	}
}
