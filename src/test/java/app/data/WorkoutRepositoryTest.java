/*
 * Builds the workout repository with nearly every collaborator null, keeping a media check that
 * reports records for any id, a user repo over null and the application context; it then starts a
 * gym download and reads the first download state it gives.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import io.reactivex.Single;
import app.query.ProviderFeatureFlags;
import com.quabenex.domain.model.DownloadProgress;
import com.quabenex.domain.model.Environment;
import mapper.ProviderUserRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkoutRepositoryTest {

    /** Once the gym's media download has started, its state is downloading, not downloaded. */
    @Test
    public void aStartedEnvironmentDownloadIsDownloading() {
        // hasRecords answers true for any id, so the download finds media to fetch.
        ProviderFeatureFlags media = new ProviderFeatureFlags(null) {
            @Override
            public Single<Boolean> hasRecords(int id) {
                return Single.just(true);
            }
        };
        WorkoutRepository repository = new WorkoutRepository(media, null, null, null, new ProviderUserRepo(null), null, null,
                null, null, null, null, null, null, null, null, null, null, RuntimeEnvironment.getApplication());

        repository.downloadEnvironment(Environment.Type.GYM).blockingAwait();

        // blockingFirst takes the first state emitted for id 2, right after the download was
        // started.
        DownloadProgress state = (DownloadProgress) repository.observeDownloadState(2).blockingFirst();
        assertEquals(DownloadProgress.Status.DOWNLOADING, state.status);
    }
}
