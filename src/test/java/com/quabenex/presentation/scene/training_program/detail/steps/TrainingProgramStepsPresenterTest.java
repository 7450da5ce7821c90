/*
 * Drives a TrainingProgramStepsPresenter through its view's streams and checks, as one ordered
 * list of strings, what it asks of the repository and the view. Both of these are
 * java.lang.reflect.Proxy instances. The repository logs each call and answers with a canned
 * Single, Flowable or ActionBuilder. The view logs each void call and hands out one PublishRelay
 * per name for every method that returns a value. Tests push values into those relays by name once
 * setUp has built the presenter, and the shared calls list shows the order of effects.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import app.training.ProgramCountSyncFactory;
import app.training.ProgramDetailFactory;
import app.training.ProgramDetailLoaderFactory;
import app.training.ProgramExportFactory;
import app.training.ProgramListFactory;
import app.training.ProgramLookupFactory;
import app.training.ProgramPlanFactory;
import app.training.ProgramRenameFactory;
import app.training.ProgramSearchFactory;
import app.training.ProgramStepSaverFactory;
import app.training.ProgramSummaryLoaderFactory;
import app.training.ProgramTitleLoaderFactory;
import app.training.ProgramUpdateFactory;
import app.training.ProgramVolumeFactory;

import com.quabenex.domain.model.Empty;
import com.quabenex.domain.model.TrainingProgramStep;

import errors.ErrorMapper;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import reactive.ActionBuilder;
import com.jakewharton.rxrelay2.PublishRelay;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import io.reactivex.Single;

/**
 * A step's download button: a downloaded step asks before its video is deleted, another one asks
 * before the download, and back warns while a download runs; a removal that fails leaves the
 * later ones working.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrainingProgramStepsPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Keyed by view method name; computeIfAbsent gives repeated calls to the same method the same
     * relay, so an accept reaches whatever the presenter subscribed, and a name the presenter
     * never asked for returns null from get.
     */
    private final Map<String, PublishRelay<Object>> streams = new HashMap<>();
    /**
     * Shared by both proxies in the order calls happen; each test compares the whole list, so an
     * extra, missing or reordered call fails it.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * When set, only the next loadProgramDetail fails, because the proxy clears it on that call.
     */
    private boolean offlineOnce;

    @Before
    public void setUp() {
        TrainingContentRepo repo = (TrainingContentRepo) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TrainingContentRepo.class}, (proxy, method, args) -> {
                    // Reads the first two arguments, which in these tests are the program id and
                    // the step id, giving entries such as "loadProgramDetail p1 s1".
                    calls.add(method.getName() + " " + args[0] + " " + args[1]);
                    switch (method.getName()) {
                        case "getProgramStep": return Single.just(new TrainingProgramStep());
                        // never() emits nothing and never completes, so a started download is
                        // still running for the rest of the test.
                        case "downloadProgramStep": return Flowable.<Integer>never();
                        case "loadProgramDetail":
                            if (offlineOnce) {
                                offlineOnce = false;
                                // The failure is an IOException wrapped through ActionBuilder; the
                                // presenter's reaction to it is expected as a "showError" entry.
                                return ActionBuilder.from(Completable.error(new IOException("offline")));
                            }
                            return ActionBuilder.complete();
                        default: return ActionBuilder.complete();
                    }
                });
        DescriptionItem view = (DescriptionItem) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DescriptionItem.class}, (proxy, method, args) -> {
                    // Void view methods are logged as commands, with their second argument when
                    // there is one: updateStepDownload with false logs "updateStepDownload false",
                    // while a call with fewer than two arguments logs its bare name.
                    if (method.getReturnType().equals(void.class)) {
                        calls.add(method.getName() + (args != null && args.length > 1 ? " " + args[1] : ""));
                        return null;
                    }
                    // Any method with a return value is treated as an event stream that the
                    // presenter subscribes to.
                    return streams.computeIfAbsent(method.getName(), n -> PublishRelay.create());
                });
        // Runs work inline; with the trampoline scheduler the chain from a relay's accept to the
        // logged calls completes before accept returns, so the assertions can follow directly.
        LinkedAccountsFragmentMembers executor = Runnable::run;
        LinkedAccountsComponent scheduler = Schedulers::trampoline;

        // The presenter is not kept in a field; tests reach it only through the relays it took
        // from the view proxy.
        new TrainingProgramStepsPresenter(context, new ProgramStepsBuilder(context),
                ProgramUpdateFactory.create(executor, scheduler, repo), ProgramListFactory.create(executor, scheduler, repo),
                ProgramRenameFactory.create(executor, scheduler, repo), ProgramSearchFactory.create(executor, scheduler, repo),
                ProgramTitleLoaderFactory.create(executor, scheduler, repo), ProgramDetailFactory.create(executor, scheduler, repo),
                ProgramCountSyncFactory.create(executor, scheduler, repo),
                ProgramStepSaverFactory.create(executor, scheduler, repo, null, null),
                ProgramSummaryLoaderFactory.create(executor, scheduler, repo, null),
                ProgramDetailLoaderFactory.create(executor, scheduler, repo), view,
                ProgramExportFactory.create(executor, scheduler, repo), ProgramPlanFactory.create(executor, scheduler, repo, null),
                ProgramVolumeFactory.create(executor, scheduler, repo), ProgramLookupFactory.create(executor, scheduler, repo),
                new ErrorMapper(context));
    }

    /**
     * Step s1 of program p1; downloaded decides which path a click on its download button takes.
     */
    private static AdapterState step(boolean downloaded) {
        AdapterState state = new AdapterState("s1", downloaded, 0, "Element 1");
        state.programId = "p1";
        return state;
    }

    @Test
    public void downloadedStepAsksThenDeletesItsVideo() {
        AdapterState state = step(true);
        // For a downloaded step the click only logs the delete dialog; the removal runs when the
        // confirmation arrives through deleteStream.
        streams.get("downloadClicks").accept(state);
        streams.get("deleteStream").accept(state);
        assertEquals(List.of("showDeleteDialog", "loadProgramDetail p1 s1", "updateStepDownload false"), calls);
    }

    @Test
    public void aRemovalThatFailsOnceLeavesTheNextOneWorking() {
        offlineOnce = true;
        // This first removal meets the failing loadProgramDetail and logs showError.
        streams.get("deleteStream").accept(step(true));
        // The second removal still gets through, so the error did not end the presenter's
        // subscription to deleteStream.
        streams.get("deleteStream").accept(step(true));
        assertEquals(List.of("loadProgramDetail p1 s1", "showError", "loadProgramDetail p1 s1", "updateStepDownload false"), calls);
    }

    @Test
    public void backWarnsWhileADownloadRuns() {
        // With no download running, back only logs onExitRequested.
        streams.get("addStream").accept(new Empty());
        AdapterState state = step(false);
        streams.get("downloadClicks").accept(state);
        streams.get("removeStream").accept(state);
        streams.get("addStream").accept(new Empty());
        // After the never-ending download has started, the second back press logs showExitDialog
        // in place of another exit request.
        assertEquals(List.of("onExitRequested", "onRemoveStep", "getProgramStep p1 s1", "downloadProgramStep p1 s1",
                "showExitDialog"), calls);
    }
}
