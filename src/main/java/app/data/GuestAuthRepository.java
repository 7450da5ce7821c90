/*
 * Sends each user and training event to two trackers at once and resolves an identifier for the
 * current user. Every tracking method merges an sfmc call and an analytics call with mergeArray.
 * Each call is wrapped in onErrorComplete, so a failure in one tracker neither fails the merged
 * action nor stops the other. The analytics call usually receives only a subset of the arguments.
 * load() prefers an email kept in secure storage, then a guest id built from the advertising id,
 * then a random guest id.
 */
package app.data;

import app.model.GuestAuthRepo;

import reactive.ActionBuilder;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import analytics.events.AnalyticsTracker;
import analytics.events.SfmcTracker;

import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.TrainingExecutionState;
import com.quabenex.domain.model.TrainingProgramStep;
import com.quabenex.legacy.infrastructure.AppUtils;

import java.util.UUID;

import guest.GuestStorage;

public class GuestAuthRepository implements GuestAuthRepo {
    private final SfmcTracker sfmcTracker;

    /**
     * Used only in onChallengeJoined, to turn the token expiry time into the form the sfmc tracker
     * receives.
     */
    private final GuestStorage guestStorage;

    private final AnalyticsTracker analyticsTracker;

    /**
     * Needed by load() both for the secure-storage read and for fetching the advertising id.
     */
    private final Context context;

    public GuestAuthRepository(SfmcTracker sfmcTracker, GuestStorage guestStorage, AnalyticsTracker analyticsTracker, Context context) {
        this.sfmcTracker = sfmcTracker;
        this.guestStorage = guestStorage;
        this.analyticsTracker = analyticsTracker;
        this.context = context;
    }

    @Override
    public ActionBuilder onChallengeStarted(String email, String password) {
        // The password goes only to the sfmc tracker; analytics gets the email alone.
        return ActionBuilder.mergeArray(sfmcTracker.trackChallengeSubscribed(email, password).onErrorComplete(), analyticsTracker.trackChallengeSubscribed(email).onErrorComplete());
    }

    @Override
    public ActionBuilder recordProgram(String email, String password) {
        // As in onChallengeStarted, the password reaches only the sfmc tracker.
        return ActionBuilder.mergeArray(sfmcTracker.trackTrainingProgramCompleted(email, password).onErrorComplete(), analyticsTracker.trackTrainingProgramCompleted(email).onErrorComplete());
    }

    @Override
    public ActionBuilder recordStep(String programId, TrainingProgramStep stateTrainingProgramStep) {
        // Both trackers receive the same programId and step object.
        return ActionBuilder.mergeArray(sfmcTracker.trackTrainingProgramStepCompleted(programId, stateTrainingProgramStep).onErrorComplete(), analyticsTracker.trackTrainingProgramStepCompleted(programId, stateTrainingProgramStep).onErrorComplete());
    }

    @Override
    public ActionBuilder saveExecution(String programId, int programType, Environment.Type environmentType, int steps, String environmentName, int page, int sizeKB, int progress, String environmentUri, int userId, int actionEnvironmentId, int environmentOrigin) {
        // environmentType.name() is evaluated while the action is built, so a null type throws at
        // once instead of producing a failed action. Analytics receives only the type name,
        // programId, programType and steps.
        return ActionBuilder.mergeArray(sfmcTracker.trackPtoCompleted(programId, programType, environmentType, steps, environmentName, page, sizeKB, progress, environmentUri, userId, actionEnvironmentId, environmentOrigin).onErrorComplete(), analyticsTracker.trackPtoCompleted(environmentType.name(), programId, programType, steps).onErrorComplete());
    }

    @Override
    public ActionBuilder updateExecutionState(TrainingExecutionState executionState, String programId, int state, Environment.Type trainingExecutionId, int executionState2, String steps, int progress, int workoutId, int sizeKB, String environmentName) {
        // As in saveExecution, the type's name() is read eagerly. Analytics gets the execution
        // state, type name, programId, executionState2 and state, in that order.
        return ActionBuilder.mergeArray(sfmcTracker.trackPtoStartOrStop(executionState, programId, state, trainingExecutionId, executionState2, steps, progress, workoutId, sizeKB, environmentName).onErrorComplete(), analyticsTracker.trackPtoStartOrStop(executionState, trainingExecutionId.name(), programId, executionState2, state).onErrorComplete());
    }

    @Override
    public ActionBuilder onChallengeJoined(String accessToken, String refreshToken, long accessTokenExpiresAtMillis) {
        // The expiry in milliseconds is formatted by guestStorage before the sfmc call; analytics
        // receives only the access token.
        return ActionBuilder.mergeArray(sfmcTracker.trackChallengeCompleted(accessToken, refreshToken, guestStorage.formatTimestamp(accessTokenExpiresAtMillis)).onErrorComplete(), analyticsTracker.trackChallengeCompleted(accessToken).onErrorComplete());
    }

    @Override
    public ActionBuilder trackLiveGroupClassPlay(String name, String email) {
        // Both trackers receive the same name and email.
        return ActionBuilder.mergeArray(sfmcTracker.trackLiveGroupClassPlay(name, email).onErrorComplete(), analyticsTracker.trackLiveGroupClassPlay(name, email).onErrorComplete());
    }

    @Override
    public Single load() {
        String email = AppUtils.UserDataStore.getSecureValue(context, "Email");
        // The storage read happens when load() is called, on the caller's thread. A non-empty
        // email is emitted as is; a null or empty value falls through to the advertising id, whose
        // value is prefixed with guest-. Any failure on that path yields guest-r- plus a random
        // UUID. The UUID is created when load() runs, so each call carries its own fallback.
        return email != null && !email.isEmpty() ? Single.just(email) : Single.defer(() -> {
            try {
                // Inside defer the fetch runs only on subscription, and the trailing subscribeOn
                // moves it onto the io scheduler.
                return Single.just(ads.AdvertisingIds.fetch(context));
            } catch (Exception e) {
                // Checked exceptions from the fetch become an error signal, which the trailing
                // onErrorReturnItem turns into the random guest id.
                return Single.<ads.AdvertisingIds.IdInfo>error(e);
            }
        }).map((ads.AdvertisingIds.IdInfo info) -> "guest-" + info.id()).subscribeOn(Schedulers.io()).onErrorReturnItem("guest-r-" + UUID.randomUUID());
    }

    @Override
    public ActionBuilder registerProgram(String email, String code) {
        // The code goes only to the sfmc tracker; analytics records the email alone.
        return ActionBuilder.mergeArray(sfmcTracker.trackTrainingProgramSubscribed(email, code).onErrorComplete(), analyticsTracker.trackTrainingProgramSubscribed(email).onErrorComplete());
    }
}
