package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import com.quabenex.domain.model.Exercise;
import io.reactivex.Single;

/**
 * Selects an index through the service and returns its single result.
 */
public final class IndexOnlyUseCase extends SingleUseCase<IndexOnlyUseCase.IndexOnlyArgs, Exercise> {
	private final Audio service;

	IndexOnlyUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Single execute(Object o) {
		return selectIndex((IndexOnlyArgs) o);
	}

	/**
	 * Only the int is forwarded, not the argument object.
	 */
	protected Single selectIndex(IndexOnlyArgs indexOnlyArgs) {
		return Single.wrap(service.getExercises(indexOnlyArgs.index));
	}

	public static class IndexOnlyArgs {
		public final int index;

		public IndexOnlyArgs(int index) {this.index = index;}
	}
}
