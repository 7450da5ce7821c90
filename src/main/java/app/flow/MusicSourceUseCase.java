package app.flow;

import com.quabenex.domain.model.MusicSource;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Selects a music source through the service and returns its single result.
 */
public class MusicSourceUseCase extends SingleUseCase {
	private final Audio service;

	MusicSourceUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Single execute(Object o) {
		return selectMusicSource((MusicSourceArgs) o);
	}

	protected Single selectMusicSource(MusicSourceArgs musicSourceArgs) {
		return Single.wrap(service.getMusicList(musicSourceArgs.source));
	}

	/**
	 * The source is package-private, so only code in this package can read it.
	 */
	public static class MusicSourceArgs {
		final MusicSource source;

		public MusicSourceArgs(MusicSource source) {this.source = source;}
	}
}
