package app.flow;

import com.quabenex.domain.model.Environment;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Forwards only the environment type from the arguments to the service's matchType.
 */
public class EnvironmentTypeMatchUseCase extends ActionUseCase {
	private final Audio service;

	EnvironmentTypeMatchUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Completable execute(Object o) {
		return matchType((TypeMatchArgs) o);
	}

	protected Completable matchType(TypeMatchArgs typeMatchArgs) {
		return Completable.wrap(service.setEnvironment(typeMatchArgs.type));
	}

	public static class TypeMatchArgs {
		public final Environment.Type type;

		public TypeMatchArgs(Environment.Type type) {this.type = type;}
	}
}
