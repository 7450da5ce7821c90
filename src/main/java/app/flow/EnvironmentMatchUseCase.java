/*
 * Single use case that zips the Audio service's current environment with the value from the
 * DisposeTask's build(null). It emits that environment only when its type is identical to that
 * value.
 */
package app.flow;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.Environment;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

public class EnvironmentMatchUseCase extends SingleUseCase {
	private final Audio service;
	private final DisposeTask lookup;

	EnvironmentMatchUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service, DisposeTask lookup) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
		this.lookup = lookup;
	}

	@Override protected Single execute(Object o) {
		return matchEnvironment((Void) o);
	}

	/**
	 * single() after the filter turns a mismatch into an exception thrown inside the zip function,
	 * so the Single fails instead of emitting. Equal types emit the environment, different types
	 * give an error, and failure of either source fails the zip.
	 */
	protected Single matchEnvironment(Void ignored) {
		return Single.zip(
				service.getCurrentEnvironment(),
				lookup.build((Void) null),
				(environment, type) ->
						(Environment) Stream.of(new Environment[]{(Environment) environment})
								.filter(e -> ((Environment) e).type == type)
								.single()
		);
	}
}
