/*
 * Two tests of the training content repository. The first builds it by hand over a proxied
 * ApiService whose every call fails or succeeds with the serverUp flag, and follows a step
 * completion through the store's pending queue. The second takes the repository from the
 * application's component and asks the TestBackend for coupons the backend rejects, expecting a
 * distinct exception for each case.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.reactivex.Single;
import app.challenge.storage.TrainingRemoteStore;
import app.di.AppComponent;
import app.model.TrainingContentRepo;
import app.service.ApiService;
import backend.TestBackend;
import com.quabenex.domain.exception.CouponExpiredException;
import com.quabenex.domain.exception.CouponInvalidException;
import com.quabenex.domain.model.TrainingProgramStep;
import component.api.ComponentProvider;
import data.repository.TrainingProgramRepository;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrainingContentRepositoryTest {
    @Rule public final TestBackend backend = new TestBackend();

    /**
     * Read by the proxy on each call, so setting it mid-test turns every ApiService method from an
     * offline IOException into a Single of an empty body.
     */
    private boolean serverUp;

    /** A step the server refuses waits as pending and counts as done; the next load sends it. */
    @Test
    public void refusedStepCompletionIsQueuedAndSentLater() {
        // A dynamic proxy answers every ApiService method the same way whatever its arguments, so
        // no single endpoint has to be stubbed.
        ApiService api = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[] {ApiService.class},
                (proxy, method, args) -> serverUp ? Single.just(ResponseBody.create(null, "")) : Single.error(new IOException("offline")));
        TrainingRemoteStore store = new TrainingRemoteStore();
        TrainingProgramStep step = new TrainingProgramStep();
        step.id = "s1";
        // The playlist is cached first, so the step has a stored record whose completed flag can
        // be set.
        store.savePlaylist("p-pending", new ArrayList<>(Collections.singletonList(step))).blockingAwait();
        // Only the api, the store and the program repository are given; the test relies on
        // startProgramStep and loadStepTitle touching none of the null collaborators.
        TrainingContentRepository repository = new TrainingContentRepository(api, store, null, new TrainingProgramRepository(), null, null, null, null, null);

        repository.startProgramStep("p-pending", "s1").blockingAwait();
        assertEquals(1, store.getPendingSteps("p-pending").blockingGet().size());
        assertTrue(store.getCachedPlaylist("p-pending").blockingGet().get(0).isCompleted);

        serverUp = true;
        // With serverUp set, this load drains the pending queue.
        repository.loadStepTitle("p-pending").blockingAwait();
        assertEquals(0, store.getPendingSteps("p-pending").blockingGet().size());
    }

    /** A coupon the server does not know is invalid (its 404 mapped to NotFoundException); an expired one (412) is expired. */
    @Test
    public void anUnknownCouponIsInvalidAndAnOldOneExpired() {
        // Logs in on the backend first, so the coupons are looked up for a signed-in user.
        TestBackend.logIn();
        TrainingContentRepo repository = ((AppComponent) ((ComponentProvider) RuntimeEnvironment.getApplication()).getComponent()).trainingContentRepo();
        try {
            // The catch clauses compile only for unchecked exceptions, and blockingAwait rethrows
            // those as they are, so the catch sees the repository's own exception type.
            repository.loadPlan("NOSUCHCODE").blockingAwait();
            fail("an unknown coupon was accepted");
        } catch (CouponInvalidException expected) {
        }
        try {
            repository.loadPlan("OLD2019").blockingAwait();
            fail("an expired coupon was accepted");
        } catch (CouponExpiredException expected) {
        }
    }
}
