package app.flow;

import com.quabenex.domain.model.MusicSource;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;

/**
 * Passes the whole argument object to the service's matchMusicSource, not just the source.
 */
public class MusicSourceMatchUseCase extends ActionUseCase {
	private final Audio service;

	MusicSourceMatchUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected X5.b_2 execute(Object o) {
		return matchMusicSource((MusicSourceMatchArgs) o);
	}

	protected X5.b_2 matchMusicSource(MusicSourceMatchArgs matchMusicSourceArgs) {
		return X5.b_2.wrap(service.matchMusicSource(matchMusicSourceArgs));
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
