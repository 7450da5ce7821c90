package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;

import com.quabenex.domain.model.EligibleExercise;

import java.util.List;
import io.reactivex.Single;

/**
 * Resolves a name and index pair through the service and returns its single result.
 */
public class NameIndexUseCase extends SingleUseCase<NameIndexUseCase.NameIndexArgs, List<EligibleExercise>> {
	private final Audio service;

	NameIndexUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Single execute(Object o) {
		return nameIndex((NameIndexArgs) o);
	}

	protected Single nameIndex(NameIndexArgs nameIndexArgs) {
		return Single.wrap(service.nameIndex(nameIndexArgs));
	}

	/**
	 * Immutable arguments; the name may be null, since nothing here checks it.
	 */
	public static class NameIndexArgs {
		public final String name;
		public final int index;

		public NameIndexArgs(String name, int index) {
			this.name = name;
			this.index = index;
		}
	}
}
