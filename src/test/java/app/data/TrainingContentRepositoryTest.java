package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import X5.t_2;
import app.challenge.storage.TrainingRemoteStore;
import app.service.ApiService;
import com.quabenex.domain.model.TrainingProgramStep;
import data.repository.TrainingProgramRepository;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;
import org.junit.Test;

public class TrainingContentRepositoryTest {

    private boolean serverUp;

    /** A step the server refuses waits as pending and counts as done; the next load sends it. */
    @Test
    public void refusedStepCompletionIsQueuedAndSentLater() {
        ApiService api = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[] {ApiService.class},
                (proxy, method, args) -> serverUp ? t_2.q(ResponseBody.create(null, "")) : t_2.j(new IOException("offline")));
        TrainingRemoteStore store = new TrainingRemoteStore();
        TrainingProgramStep step = new TrainingProgramStep();
        step.id = "s1";
        store.savePlaylist("p-pending", new ArrayList<>(Collections.singletonList(step))).blockingAwait();
        TrainingContentRepository repository = new TrainingContentRepository(api, store, null, new TrainingProgramRepository(), null, null, null, null, null);

        repository.startProgramStep("p-pending", "s1").blockingAwait();
        assertEquals(1, store.getPendingSteps("p-pending").blockingGet().size());
        assertTrue(store.getCachedPlaylist("p-pending").blockingGet().get(0).isCompleted);

        serverUp = true;
        repository.loadStepTitle("p-pending").blockingAwait();
        assertEquals(0, store.getPendingSteps("p-pending").blockingGet().size());
    }
}
