package app.flow;

import static org.junit.Assert.assertEquals;

import app.model.Audio;

import com.quabenex.legacy.infrastructure.BTLiveApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rest between series of the training configuration, through the application's DI graph: the
 * data source the use cases get is the workout repository, and the duration picked is the rest
 * time the gym execution reads back (60 seconds until one is picked).
 */
@RunWith(RobolectricTestRunner.class)
public class RestTimeSettingTest {

    @Test
    public void pickedDurationIsTheRestTimeReadBack() {
        Audio audio = ((BTLiveApplication) RuntimeEnvironment.getApplication()).getComponent().audio();
        assertEquals(60, ResetTotalFactory.newInstance(null, null, audio).build(null).blockingGet());

        EnvironmentLookupFactory.newInstance(null, null, audio)
                .build(new EnvironmentLookupUseCase.IndexArgs(90))
                .blockingAwait();

        assertEquals(90, ResetTotalFactory.newInstance(null, null, audio).build(null).blockingGet());
    }
}
