package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;

import com.quabenex.domain.model.Environment;

/**
 * Syncs one environment type's content through the service; EnvironmentTypesUseCase builds one
 * per environment.
 */
public class TypeTracker extends ActionUseCase {
	private final Audio service;

	TypeTracker(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected X5.b_2 execute(Object o) {
		return service.syncEnvironment(((TypeArgs) o).type);
	}

	public static TypeTracker create(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		return new TypeTracker(lAMProvider2, onCheckListener, service);
	}

	public static class TypeArgs {
		public final Environment.Type type;

		public TypeArgs(Environment.Type type) {
			this.type = type;
		}
	}
}
