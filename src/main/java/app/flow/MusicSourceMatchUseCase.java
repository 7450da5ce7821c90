package app.flow;

import com.quabenex.domain.model.MusicSource;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Passes the whole argument object to the service's matchMusicSource, not just the source.
 */
public class MusicSourceMatchUseCase extends ActionUseCase {
	private final Audio service;

	MusicSourceMatchUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Completable execute(Object o) {
		return matchMusicSource((MusicSourceMatchArgs) o);
	}

	protected Completable matchMusicSource(MusicSourceMatchArgs matchMusicSourceArgs) {
		return Completable.wrap(service.matchMusicSource(matchMusicSourceArgs));
	}

	/**
	 * Immutable arguments; the source may be null, since nothing here checks it.
	 */
	public static class MusicSourceMatchArgs {
		public final MusicSource source;

		public MusicSourceMatchArgs(MusicSource source) {
			this.source = source;
		}
	}
}
