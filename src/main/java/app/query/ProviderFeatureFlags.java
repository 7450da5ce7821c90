package app.query;

import G6.H_2;
import G6.K_2;
import G6.g;
import G6.j_2;
import G6.r_2;

import J6.b_2;
import J6.c_2;
import J6.d_2;

import X5.f;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.Empty;

import java.util.List;

import app.media.Audio;
import app.media.Circuit2;
import app.media.DisabledExerciseCode;
import app.media.DownloadedMedia;
import app.media.Environment2;
import app.media.Exercise2;
import app.media.ExerciseAudio;
import app.media.ExerciseVideo;
import app.media.PtoSeries;
import app.media.SeriesAudio;
import app.media.SeriesVideo;
import app.media.TrainingDay;
import app.media.Video2;

/**
 * Every update loads one row by id, changes one field and saves it, then maps the saved row to its
 * TrainingDay. Queries join media through series, exercise, circuit and training day up to an
 * environment.
 */
public class ProviderFeatureFlags {
    private final b_2 store;

    public ProviderFeatureFlags(b_2 store) {
        this.store = store;
    }

    /**
     * The write is skipped when the rate equals the stored value. The comparison is exact double
     * equality, so NaN always counts as changed.
     */
    private f applyEntityRate(double rate, PtoSeries e) {
        if (rate != e.getLoadFeedback()) {
            e.setLoadFeedback(rate);
            // The saved series must reach a training day through its exercise and circuit. A
            // missing link throws NullPointerException in the mapper.
            return store.P(e).r(x -> trainingDayFromPtoRate((PtoSeries) x)).E();
        } else {
            return X5.b_2.h();
        }
    }

    private f applyNoteToExercises(final String feature, List<Exercise2> xs) {
        // The note is set on every exercise in memory first, then all of them are saved in one
        // batch call. An empty list still reaches store.I.
        Stream.of(xs).forEach(x -> setExerciseNote(feature, (Exercise2) x));
        return store.I(xs).E();
    }

    private f applyPerceptionFeedback(int perception, PtoSeries e) {
        if (perception != e.getPerceptionFeedback()) {
            e.setPerceptionFeedback(perception);
            return store.P(e).r(x -> trainingDayFromPtoPerception((PtoSeries) x)).E();
        } else {
            return X5.b_2.h();
        }
    }

    private f applyEntityCount(int count, PtoSeries e) {
        if (count != e.getDurationFeedback()) {
            e.setDurationFeedback(count);
            return store.P(e).r(x -> trainingDayFromPtoCount((PtoSeries) x)).E();
        } else {
            return X5.b_2.h();
        }
    }

    /**
     * Unlike the feedback setters, this has no equality check, so it always writes.
     */
    private f applyEntityDone(boolean done, PtoSeries e) {
        e.setDone(!done);
        return store.P(e).r(x -> trainingDayFromPtoDone((PtoSeries) x)).E();
    }

    private f applyExerciseDone(boolean done, Exercise2 e) {
        e.setDone(done);
        return store.P(e).r(x -> trainingDayFromExercise((Exercise2) x)).E();
    }

    private f applyCardioValue(double value, PtoSeries e) {
        if (value != e.getCardioValueFeedback()) {
            e.setCardioValueFeedback(value);
            return store.P(e).r(x -> trainingDayFromPtoValue((PtoSeries) x)).E();
        } else {
            return X5.b_2.h();
        }
    }

    /**
     * feature must be non-null. A null stored value with a non-null feature counts as changed.
     */
    private f applyEntityName(String feature, PtoSeries e) {
        if (!feature.equals(e.getRepetitionFeedback())) {
            e.setRepetitionFeedback(feature);
            return store.P(e).r(x -> trainingDayFromPtoRepetition((PtoSeries) x)).E();
        } else {
            return X5.b_2.h();
        }
    }

    /**
     * existing is the number of rows with this code and must be non-null, since unboxing null
     * throws. Zero inserts a new row; any other count only re-runs the query filtered by the code.
     */
    private f ensureAccount(String feature, Integer existing) {
        if (existing == 0) {
            DisabledExerciseCode acc = new DisabledExerciseCode();
            acc.setCode(feature);
            return store.i(acc).E();
        } else {
            return X5.b_2
                    .o(() -> ((d_2) store.b(DisabledExerciseCode.class).R((G6.f) DisabledExerciseCode.codeProperty.q(feature))
                            .get()).value());
        }
    }

    /**
     * Starting from acc, each id in ids except index removes the media whose names appear in that
     * id's chain. Example: acc names {a, b, c} and another chain {b} give {a, c}. This costs one
     * chain query per id.
     */
    private List<DownloadedMedia> mergeExerciseIds(H_2 ids, int index, List<DownloadedMedia> acc) {
        List<DownloadedMedia> result = acc;
        for (int i = 0; i < ids.count(); i++) {
            int id = (Integer) ids.get(i);
            if (id != index) {
                final List<DownloadedMedia> e = (List<DownloadedMedia>) findChainForId(id).d();
                // Media are matched by name only, not by row identity.
                result = Stream.of(result).filter(x -> notInList(e, (DownloadedMedia) x)).toList();
            }
        }
        return result;
    }

    public X5.b_2 observeSummary(boolean extended) {
        X5.b_2 basic = X5.b_2.s(observeCountOfR(), observeCount(), observeTotal());
        // The DisabledExerciseCode count is appended only when extended is false.
        if (extended) return basic; else return basic.u(observeCountOfN());
    }

    public X5.b_2 observeCountOfR() {
        return X5.b_2.o(() -> ((d_2) store.b(Environment2.class).get()).value());
    }

    private X5.b_2 observeCount() {
        return X5.b_2.o(() -> ((d_2) store.b(Audio.class).get()).value());
    }

    private X5.b_2 observeTotal() {
        return X5.b_2.o(() -> ((d_2) store.b(Video2.class).get()).value());
    }

    private X5.b_2 observeCountOfN() {
        return X5.b_2.o(() -> ((d_2) store.b(DisabledExerciseCode.class).get()).value());
    }

    public X5.b_2 observeParticipantByName(final String name) {
        return X5.b_2.o(() -> ((d_2) store.b(DownloadedMedia.class)
                .R((G6.f) DownloadedMedia.nameProperty.q(name)).get()).value());
    }

    public X5.b_2 collectAll(List list) {
        return store.e(list);
    }

    public X5.t_2<List<DisabledExerciseCode>> listAccounts() {
        // The query runs when this method is called, not later. The result holds a snapshot taken
        // at call time.
        return X5.t_2.q(((c_2) store.a(DisabledExerciseCode.class).get()).n0());
    }

    public X5.t_2<List<DownloadedMedia>> listParticipants() {
        return X5.t_2.q(((c_2) store.a(DownloadedMedia.class).get()).n0());
    }

    private static TrainingDay trainingDayFromPtoPerception(PtoSeries seen) {
        return seen.getExercise().getCircuit().getInstallment();
    }

    private static TrainingDay trainingDayFromExercise(Exercise2 e) {
        return e.getCircuit().getInstallment();
    }

    private static TrainingDay trainingDayFromPtoCount(PtoSeries e) {
        return e.getExercise().getCircuit().getInstallment();
    }

    private static TrainingDay trainingDayFromPtoDone(PtoSeries e) {
        return e.getExercise().getCircuit().getInstallment();
    }

    private static TrainingDay trainingDayFromPtoValue(PtoSeries e) {
        return e.getExercise().getCircuit().getInstallment();
    }

    private static TrainingDay trainingDayFromPtoRate(PtoSeries e) {
        return e.getExercise().getCircuit().getInstallment();
    }

    private static TrainingDay trainingDayFromPtoRepetition(PtoSeries e) {
        return e.getExercise().getCircuit().getInstallment();
    }

    private static boolean notInList(List<DownloadedMedia> list, DownloadedMedia item) {
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k).getName().equals(item.getName())) return false;
        }
        return true;
    }

    private static void setExerciseNote(String feature, Exercise2 e) {
        e.setNote(feature);
    }

    private static Integer firstValue(H_2 tuple) {
        int value = (Integer) tuple.get(0);
        return value;
    }

    private static List toList(Iterable iterable) {
        return Stream.of(iterable).toList();
    }

    // Media rows linked through the whole exercise chain to the given environment
    private X5.t_2 findChainForId(int id) {
        r_2 query = ((j_2) store.a(DownloadedMedia.class).distinct()).v(Video2.class);
        g mediaName = DownloadedMedia.nameProperty;
        E6.n_2 videoFile = Video2.fileNameProp;
        // Joining the media name to both the video and the audio file name keeps only media that
        // have both. distinct drops duplicates from the several join paths.
        r_2 withAudio = query.a((G6.f) mediaName.X(videoFile)).v(Audio.class);
        E6.n_2 audioFile = Audio.fileNameProp;
        r_2 withSeries = withAudio.a((G6.f) mediaName.X(audioFile)).v(ExerciseVideo.class).a((G6.f) videoFile.X(ExerciseVideo.VIDEO_ID)).v(ExerciseAudio.class).a((G6.f) audioFile.X(ExerciseAudio.AUDIO_ID))
                .v(SeriesVideo.class).a((G6.f) videoFile.X(SeriesVideo.videoIdProp)).v(SeriesAudio.class).a((G6.f) audioFile.X(SeriesAudio.audioIdProp)).v(PtoSeries.class);
        g videoSeriesId = SeriesVideo.seriesIdProp;
        E6.n_2 seriesId = PtoSeries.idProperty;
        // A series qualifies only if both its video and its audio link point to it.
        r_2 withExercise = withSeries.a((G6.f) ((G6.t_2) videoSeriesId.X(seriesId)).d((G6.f) SeriesAudio.seriesIdProp.X(seriesId))).v(Exercise2.class);
        g videoExerciseId = ExerciseVideo.EXERCISE_ID;
        E6.n_2 exerciseId = Exercise2.ID;
        // The exercise must match the video, audio and series links all at once.
        r_2 withEnvironment = withExercise.a((G6.f) ((G6.t_2) ((G6.t_2) videoExerciseId.X(exerciseId)).d((G6.f) ExerciseAudio.EXERCISE_ID.X(exerciseId))).d((G6.f) PtoSeries.exerciseRelationProperty.X(exerciseId)))
                .v(Circuit2.class).a((G6.f) Exercise2.CIRCUIT_ID.X(Circuit2.id2)).v(TrainingDay.class).a((G6.f) Circuit2.installmentId.X(TrainingDay.ID)).v(Environment2.class);
        g environmentRef = TrainingDay.ENVIRONMENT_RELATION;
        E6.n_2 environmentId = Environment2.idProperty;
        // The environment id filter is applied last, after the whole chain is joined.
        return X5.t_2.q(((c_2) withEnvironment.a((G6.f) environmentRef.X(environmentId)).R((G6.f) environmentId.q(id)).get()).n0());
    }

    public X5.t_2<Environment2> loadRecord(int id) {
        return store.g(Environment2.class, id).d();
    }

    public X5.t_2<List<Environment2>> listRecords() {
        return X5.t_2.q(((c_2) store.a(Environment2.class).get()).n0());
    }

    public X5.t_2<Exercise2> loadExercise(int id) {
        return store.g(Exercise2.class, id).d();
    }

    public X5.t_2<Audio> loadChildH(int exerciseId) {
        return ((c_2) store.a(Audio.class)
                .v(ExerciseAudio.class)
                .a((G6.f) Audio.fileNameProp.X(ExerciseAudio.AUDIO_ID))
                .R((G6.f) ExerciseAudio.EXERCISE_ID.q(exerciseId))
                .get()).a().T();
    }

    public X5.t_2<Video2> loadChildI(int exerciseId) {
        return ((c_2) store.a(Video2.class)
                .v(ExerciseVideo.class)
                .a((G6.f) Video2.fileNameProp.X(ExerciseVideo.VIDEO_ID))
                .R((G6.f) ExerciseVideo.EXERCISE_ID.q(exerciseId))
                .get()).a().T();
    }

    public X5.t_2 findTagByName(String name) {
        // Despite the method name, the filter is on the exercise code, and every match is
        // returned.
        return X5.t_2.q(((c_2) store.a(Exercise2.class)
                .R((G6.f) Exercise2.CODE.q(name)).get()).n0());
    }

    public X5.t_2<TrainingDay> loadBooking(int id) {
        return store.g(TrainingDay.class, id).d();
    }

    public X5.t_2<Integer> loadBookingGroup(int id) {
        return ((c_2) store.c(TrainingDay.ENVIRONMENT_RELATION)
                .R((G6.f) TrainingDay.ID.q(id)).get()).b().L(x -> firstValue((H_2) x)).T();
    }

    public X5.t_2<Integer> loadBookingFirstId(int id) {
        // The routine id is read eagerly, when the method is called, and column 0 is cast to
        // Integer.
        H_2 routineIds = (H_2) ((c_2) store.c(TrainingDay.TRAINING_ROUTINE_ID)
                .R((G6.f) TrainingDay.ID.q(id)).get()).first();
        return X5.t_2.q((Integer) routineIds.get(0));
    }

    public X5.t_2<List<DownloadedMedia>> loadRecordsForId(int id) {
        // Only the first environment id row is read, and it is read at call time. That row's ids
        // are then merged against the given id's chain.
        H_2 firstIds = (H_2) ((c_2) store.c(Environment2.idProperty).get()).first();
        return X5.t_2.q(firstIds).l(ids -> collectExercisesFor(id, (H_2) ids));
    }

    private X5.t_2 loadEntity(int id) {
        return store.g(PtoSeries.class, id).d();
    }

    public X5.t_2<Audio> loadFChildForH(int seriesId) {
        return ((c_2) store.a(Audio.class)
                .v(SeriesAudio.class)
                .a((G6.f) Audio.fileNameProp.X(SeriesAudio.audioIdProp))
                .R((G6.f) SeriesAudio.seriesIdProp.q(seriesId))
                .get()).a().T();
    }

    public X5.t_2<Video2> loadGChildForI(int seriesId) {
        return ((c_2) store.a(Video2.class)
                .v(SeriesVideo.class)
                .a((G6.f) Video2.fileNameProp.X(SeriesVideo.videoIdProp))
                .R((G6.f) SeriesVideo.seriesIdProp.q(seriesId))
                .get()).a().T();
    }

    public X5.t_2<List<Audio>> loadPrimaryPath(int environmentIdValue) {
        r_2 query = store.a(Audio.class).v(SeriesAudio.class);
        g audioFile = Audio.fileNameProp;
        // Audio-only path: series and exercise are reached through SeriesAudio and ExerciseAudio,
        // with no video join.
        r_2 withExercise = query.a((G6.f) audioFile.X(SeriesAudio.audioIdProp)).v(ExerciseAudio.class).a((G6.f) audioFile.X(ExerciseAudio.AUDIO_ID)).v(PtoSeries.class).a((G6.f) SeriesAudio.seriesIdProp.X(PtoSeries.idProperty))
                .v(Exercise2.class);
        g exerciseRef = PtoSeries.exerciseRelationProperty;
        E6.n_2 exerciseId = Exercise2.ID;
        r_2 withEnvironment = withExercise.a((G6.f) ((G6.t_2) exerciseRef.X(exerciseId)).d((G6.f) ExerciseAudio.EXERCISE_ID.X(exerciseId))).v(Circuit2.class).a((G6.f) Exercise2.CIRCUIT_ID.X(Circuit2.id2))
                .v(TrainingDay.class).a((G6.f) Circuit2.installmentId.X(TrainingDay.ID)).v(Environment2.class);
        g environmentRef = TrainingDay.ENVIRONMENT_RELATION;
        E6.n_2 environmentId = Environment2.idProperty;
        r_2 withMedia = withEnvironment.a((G6.f) environmentRef.X(environmentId)).v(DownloadedMedia.class);
        E6.n_2 mediaName = DownloadedMedia.nameProperty;
        return X5.t_2.q(((c_2) ((K_2) withMedia.a((G6.f) audioFile.X(mediaName)).R((G6.f) environmentId.q(environmentIdValue)).c((G6.f) mediaName.z())).get()).n0());
    }

    public X5.t_2<List<Video2>> loadSecondaryPath(int environmentIdValue) {
        r_2 query = store.a(Video2.class).v(SeriesVideo.class);
        g videoFile = Video2.fileNameProp;
        // Video-only counterpart of loadPrimaryPath.
        r_2 withExercise = query.a((G6.f) videoFile.X(SeriesVideo.videoIdProp)).v(ExerciseVideo.class).a((G6.f) videoFile.X(ExerciseVideo.VIDEO_ID)).v(PtoSeries.class).a((G6.f) SeriesVideo.seriesIdProp.X(PtoSeries.idProperty))
                .v(Exercise2.class);
        g exerciseRef = PtoSeries.exerciseRelationProperty;
        E6.n_2 exerciseId = Exercise2.ID;
        r_2 withEnvironment = withExercise.a((G6.f) ((G6.t_2) exerciseRef.X(exerciseId)).d((G6.f) ExerciseVideo.EXERCISE_ID.X(exerciseId))).v(Circuit2.class).a((G6.f) Exercise2.CIRCUIT_ID.X(Circuit2.id2))
                .v(TrainingDay.class).a((G6.f) Circuit2.installmentId.X(TrainingDay.ID)).v(Environment2.class);
        g environmentRef = TrainingDay.ENVIRONMENT_RELATION;
        E6.n_2 environmentId = Environment2.idProperty;
        r_2 withMedia = withEnvironment.a((G6.f) environmentRef.X(environmentId)).v(DownloadedMedia.class);
        E6.n_2 mediaName = DownloadedMedia.nameProperty;
        return X5.t_2.q(((c_2) ((K_2) withMedia.a((G6.f) videoFile.X(mediaName)).R((G6.f) environmentId.q(environmentIdValue)).c((G6.f) mediaName.z())).get()).n0());
    }

    public X5.t_2<List<DownloadedMedia>> loadPairedPerson() {
        r_2 query = store.a(DownloadedMedia.class).v(Audio.class);
        g mediaName = DownloadedMedia.nameProperty;
        E6.n_2 audioFile = Audio.fileNameProp;
        r_2 withVideo = query.a((G6.f) mediaName.X(audioFile)).v(Video2.class);
        E6.n_2 videoFile = Video2.fileNameProp;
        // Keeps media whose name no audio and no video file carries (left joins, both names null).
        return X5.t_2.q(((c_2) ((K_2) withVideo.a((G6.f) mediaName.X(videoFile)).R((G6.f) audioFile.z()).c((G6.f) videoFile.z())).get()).n0());
    }

    private static Boolean isPositive(Integer count) {
        // A null count throws when unboxed.
        return count > 0;
    }

    public X5.t_2<Boolean> hasRecords(int id) {
        // Emits true when the environment still has media to download: an audio or a video that
        // no downloaded media row names, the same lists the download fetches.
        return X5.t_2.K(loadPrimaryPath(id), loadSecondaryPath(id), (audios, videos) -> !((List) audios).isEmpty() || !((List) videos).isEmpty());
    }

    private static Boolean sumIsGreaterThanOne(Integer left, Integer right) {
        // This is true when the two counts together reach two or more. Example: 1 + 0 is false and
        // 1 + 1 is true.
        return left + right > 1;
    }

    private X5.x_2 collectExercisesFor(int id, H_2 ids) {
        return findChainForId(id).r(acc -> mergeExerciseIds(ids, id, (List<DownloadedMedia>) acc));
    }

    public X5.t_2<Boolean> sumCounts(int id) {
        r_2 videoQuery = store.d(Video2.class).v(SeriesVideo.class);
        g videoFile = Video2.fileNameProp;
        r_2 videoWithSeries = videoQuery.a((G6.f) videoFile.X(SeriesVideo.videoIdProp)).v(ExerciseVideo.class).a((G6.f) videoFile.X(ExerciseVideo.VIDEO_ID)).v(PtoSeries.class);
        g videoSeriesId = SeriesVideo.seriesIdProp;
        E6.n_2 seriesId = PtoSeries.idProperty;
        r_2 videoWithExercise = videoWithSeries.a((G6.f) videoSeriesId.X(seriesId)).v(Exercise2.class);
        g exerciseRef = PtoSeries.exerciseRelationProperty;
        E6.n_2 exerciseId = Exercise2.ID;
        r_2 videoWithCircuit = videoWithExercise.a((G6.f) ((G6.t_2) exerciseRef.X(exerciseId)).d((G6.f) ExerciseVideo.EXERCISE_ID.X(exerciseId))).v(Circuit2.class);
        g circuitRef = Exercise2.CIRCUIT_ID;
        E6.n_2 circuitId = Circuit2.id2;
        r_2 videoWithTrainingDay = videoWithCircuit.a((G6.f) circuitRef.X(circuitId)).v(TrainingDay.class);
        g trainingDayRef = Circuit2.installmentId;
        E6.n_2 trainingDayId = TrainingDay.ID;
        r_2 videoWithEnvironment = videoWithTrainingDay.a((G6.f) trainingDayRef.X(trainingDayId)).v(Environment2.class);
        g environmentRef = TrainingDay.ENVIRONMENT_RELATION;
        E6.n_2 environmentId = Environment2.idProperty;
        r_2 videoWithMedia = videoWithEnvironment.a((G6.f) environmentRef.X(environmentId)).v(DownloadedMedia.class);
        E6.n_2 mediaName = DownloadedMedia.nameProperty;
        // left counts media reached by the video path. The audio path below reuses the same join
        // properties and the same environment filter.
        X5.t_2 left = ((d_2) ((K_2) videoWithMedia.a((G6.f) videoFile.X(mediaName)).R((G6.f) environmentId.q(id)).c((G6.f) mediaName.z())).get()).a();
        r_2 audioQuery = store.d(Audio.class).v(SeriesAudio.class);
        g audioFile = Audio.fileNameProp;
        // The two counts are combined only once both have produced a value.
        return X5.t_2.K(left,
                ((d_2) ((K_2) audioQuery.a((G6.f) audioFile.X(SeriesAudio.audioIdProp)).v(ExerciseAudio.class).a((G6.f) audioFile.X(ExerciseAudio.AUDIO_ID)).v(PtoSeries.class)
                .a((G6.f) SeriesAudio.seriesIdProp.X(seriesId)).v(Exercise2.class).a((G6.f) ((G6.t_2) exerciseRef.X(exerciseId)).d((G6.f) ExerciseAudio.EXERCISE_ID.X(exerciseId))).v(Circuit2.class)
                .a((G6.f) circuitRef.X(circuitId)).v(TrainingDay.class).a((G6.f) trainingDayRef.X(trainingDayId)).v(Environment2.class).a((G6.f) environmentRef.X(environmentId)).v(DownloadedMedia.class)
                .a((G6.f) audioFile.X(mediaName)).R((G6.f) environmentId.q(id)).c((G6.f) mediaName.z())).get()).a(),
                (a, b) -> sumIsGreaterThanOne((Integer) a, (Integer) b));
    }

    public X5.t_2<List> insertAfterSummary(List list, boolean extended) {
        // The summary runs first, then the insert, whose result is turned into a list.
        return observeSummary(extended).f(store.h(list).r(x -> toList((Iterable) x)));
    }

    public X5.b_2 updateTagFlag(int exerciseId, boolean feature2) {
        // The flag is stored as given, then mapped through the exercise's circuit.
        return ((X5.t_2) loadExercise(exerciseId)).m(e -> applyExerciseDone(feature2, (Exercise2) e));
    }

    public X5.b_2 updateTagName(final String item, final String feature) {
        // item is matched against exercise codes, and every matching exercise gets the note.
        return findTagByName(item).m(list -> applyNoteToExercises(feature, (List<Exercise2>) list));
    }

    public X5.b_2 updateEntityFlag(int id, boolean feature2) {
        return loadEntity(id).m(e -> applyEntityDone(feature2, (PtoSeries) e));
    }

    public X5.b_2 updateEntityValue(int entityId, double feature2) {
        // Cardio value feedback; the wrapper names differ from the fields they set.
        return loadEntity(entityId).m(e -> applyCardioValue(feature2, (PtoSeries) e));
    }

    public X5.b_2 updateEntityCount(int entityId, int feature2) {
        // Duration feedback.
        return loadEntity(entityId).m(e -> applyEntityCount(feature2, (PtoSeries) e));
    }

    public X5.b_2 updateEntityRate(int entityId, double feature2) {
        // Load feedback.
        return loadEntity(entityId).m(e -> applyEntityRate(feature2, (PtoSeries) e));
    }

    public X5.b_2 updateEntityIndex(int entityId, int feature2) {
        // Perception feedback.
        return loadEntity(entityId).m(e -> applyPerceptionFeedback(feature2, (PtoSeries) e));
    }

    public X5.b_2 updateEntityName(int entityId, String feature2) {
        // Repetition feedback.
        return loadEntity(entityId).m(e -> applyEntityName(feature2, (PtoSeries) e));
    }

    /**
     * The argument is ignored; callers only learn that the save finished.
     */
    private static Empty toEmpty(DownloadedMedia r) {
        return new Empty();
    }

    public X5.b_2 createOrFindAccount(final String name) {
        // The count of rows with this code decides in ensureAccount whether to insert one.
        return ((d_2) store.d(DisabledExerciseCode.class)
                .R((G6.f) DisabledExerciseCode.codeProperty.q(name))
                .get()).a()
                .m(value -> ensureAccount(name, (Integer) value));
    }

    public X5.t_2 createParticipant(DownloadedMedia person) {
        return store.R(person).r(r -> toEmpty((DownloadedMedia) r));
    }
}
