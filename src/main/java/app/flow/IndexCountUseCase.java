package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Passes the count and flag pair (toCountRecord) to the service unchanged.
 */
public class IndexCountUseCase extends ActionUseCase {
	private final Audio service;

	IndexCountUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Completable execute(Object o) {
		return applyIndexCount((IndexCountArgs) o);
	}

	protected Completable applyIndexCount(IndexCountArgs indexCountArgs) {
		return Completable.wrap(service.updateTrainingProgress(new usecase.TrainingProgressUseCase.TrainingProgressArgs(indexCountArgs.count, indexCountArgs.flag)));
	}

	/**
	 * Immutable pair of arguments; neither value is checked here.
	 */
	public static class IndexCountArgs {
		public final int count;
		public final boolean flag;

		public IndexCountArgs(int count, boolean flag) {
			this.count = count;
			this.flag = flag;
		}
	}
}
