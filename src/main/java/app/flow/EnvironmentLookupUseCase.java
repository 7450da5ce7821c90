package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Looks up by an integer index through the service; no range check is done here.
 */
public class EnvironmentLookupUseCase extends ActionUseCase {
	private final Audio service;

	EnvironmentLookupUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	/**
	 * The argument must be IndexArgs; any other type fails with a ClassCastException.
	 */
	@Override protected Completable execute(Object o) {
		return lookupByIndex((IndexArgs) o);
	}

	protected Completable lookupByIndex(IndexArgs indexArgs) {
		return Completable.wrap(service.setRestBetweenSeriesSeconds(indexArgs.index));
	}

	public static class IndexArgs {
		public final int index;

		public IndexArgs(int index) {this.index = index;}
	}
}
