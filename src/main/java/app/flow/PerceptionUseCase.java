package app.flow;

import com.quabenex.domain.model.Series;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Records a perception value for the series at an index by passing both to the service.
 */
public class PerceptionUseCase extends ActionUseCase {
	private final Audio service;

	PerceptionUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Completable execute(Object o) {
		return recordPerception((PerceptionArgs) o);
	}

	protected Completable recordPerception(PerceptionArgs perceptionArgs) {
		return Completable.wrap(service.recordPerception(perceptionArgs));
	}

	/**
	 * Immutable arguments; the perception may be null, since nothing here checks it.
	 */
	public static class PerceptionArgs {
		public final int index;
		public final Series.Perception perception;

		public PerceptionArgs(int index, Series.Perception perception) {
			this.index = index;
			this.perception = perception;
		}
	}
}
