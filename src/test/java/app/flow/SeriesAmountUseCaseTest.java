package app.flow;

import static org.junit.Assert.assertEquals;

import app.model.Audio;

import com.quabenex.domain.model.Environment;

import io.reactivex.Completable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The series amount update of the training configuration: without the flag the environment is
 * refreshed and synced after the update, in that order; with it only the update runs; a failed
 * update stops the chain.
 */
public class SeriesAmountUseCaseTest {
    private final List<String> calls = new ArrayList<>();

    /** A data source whose completables record their name when they run. */
    private Audio source(String failing) {
        return (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] {Audio.class},
                (proxy, method, args) -> X5.b_2.wrap(Completable.fromAction(() -> {
                    calls.add(method.getName() + ":" + args[0]);
                    if (method.getName().equals(failing)) {
                        throw new IllegalStateException(failing);
                    }
                })));
    }

    private Throwable run(boolean flag, String failing) {
        return SeriesAmountFactory.newInstance(null, null, source(failing))
                .build(new SeriesAmountUseCase.SeriesAmountArgs(Environment.Type.GYM, flag))
                .blockingGet();
    }

    @Test
    public void withoutFlagRefreshesAndSyncsAfterTheUpdate() {
        assertEquals(null, run(false, null));
        assertEquals(Arrays.asList("updateSeriesAmount:GYM", "refreshEnvironment:GYM", "syncEnvironment:GYM"), calls);
    }

    @Test
    public void withFlagOnlyUpdates() {
        run(true, null);
        assertEquals(Arrays.asList("updateSeriesAmount:GYM"), calls);
    }

    @Test
    public void failedUpdateStopsTheChain() {
        Throwable error = run(false, "updateSeriesAmount");
        assertEquals("updateSeriesAmount", error.getMessage());
        assertEquals(Arrays.asList("updateSeriesAmount:GYM"), calls);
    }
}
