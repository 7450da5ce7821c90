/*
 * Builds the training-completion use case over two reflective proxies and checks which service
 * calls checkTrainingCompleted makes. The profile repository answers every call with the given
 * flag, and the audio service records each method name. A profile flag of true leaves the service
 * untouched. With the flag false, only an UNKNOWN state leads to the second call,
 * hasCompletedTraining.
 */
package app.flow;

import static org.junit.Assert.assertEquals;

import app.model.Audio;
import app.model.ProfileRepository;

import com.quabenex.domain.model.TrainingCompletedState;

import io.reactivex.Single;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import io.reactivex.Completable;

/**
 * The home screen's training-completion check: the stored state is fetched again only when the
 * profile's flag is off and the state is still unknown.
 */
public class TrainingCompletionUseCaseTest {
    /**
     * Method names in call order, shared by every use case built in one test.
     */
    private final List<String> calls = new ArrayList<>();

    private TrainingCompletionUseCase useCase(boolean profileFlag, TrainingCompletedState state) {
        ProfileRepository profile = (ProfileRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ProfileRepository.class}, (proxy, method, args) -> Single.just(profileFlag));
        Audio service = (Audio) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Audio.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    // Only the state lookup returns a Single. Every other service method gets an
                    // already completed Completable, so a chain that continues after it can
                    // finish.
                    return method.getName().equals("getTrainingCompletedState")
                            ? Single.just(state) : Completable.complete();
                });
        return TrainingCompletionFactory.newInstance(null, null, service, profile);
    }

    @Test
    public void unknownStateIsFetchedAgain() {
        useCase(false, TrainingCompletedState.UNKNOWN).checkTrainingCompleted(null).blockingAwait();
        assertEquals(List.of("getTrainingCompletedState", "hasCompletedTraining"), calls);
    }

    @Test
    public void knownStateOrProfileFlagLeavesItAlone() {
        useCase(false, TrainingCompletedState.NOT_COMPLETED).checkTrainingCompleted(null).blockingAwait();
        assertEquals(List.of("getTrainingCompletedState"), calls);

        // Emptied so that the second case's empty list is checked on its own and not mixed with
        // the first case's call.
        calls.clear();
        useCase(true, TrainingCompletedState.UNKNOWN).checkTrainingCompleted(null).blockingAwait();
        assertEquals(List.of(), calls);
    }
}
