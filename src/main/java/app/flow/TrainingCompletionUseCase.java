package app.flow;

import com.quabenex.domain.model.TrainingCompletedState;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;
import app.model.Audio;
import app.model.ProfileRepository;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Checks completion on the profile repository first and reads the service's stored state only when
 * training isn't completed.
 */
public class TrainingCompletionUseCase extends ActionUseCase {
	private final Audio service;
	private final ProfileRepository policy;

	TrainingCompletionUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service, ProfileRepository policy) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
		this.policy = policy;
	}

	@Override protected Completable execute(Object o) {
		return checkTrainingCompleted((Void) o);
	}

	// Updates the completed state only when training isn't completed and the state is still unknown.
	protected Completable checkTrainingCompleted(Void notused) {
		// When already completed, completes at once without touching the service.
		return Single.wrap(policy.getRanking()).flatMapCompletable(completed -> {
			if ((Boolean) completed) {
				return Completable.complete();
			}
			return Single.wrap(service.getTrainingCompletedState()).flatMapCompletable(status -> {
				// Any known state is left as it is, so the update runs at most once per unknown
				// state.
				if (status == TrainingCompletedState.UNKNOWN) {
					return Completable.wrap(service.hasCompletedTraining());
				}
				return Completable.complete();
			});
		});
	}
}
