/*
 * Opens a store over the app's requery database and exercises it with one training tree built in
 * memory: environment, training day, circuit, exercise, series, video and audio. Tests save that
 * tree with insertAfterSummary and read parts back through a newly opened store, so the checks
 * pass through the database. They also cover disabled-exercise codes, which createOrFindAccount
 * toggles and insertAfterSummary keeps or drops by its boolean. Finally, hasRecords here stays
 * true until both the video and the audio are recorded as downloaded.
 */
package app.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.database.DatabaseWrapperFactory;
import app.media.Audio;
import app.media.Circuit2;
import app.media.DisabledExerciseCode;
import app.media.DownloadedMedia;
import app.media.Environment2;
import app.media.Exercise2;
import app.media.ModelSchema;
import app.media.PtoSeries;
import app.media.TrainingDay;
import app.media.Video2;

import io.requery.android.sqlite.DatabaseSource;
import io.requery.sql.EntityDataStore;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local store of trainings, series, videos and audio, and its disabled-exercise flags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProviderFeatureFlagsTest {

    /** A new store over the app's database file, built as AppModule.provideDatabase builds it. */
    private static ProviderFeatureFlags openStore() {
        // Each call builds a new data store over the same file, so data written through one store
        // can be read through another.
        DatabaseSource source = new DatabaseSource(RuntimeEnvironment.getApplication(), ModelSchema.SCHEMA, "pto_database", 3);
        return new ProviderFeatureFlags(DatabaseWrapperFactory.create(new EntityDataStore<Object>(source.getConfiguration())));
    }

    /** Environment 2 with one training day, one circuit, exercise "SQ" and one series with a video and an audio. */
    private static Environment2 training() {
        Environment2 environment = new Environment2();
        // Id 2 is the key that loadRecord and hasRecords are later given.
        environment.setId(2);
        environment.setName("Gym");
        TrainingDay day = new TrainingDay();
        day.setName("Day A");
        // Routine id 40 is the value loadBookingFirstId is expected to return for this day.
        day.setTrainingRoutineId(40);
        environment.getInstallments().add(day);
        Circuit2 circuit = new Circuit2();
        day.getCircuitList().add(circuit);
        Exercise2 exercise = new Exercise2();
        exercise.setCode("SQ");
        exercise.setName("Squat");
        circuit.getExerciseList().add(exercise);
        PtoSeries series = new PtoSeries();
        series.setSortNumber(1);
        exercise.getSeriesList().add(series);
        Video2 video = new Video2();
        video.setFileName("squat.mp4");
        video.setUrl("http://media.example/squat.mp4");
        // The same video object goes into both the series and the exercise lists, and the audio
        // below does the same.
        series.getVideoList().add(video);
        exercise.getVideoList().add(video);
        Audio audio = new Audio();
        audio.setFileName("squat.mp3");
        audio.setUrl("http://media.example/squat.mp3");
        series.getAudioList().add(audio);
        exercise.getAudioList().add(audio);
        return environment;
    }

    @Test
    public void savedTrainingIsReadBackWithItsSeriesVideoAndAudio() {
        // The returned list holds the stored entities, whose generated day, exercise and series
        // ids the lookups below need.
        List saved = (List) openStore().insertAfterSummary(Collections.singletonList(training()), false).blockingGet();
        Environment2 stored = (Environment2) saved.get(0);
        TrainingDay day = (TrainingDay) stored.getInstallments().get(0);
        Exercise2 exercise = (Exercise2) ((Circuit2) day.getCircuitList().get(0)).getExerciseList().get(0);
        PtoSeries series = (PtoSeries) exercise.getSeriesList().get(0);

        // A second store, so the reads below come from the database.
        ProviderFeatureFlags store = openStore();
        Environment2 environment = (Environment2) store.loadRecord(2).blockingGet();
        assertEquals("Gym", environment.getName());
        assertEquals(40, ((Integer) store.loadBookingFirstId(day.getId()).blockingGet()).intValue());
        // For the day, loadBookingGroup is expected to give its environment's id, 2.
        assertEquals(2, ((Integer) store.loadBookingGroup(day.getId()).blockingGet()).intValue());
        assertEquals("SQ", ((Exercise2) store.loadExercise(exercise.getExerciseId()).blockingGet()).getCode());
        // Looked up by series id, the store returns that series' video, and on the next line its
        // audio.
        assertEquals("squat.mp4", ((Video2) store.loadGChildForI(series.getId()).blockingGet()).getFileName());
        assertEquals("squat.mp3", ((Audio) store.loadFChildForH(series.getId()).blockingGet()).getFileName());
    }

    @Test
    public void seriesFeedbackIsStoredAndMapsToItsTrainingDay() {
        List saved = (List) openStore().insertAfterSummary(Collections.singletonList(training()), false).blockingGet();
        TrainingDay day = (TrainingDay) ((Environment2) saved.get(0)).getInstallments().get(0);
        Exercise2 exercise = (Exercise2) ((Circuit2) day.getCircuitList().get(0)).getExerciseList().get(0);
        int seriesId = ((PtoSeries) exercise.getSeriesList().get(0)).getId();

        ProviderFeatureFlags store = openStore();
        // Rate 42.5 and name "12" are expected back as the series' load and repetition feedback,
        // and the tag flag as the exercise's done state.
        store.updateEntityRate(seriesId, 42.5).blockingAwait();
        store.updateEntityName(seriesId, "12").blockingAwait();
        store.updateTagFlag(exercise.getExerciseId(), true).blockingAwait();

        // Read through another new store, so the values checked are the ones stored.
        Exercise2 stored = (Exercise2) openStore().loadExercise(exercise.getExerciseId()).blockingGet();
        PtoSeries series = (PtoSeries) stored.getSeriesList().get(0);
        assertEquals(42.5, series.getLoadFeedback(), 0.0);
        assertEquals("12", series.getRepetitionFeedback());
        assertTrue(stored.isDone());
    }

    @Test
    public void disabledExerciseCodeTogglesOnAndOff() {
        ProviderFeatureFlags store = openStore();
        store.createOrFindAccount("SQ").blockingAwait();
        List codes = (List) store.listAccounts().blockingGet();
        assertEquals(1, codes.size());
        assertEquals("SQ", ((DisabledExerciseCode) codes.get(0)).getCode());

        // The same code a second time removes it: the call toggles instead of adding a duplicate.
        store.createOrFindAccount("SQ").blockingAwait();
        assertTrue(((List) store.listAccounts().blockingGet()).isEmpty());
    }

    @Test
    public void savingTrainingsKeepsDisabledCodesOnlyWhenExtended() {
        ProviderFeatureFlags store = openStore();
        store.createOrFindAccount("SQ").blockingAwait();
        // With true, the disabled code survives the save.
        store.insertAfterSummary(Collections.singletonList(training()), true).blockingGet();
        assertEquals(1, ((List) store.listAccounts().blockingGet()).size());

        // With false, the code is dropped. The environment is saved again but replaced, not
        // duplicated, which leaves one record.
        store.insertAfterSummary(Collections.singletonList(training()), false).blockingGet();
        assertTrue(((List) store.listAccounts().blockingGet()).isEmpty());
        assertEquals(1, ((List) store.listRecords().blockingGet()).size());
    }

    @Test
    public void environmentHasRecordsUntilAllItsMediaIsDownloaded() {
        ProviderFeatureFlags store = openStore();
        store.insertAfterSummary(Collections.singletonList(training()), false).blockingGet();
        assertTrue((Boolean) store.hasRecords(2).blockingGet());
        // No environment 3 was saved, so it has none.
        assertFalse((Boolean) store.hasRecords(3).blockingGet());

        for (String name : new String[] {"squat.mp4", "squat.mp3"}) {
            DownloadedMedia media = new DownloadedMedia();
            media.setName(name);
            store.createParticipant(media).blockingGet();
            // After only the video, the audio is still missing and the result stays true. Once the
            // audio is added too, it turns false.
            assertEquals(name.endsWith("mp4"), store.hasRecords(2).blockingGet());
        }
    }
}
