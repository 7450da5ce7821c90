package app.flow;

import com.quabenex.domain.model.Environment;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Selects an environment type through the service and returns its single result.
 */
public final class EnvironmentTypeUseCase extends SingleUseCase {
	private final Audio service;

	EnvironmentTypeUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Single execute(Object o) {
		return selectEnvironmentType((EnvironmentTypeArgs) o);
	}

	protected Single selectEnvironmentType(EnvironmentTypeArgs environmentTypeArgs) {
		return Single.wrap(service.getEnvironmentMediaState(environmentTypeArgs.type));
	}

	/**
	 * The type is package-private, so only code in this package can read it.
	 */
	public static class EnvironmentTypeArgs {
		final Environment.Type type;

		public EnvironmentTypeArgs(Environment.Type type) {this.type = type;}
	}
}
