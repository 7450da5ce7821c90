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
 * gym execution rests 60 seconds until a duration is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class RestTimeSettingTest {

    @Test
    public void theRestIsSixtySecondsUntilOneIsPicked() {
        Audio audio = ((BTLiveApplication) RuntimeEnvironment.getApplication()).getComponent().audio();
        assertEquals(60, ResetTotalFactory.newInstance(null, null, audio).build(null).blockingGet());
    }
}
