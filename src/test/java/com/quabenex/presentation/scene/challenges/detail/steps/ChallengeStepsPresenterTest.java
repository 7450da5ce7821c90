/*
 * Builds a real ChallengeStepsPresenter from real use-case factories over reflection-made fakes,
 * and checks which milestone screen it opens on the second load of a three-step challenge. The
 * repository, guest and profile fakes answer each method by name from a map. The view fake records
 * every openChallenge call and hands out one PublishRelay per no-argument stream getter, which the
 * test then pushes values into. Running use cases on the calling thread with the trampoline
 * scheduler makes each push finish its work before the next line runs.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.challenge.usecase.ClaimChallengeRewardFactory;
import app.challenge.usecase.CompleteChallengeStepFactory;
import app.challenge.usecase.FetchChallengeBadgeFactory;
import app.challenge.usecase.FetchChallengeDetailFactory;
import app.challenge.usecase.FetchChallengeHistoryFactory;
import app.challenge.usecase.FetchChallengeScheduleFactory;
import app.challenge.usecase.FetchChallengeStreakFactory;
import app.challenge.usecase.FetchChallengeSummaryFactory;
import app.challenge.usecase.JoinChallengeFactory;
import app.challenge.usecase.MarkChallengeDoneFactory;
import app.challenge.usecase.RemoveChallengeFactory;
import app.challenge.usecase.UpdateChallengeTitleFactory;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ChallengeRepository;
import app.model.GuestAuthRepo;
import app.model.ProfileRepository;

import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeStep;
import com.quabenex.domain.model.Empty;
import com.quabenex.domain.model.UpdatedUserInfoData;

import contract.ChallengeStepsView;
import errors.ErrorMapper;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import reactive.ActionBuilder;
import com.jakewharton.rxrelay2.PublishRelay;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import programs.ProgramsUseCaseFactory;
import io.reactivex.Completable;

/**
 * The milestone rule: a later load opens the completed screen when every step is done, and the
 * half-completed one when half of them are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChallengeStepsPresenterTest {
    /**
     * The plain Application gives real resources to the mapper and to ErrorMapper.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Relays are keyed by view method name and created lazily when the presenter first asks for
     * them. streams.get returns null for a stream the presenter never requested, so loadTwice
     * depends on the constructor having asked for loadStream and challengeIdStream.
     */
    private final Map<String, PublishRelay<Object>> streams = new HashMap<>();
    /**
     * Each entry is the method name plus the challenge id, for example "openChallengeCompleted
     * c1".
     */
    private final List<String> opened = new ArrayList<>();

    /**
     * Every call returns the map's entry for the method name, whatever the arguments. An unlisted
     * name returns null, and null for a primitive return type makes the proxy throw
     * NullPointerException.
     */
    private static <T> T fake(Class<T> type, Map<String, Object> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> answers.get(method.getName())));
    }

    /** Loads the challenge twice (the first load skips the checks), with completed of 3 steps done. */
    private void loadTwice(int completed) {
        // Builds three steps, s0 to s2, and marks the first `completed` of them done: with 2, s0
        // and s1 are done and s2 is not.
        List<ChallengeStep> steps = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ChallengeStep step = new ChallengeStep();
            step.id = "s" + i;
            step.isCompleted = i < completed;
            steps.add(step);
        }
        Challenge challenge = new Challenge();
        challenge.title = "Plank";
        Map<String, Object> repo = new HashMap<>();
        repo.put("getChallengeHistory", Single.just(true));
        repo.put("removeChallenge", Completable.complete());
        repo.put("getChallenge", Single.just(challenge));
        // The steps reach the presenter through getChallengeBadge's answer; the other entries give
        // the load's remaining calls something to complete with.
        repo.put("getChallengeBadge", Single.just(steps));
        repo.put("getChallengeStreak", Single.just(false));
        repo.put("getChallengeDetail", Single.just(false));
        repo.put("claimChallengeReward", Completable.complete());
        repo.put("markChallengeDone", Completable.complete());
        ChallengeRepository challenges = fake(ChallengeRepository.class, repo);
        Map<String, Object> guest = new HashMap<>();
        guest.put("onChallengeJoined", ActionBuilder.complete());
        Map<String, Object> profile = new HashMap<>();
        profile.put("getUser", Single.just(new UpdatedUserInfoData()));

        ChallengeStepsView view = (ChallengeStepsView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ChallengeStepsView.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.startsWith("openChallenge")) {
                        opened.add(name + " " + args[0]);
                    }
                    // Only parameterless getters with a return value are treated as streams; void
                    // calls such as the open ones get null.
                    return method.getParameterCount() == 0 && !method.getReturnType().equals(void.class)
                            ? streams.computeIfAbsent(name, n -> PublishRelay.create()) : null;
                });
        // Runnable::run executes each task on the calling thread, and the trampoline scheduler
        // queues work on the current thread, so every push completes synchronously.
        LinkedAccountsFragmentMembers executor = Runnable::run;
        LinkedAccountsComponent scheduler = Schedulers::trampoline;

        // Constructing the presenter is what makes it call the view's stream getters, which
        // creates the relays used below.
        new ChallengeStepsPresenter(new ChallengeStepsMapper(context),
                FetchChallengeBadgeFactory.create(executor, scheduler, challenges),
                FetchChallengeScheduleFactory.create(executor, scheduler, challenges),
                FetchChallengeSummaryFactory.create(executor, scheduler, challenges),
                FetchChallengeHistoryFactory.create(executor, scheduler, challenges),
                JoinChallengeFactory.create(executor, scheduler, challenges, fake(GuestAuthRepo.class, guest)), view,
                FetchChallengeDetailFactory.create(executor, scheduler, challenges),
                MarkChallengeDoneFactory.create(executor, scheduler, challenges),
                ProgramsUseCaseFactory.newInstance(executor, scheduler, fake(ProfileRepository.class, profile)),
                FetchChallengeStreakFactory.create(executor, scheduler, challenges),
                ClaimChallengeRewardFactory.create(executor, scheduler, challenges), new ErrorMapper(context),
                UpdateChallengeTitleFactory.create(executor, scheduler, challenges),
                CompleteChallengeStepFactory.create(executor, scheduler, challenges, null, null),
                RemoveChallengeFactory.create(executor, scheduler, challenges), context);

        // The load signal comes first; the first id then triggers the first load, which skips the
        // milestone checks.
        streams.get("loadStream").accept(new Empty());
        streams.get("challengeIdStream").accept("c1");
        // At this point no screen has opened, even with every step done, which shows that the
        // first load ran no checks.
        assertEquals(new ArrayList<String>(), opened);
        streams.get("challengeIdStream").accept("c1");
    }

    @Test
    public void everyStepDoneOpensCompleted() {
        // With 3 of 3 steps done, the second load opens the completed screen once.
        loadTwice(3);
        assertEquals(List.of("openChallengeCompleted c1"), opened);
    }

    @Test
    public void halfTheStepsDoneOpensHalfCompleted() {
        // With 2 of 3 steps done, the second load opens the half-completed screen, not the
        // completed one.
        loadTwice(2);
        assertEquals(List.of("openChallengeHalfCompleted c1"), opened);
    }
}
