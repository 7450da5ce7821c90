package analytics.events;

import static org.junit.Assert.assertEquals;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quabenex.domain.model.TrainingExecutionState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnalyticsTrackerTest {

    /** A started training logs pto_started; any other state logs pto_stopped. */
    @Test
    public void trainingStartAndStopAreLoggedAsTheirOwnEvents() {
        AnalyticsTracker tracker = new AnalyticsTracker(
                new FirebaseAnalyticsAdapter(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())));
        ShadowLog.clear();

        tracker.trackPtoStartOrStop(TrainingExecutionState.STARTED, "gym", "Week 1", 2, 8).blockingAwait();
        tracker.trackPtoStartOrStop(TrainingExecutionState.STOPPED, "gym", "Week 1", 2, 8).blockingAwait();

        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg.split(" ")[1]);
        }
        assertEquals(List.of("pto_started", "pto_stopped"), events);
    }
}
