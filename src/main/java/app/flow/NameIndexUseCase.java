package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;

import com.quabenex.domain.model.EligibleExercise;

import java.util.List;

/**
 * Resolves a name and index pair through the service and returns its single result.
 */
public class NameIndexUseCase extends SingleUseCase<NameIndexUseCase.NameIndexArgs, List<EligibleExercise>> {
	private final Audio service;

	NameIndexUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected X5.t_2 execute(Object o) {
		return nameIndex((NameIndexArgs) o);
	}

	protected X5.t_2 nameIndex(NameIndexArgs nameIndexArgs) {
		return X5.t_2.wrap(service.nameIndex(nameIndexArgs));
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
