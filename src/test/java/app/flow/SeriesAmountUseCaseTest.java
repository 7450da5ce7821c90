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
 * The offline switch of the training summary: switched off, the environment's download is cancelled
 * and its media removed after the setting is saved, in that order; switched on only the setting is
 * saved; a failed save stops the chain.
 */
public class SeriesAmountUseCaseTest {
    private final List<String> calls = new ArrayList<>();

    /** A data source whose completables record their name when they run. */
    private Audio source(String failing) {
        return (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] {Audio.class},
                (proxy, method, args) -> Completable.wrap(Completable.fromAction(() -> {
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
        assertEquals(Arrays.asList("setMediaDownloadOn:GYM", "cancelEnvironmentDownload:GYM", "loadEnvironmentTrainings:GYM"), calls);
    }

    @Test
    public void withFlagOnlyUpdates() {
        run(true, null);
        assertEquals(Arrays.asList("setMediaDownloadOn:GYM"), calls);
    }

    @Test
    public void failedUpdateStopsTheChain() {
        Throwable error = run(false, "setMediaDownloadOn");
        assertEquals("setMediaDownloadOn", error.getMessage());
        assertEquals(Arrays.asList("setMediaDownloadOn:GYM"), calls);
    }
}
