package app.flow;

import com.quabenex.domain.model.Environment;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Updates the series amount for an environment type and, depending on the flag, refreshes and
 * syncs that environment afterwards.
 */
public final class SeriesAmountUseCase extends ActionUseCase {
	private final Audio service;

	SeriesAmountUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Completable execute(Object o) {
		return computeSeriesAmount((SeriesAmountArgs) o);
	}

	// Without the flag, the environment is also refreshed and synced after the update.
	protected Completable computeSeriesAmount(SeriesAmountArgs params) {
		// Order matters: the update runs first, then the refresh, then the sync, each starting
		// only after the previous one completes.
		return params.withFlag
				? Completable.wrap(service.setMediaDownloadOn(params.environmentType, params.withFlag))
				: Completable.wrap(service.setMediaDownloadOn(params.environmentType, params.withFlag))
						.andThen(service.cancelEnvironmentDownload(params.environmentType))
						.andThen(service.loadEnvironmentTrainings(params.environmentType));
	}

	/**
	 * Arguments for one update; the flag is also forwarded to the service as is.
	 */
	public static class SeriesAmountArgs {
		final Environment.Type environmentType;
		final boolean withFlag;

		public SeriesAmountArgs(Environment.Type environmentType, boolean withFlag) {
			this.environmentType = environmentType;
			this.withFlag = withFlag;
		}
	}
}
