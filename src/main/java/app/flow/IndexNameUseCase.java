package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Passes an index and name pair to the service's renameIndex as one object.
 */
public class IndexNameUseCase extends ActionUseCase {
	private final Audio service;

	IndexNameUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Completable execute(Object o) {
		return renameIndex((IndexNameArgs) o);
	}

	protected Completable renameIndex(IndexNameArgs indexNameArgs) {
		return Completable.wrap(service.renameIndex(indexNameArgs));
	}

	/**
	 * Immutable arguments; the name may be null, since nothing here checks it.
	 */
	public static class IndexNameArgs {
		public final int index;
		public final String name;

		public IndexNameArgs(int index, String name) {
			this.index = index;
			this.name = name;
		}
	}
}
