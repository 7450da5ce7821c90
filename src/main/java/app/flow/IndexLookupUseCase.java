package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Looks up an index through the service and returns its single result.
 */
public class IndexLookupUseCase extends SingleUseCase {
	private final Audio service;

	IndexLookupUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Single execute(Object o) {
		return lookupIndex((IndexLookupArgs) o);
	}

	protected Single lookupIndex(IndexLookupArgs indexLookupArgs) {
		return Single.wrap(service.getEnvironmentVideos(indexLookupArgs.index));
	}

	/**
	 * The index is package-private, so only code in this package can read it.
	 */
	public static class IndexLookupArgs {
		final int index;

		public IndexLookupArgs(int index) {this.index = index;}
	}
}
