package app.query;

import G6.K_2;
import G6.j_2;
import G6.r_2;

import J6.b_2;
import J6.c_2;
import J6.d_2;

import io.reactivex.CompletableSource;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.Empty;

import io.requery.meta.QueryAttribute;
import io.requery.query.Condition;
import io.requery.query.LogicalCondition;
import io.requery.query.Tuple;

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
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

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
    private CompletableSource applyEntityRate(double rate, PtoSeries e) {
        if (rate != e.getLoadFeedback()) {
            e.setLoadFeedback(rate);
            // The saved series must reach a training day through its exercise and circuit. A
            // missing link throws NullPointerException in the mapper.
            return store.P(e).map(x -> trainingDayFromPtoRate((PtoSeries) x)).ignoreElement();
        } else {
            return Completable.complete();
        }
    }

    private CompletableSource applyNoteToExercises(final String feature, List<Exercise2> xs) {
        // The note is set on every exercise in memory first, then all of them are saved in one
        // batch call. An empty list still reaches store.I.
        Stream.of(xs).forEach(x -> setExerciseNote(feature, (Exercise2) x));
        return store.I(xs).ignoreElement();
    }

    private CompletableSource applyPerceptionFeedback(int perception, PtoSeries e) {
        if (perception != e.getPerceptionFeedback()) {
            e.setPerceptionFeedback(perception);
            return store.P(e).map(x -> trainingDayFromPtoPerception((PtoSeries) x)).ignoreElement();
        } else {
            return Completable.complete();
        }
    }

    private CompletableSource applyEntityCount(int count, PtoSeries e) {
        if (count != e.getDurationFeedback()) {
            e.setDurationFeedback(count);
            return store.P(e).map(x -> trainingDayFromPtoCount((PtoSeries) x)).ignoreElement();
        } else {
            return Completable.complete();
        }
    }

    /**
     * Unlike the feedback setters, this has no equality check, so it always writes.
     */
    private CompletableSource applyEntityDone(boolean done, PtoSeries e) {
        e.setDone(!done);
        return store.P(e).map(x -> trainingDayFromPtoDone((PtoSeries) x)).ignoreElement();
    }

    private CompletableSource applyExerciseDone(boolean done, Exercise2 e) {
        e.setDone(done);
        return store.P(e).map(x -> trainingDayFromExercise((Exercise2) x)).ignoreElement();
    }

    private CompletableSource applyCardioValue(double value, PtoSeries e) {
        if (value != e.getCardioValueFeedback()) {
            e.setCardioValueFeedback(value);
            return store.P(e).map(x -> trainingDayFromPtoValue((PtoSeries) x)).ignoreElement();
        } else {
            return Completable.complete();
        }
    }

    /**
     * feature must be non-null. A null stored value with a non-null feature counts as changed.
     */
    private CompletableSource applyEntityName(String feature, PtoSeries e) {
        if (!feature.equals(e.getRepetitionFeedback())) {
            e.setRepetitionFeedback(feature);
            return store.P(e).map(x -> trainingDayFromPtoRepetition((PtoSeries) x)).ignoreElement();
        } else {
            return Completable.complete();
        }
    }

    /**
     * existing is the number of rows with this code and must be non-null, since unboxing null
     * throws. Zero inserts a new row; any other count only re-runs the query filtered by the code.
     */
    private CompletableSource ensureAccount(String feature, Integer existing) {
        if (existing == 0) {
            DisabledExerciseCode acc = new DisabledExerciseCode();
            acc.setCode(feature);
            return store.i(acc).ignoreElement();
        } else {
            return Completable
                    .fromAction(() -> ((d_2) store.b(DisabledExerciseCode.class).R((Condition) DisabledExerciseCode.codeProperty.eq(feature))
                            .get()).value());
        }
    }

    /**
     * Starting from acc, each id in ids except index removes the media whose names appear in that
     * id's chain. Example: acc names {a, b, c} and another chain {b} give {a, c}. This costs one
     * chain query per id.
     */
    private List<DownloadedMedia> mergeExerciseIds(Tuple ids, int index, List<DownloadedMedia> acc) {
        List<DownloadedMedia> result = acc;
        for (int i = 0; i < ids.count(); i++) {
            int id = (Integer) ids.get(i);
            if (id != index) {
                final List<DownloadedMedia> e = (List<DownloadedMedia>) findChainForId(id).blockingGet();
                // Media are matched by name only, not by row identity.
                result = Stream.of(result).filter(x -> notInList(e, (DownloadedMedia) x)).toList();
            }
        }
        return result;
    }

    public Completable observeSummary(boolean extended) {
        Completable basic = Completable.mergeArray(observeCountOfR(), observeCount(), observeTotal());
        // The DisabledExerciseCode count is appended only when extended is false.
        if (extended) return basic; else return basic.concatWith(observeCountOfN());
    }

    public Completable observeCountOfR() {
        return Completable.fromAction(() -> ((d_2) store.b(Environment2.class).get()).value());
    }

    private Completable observeCount() {
        return Completable.fromAction(() -> ((d_2) store.b(Audio.class).get()).value());
    }

    private Completable observeTotal() {
        return Completable.fromAction(() -> ((d_2) store.b(Video2.class).get()).value());
    }

    private Completable observeCountOfN() {
        return Completable.fromAction(() -> ((d_2) store.b(DisabledExerciseCode.class).get()).value());
    }

    public Completable observeParticipantByName(final String name) {
        return Completable.fromAction(() -> ((d_2) store.b(DownloadedMedia.class)
                .R((Condition) DownloadedMedia.nameProperty.eq(name)).get()).value());
    }

    public Completable collectAll(List list) {
        return store.e(list);
    }

    public Single<List<DisabledExerciseCode>> listAccounts() {
        // The query runs when this method is called, not later. The result holds a snapshot taken
        // at call time.
        return Single.just(((c_2) store.a(DisabledExerciseCode.class).get()).n0());
    }

    public Single<List<DownloadedMedia>> listParticipants() {
        return Single.just(((c_2) store.a(DownloadedMedia.class).get()).n0());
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

    private static Integer firstValue(Tuple tuple) {
        int value = (Integer) tuple.get(0);
        return value;
    }

    private static List toList(Iterable iterable) {
        return Stream.of(iterable).toList();
    }

    // Media rows linked through the whole exercise chain to the given environment
    private Single findChainForId(int id) {
        r_2 query = ((j_2) store.a(DownloadedMedia.class).distinct()).v(Video2.class);
        QueryAttribute mediaName = DownloadedMedia.nameProperty;
        QueryAttribute videoFile = Video2.fileNameProp;
        // Joining the media name to both the video and the audio file name keeps only media that
        // have both. distinct drops duplicates from the several join paths.
        r_2 withAudio = query.a((Condition) mediaName.eq(videoFile)).v(Audio.class);
        QueryAttribute audioFile = Audio.fileNameProp;
        r_2 withSeries = withAudio.a((Condition) mediaName.eq(audioFile)).v(ExerciseVideo.class).a((Condition) videoFile.eq(ExerciseVideo.VIDEO_ID)).v(ExerciseAudio.class).a((Condition) audioFile.eq(ExerciseAudio.AUDIO_ID))
                .v(SeriesVideo.class).a((Condition) videoFile.eq(SeriesVideo.videoIdProp)).v(SeriesAudio.class).a((Condition) audioFile.eq(SeriesAudio.audioIdProp)).v(PtoSeries.class);
        QueryAttribute videoSeriesId = SeriesVideo.seriesIdProp;
        QueryAttribute seriesId = PtoSeries.idProperty;
        // A series qualifies only if both its video and its audio link point to it.
        r_2 withExercise = withSeries.a((Condition) ((LogicalCondition) videoSeriesId.eq(seriesId)).or((Condition) SeriesAudio.seriesIdProp.eq(seriesId))).v(Exercise2.class);
        QueryAttribute videoExerciseId = ExerciseVideo.EXERCISE_ID;
        QueryAttribute exerciseId = Exercise2.ID;
        // The exercise must match the video, audio and series links all at once.
        r_2 withEnvironment = withExercise.a((Condition) ((LogicalCondition) ((LogicalCondition) videoExerciseId.eq(exerciseId)).or((Condition) ExerciseAudio.EXERCISE_ID.eq(exerciseId))).or((Condition) PtoSeries.exerciseRelationProperty.eq(exerciseId)))
                .v(Circuit2.class).a((Condition) Exercise2.CIRCUIT_ID.eq(Circuit2.id2)).v(TrainingDay.class).a((Condition) Circuit2.installmentId.eq(TrainingDay.ID)).v(Environment2.class);
        QueryAttribute environmentRef = TrainingDay.ENVIRONMENT_RELATION;
        QueryAttribute environmentId = Environment2.idProperty;
        // The environment id filter is applied last, after the whole chain is joined.
        return Single.just(((c_2) withEnvironment.a((Condition) environmentRef.eq(environmentId)).R((Condition) environmentId.eq(id)).get()).n0());
    }

    public Single<Environment2> loadRecord(int id) {
        return store.g(Environment2.class, id).d();
    }

    public Single<List<Environment2>> listRecords() {
        return Single.just(((c_2) store.a(Environment2.class).get()).n0());
    }

    public Single<Exercise2> loadExercise(int id) {
        return store.g(Exercise2.class, id).d();
    }

    public Single<Audio> loadChildH(int exerciseId) {
        return ((c_2) store.a(Audio.class)
                .v(ExerciseAudio.class)
                .a((Condition) Audio.fileNameProp.eq(ExerciseAudio.AUDIO_ID))
                .R((Condition) ExerciseAudio.EXERCISE_ID.eq(exerciseId))
                .get()).a().firstOrError();
    }

    public Single<Video2> loadChildI(int exerciseId) {
        return ((c_2) store.a(Video2.class)
                .v(ExerciseVideo.class)
                .a((Condition) Video2.fileNameProp.eq(ExerciseVideo.VIDEO_ID))
                .R((Condition) ExerciseVideo.EXERCISE_ID.eq(exerciseId))
                .get()).a().firstOrError();
    }

    public Single findTagByName(String name) {
        // Despite the method name, the filter is on the exercise code, and every match is
        // returned.
        return Single.just(((c_2) store.a(Exercise2.class)
                .R((Condition) Exercise2.CODE.eq(name)).get()).n0());
    }

    public Single<TrainingDay> loadBooking(int id) {
        return store.g(TrainingDay.class, id).d();
    }

    public Single<Integer> loadBookingGroup(int id) {
        return ((c_2) store.c(TrainingDay.ENVIRONMENT_RELATION)
                .R((Condition) TrainingDay.ID.eq(id)).get()).b().map(x -> firstValue((Tuple) x)).firstOrError();
    }

    public Single<Integer> loadBookingFirstId(int id) {
        // The routine id is read eagerly, when the method is called, and column 0 is cast to
        // Integer.
        Tuple routineIds = (Tuple) ((c_2) store.c(TrainingDay.TRAINING_ROUTINE_ID)
                .R((Condition) TrainingDay.ID.eq(id)).get()).first();
        return Single.just((Integer) routineIds.get(0));
    }

    public Single<List<DownloadedMedia>> loadRecordsForId(int id) {
        // Only the first environment id row is read, and it is read at call time. That row's ids
        // are then merged against the given id's chain.
        Tuple firstIds = (Tuple) ((c_2) store.c(Environment2.idProperty).get()).first();
        return Single.just(firstIds).flatMap(ids -> collectExercisesFor(id, (Tuple) ids));
    }

    private Single loadEntity(int id) {
        return store.g(PtoSeries.class, id).d();
    }

    public Single<Audio> loadFChildForH(int seriesId) {
        return ((c_2) store.a(Audio.class)
                .v(SeriesAudio.class)
                .a((Condition) Audio.fileNameProp.eq(SeriesAudio.audioIdProp))
                .R((Condition) SeriesAudio.seriesIdProp.eq(seriesId))
                .get()).a().firstOrError();
    }

    public Single<Video2> loadGChildForI(int seriesId) {
        return ((c_2) store.a(Video2.class)
                .v(SeriesVideo.class)
                .a((Condition) Video2.fileNameProp.eq(SeriesVideo.videoIdProp))
                .R((Condition) SeriesVideo.seriesIdProp.eq(seriesId))
                .get()).a().firstOrError();
    }

    public Single<List<Audio>> loadPrimaryPath(int environmentIdValue) {
        r_2 query = store.a(Audio.class).v(SeriesAudio.class);
        QueryAttribute audioFile = Audio.fileNameProp;
        // Audio-only path: series and exercise are reached through SeriesAudio and ExerciseAudio,
        // with no video join.
        r_2 withExercise = query.a((Condition) audioFile.eq(SeriesAudio.audioIdProp)).v(ExerciseAudio.class).a((Condition) audioFile.eq(ExerciseAudio.AUDIO_ID)).v(PtoSeries.class).a((Condition) SeriesAudio.seriesIdProp.eq(PtoSeries.idProperty))
                .v(Exercise2.class);
        QueryAttribute exerciseRef = PtoSeries.exerciseRelationProperty;
        QueryAttribute exerciseId = Exercise2.ID;
        r_2 withEnvironment = withExercise.a((Condition) ((LogicalCondition) exerciseRef.eq(exerciseId)).or((Condition) ExerciseAudio.EXERCISE_ID.eq(exerciseId))).v(Circuit2.class).a((Condition) Exercise2.CIRCUIT_ID.eq(Circuit2.id2))
                .v(TrainingDay.class).a((Condition) Circuit2.installmentId.eq(TrainingDay.ID)).v(Environment2.class);
        QueryAttribute environmentRef = TrainingDay.ENVIRONMENT_RELATION;
        QueryAttribute environmentId = Environment2.idProperty;
        r_2 withMedia = withEnvironment.a((Condition) environmentRef.eq(environmentId)).v(DownloadedMedia.class);
        QueryAttribute mediaName = DownloadedMedia.nameProperty;
        return Single.just(((c_2) ((K_2) withMedia.a((Condition) audioFile.eq(mediaName)).R((Condition) environmentId.eq(environmentIdValue)).c((Condition) mediaName.isNull())).get()).n0());
    }

    public Single<List<Video2>> loadSecondaryPath(int environmentIdValue) {
        r_2 query = store.a(Video2.class).v(SeriesVideo.class);
        QueryAttribute videoFile = Video2.fileNameProp;
        // Video-only counterpart of loadPrimaryPath.
        r_2 withExercise = query.a((Condition) videoFile.eq(SeriesVideo.videoIdProp)).v(ExerciseVideo.class).a((Condition) videoFile.eq(ExerciseVideo.VIDEO_ID)).v(PtoSeries.class).a((Condition) SeriesVideo.seriesIdProp.eq(PtoSeries.idProperty))
                .v(Exercise2.class);
        QueryAttribute exerciseRef = PtoSeries.exerciseRelationProperty;
        QueryAttribute exerciseId = Exercise2.ID;
        r_2 withEnvironment = withExercise.a((Condition) ((LogicalCondition) exerciseRef.eq(exerciseId)).or((Condition) ExerciseVideo.EXERCISE_ID.eq(exerciseId))).v(Circuit2.class).a((Condition) Exercise2.CIRCUIT_ID.eq(Circuit2.id2))
                .v(TrainingDay.class).a((Condition) Circuit2.installmentId.eq(TrainingDay.ID)).v(Environment2.class);
        QueryAttribute environmentRef = TrainingDay.ENVIRONMENT_RELATION;
        QueryAttribute environmentId = Environment2.idProperty;
        r_2 withMedia = withEnvironment.a((Condition) environmentRef.eq(environmentId)).v(DownloadedMedia.class);
        QueryAttribute mediaName = DownloadedMedia.nameProperty;
        return Single.just(((c_2) ((K_2) withMedia.a((Condition) videoFile.eq(mediaName)).R((Condition) environmentId.eq(environmentIdValue)).c((Condition) mediaName.isNull())).get()).n0());
    }

    public Single<List<DownloadedMedia>> loadPairedPerson() {
        r_2 query = store.a(DownloadedMedia.class).v(Audio.class);
        QueryAttribute mediaName = DownloadedMedia.nameProperty;
        QueryAttribute audioFile = Audio.fileNameProp;
        r_2 withVideo = query.a((Condition) mediaName.eq(audioFile)).v(Video2.class);
        QueryAttribute videoFile = Video2.fileNameProp;
        // Keeps media whose name no audio and no video file carries (left joins, both names null).
        return Single.just(((c_2) ((K_2) withVideo.a((Condition) mediaName.eq(videoFile)).R((Condition) audioFile.isNull()).c((Condition) videoFile.isNull())).get()).n0());
    }

    private static Boolean isPositive(Integer count) {
        // A null count throws when unboxed.
        return count > 0;
    }

    public Single<Boolean> hasRecords(int id) {
        // Emits true when the environment still has media to download: an audio or a video that
        // no downloaded media row names, the same lists the download fetches.
        return Single.zip(loadPrimaryPath(id), loadSecondaryPath(id), (audios, videos) -> !((List) audios).isEmpty() || !((List) videos).isEmpty());
    }

    private static Boolean sumIsGreaterThanOne(Integer left, Integer right) {
        // This is true when the two counts together reach two or more. Example: 1 + 0 is false and
        // 1 + 1 is true.
        return left + right > 1;
    }

    private SingleSource collectExercisesFor(int id, Tuple ids) {
        return findChainForId(id).map(acc -> mergeExerciseIds(ids, id, (List<DownloadedMedia>) acc));
    }

    public Single<Boolean> sumCounts(int id) {
        r_2 videoQuery = store.d(Video2.class).v(SeriesVideo.class);
        QueryAttribute videoFile = Video2.fileNameProp;
        r_2 videoWithSeries = videoQuery.a((Condition) videoFile.eq(SeriesVideo.videoIdProp)).v(ExerciseVideo.class).a((Condition) videoFile.eq(ExerciseVideo.VIDEO_ID)).v(PtoSeries.class);
        QueryAttribute videoSeriesId = SeriesVideo.seriesIdProp;
        QueryAttribute seriesId = PtoSeries.idProperty;
        r_2 videoWithExercise = videoWithSeries.a((Condition) videoSeriesId.eq(seriesId)).v(Exercise2.class);
        QueryAttribute exerciseRef = PtoSeries.exerciseRelationProperty;
        QueryAttribute exerciseId = Exercise2.ID;
        r_2 videoWithCircuit = videoWithExercise.a((Condition) ((LogicalCondition) exerciseRef.eq(exerciseId)).or((Condition) ExerciseVideo.EXERCISE_ID.eq(exerciseId))).v(Circuit2.class);
        QueryAttribute circuitRef = Exercise2.CIRCUIT_ID;
        QueryAttribute circuitId = Circuit2.id2;
        r_2 videoWithTrainingDay = videoWithCircuit.a((Condition) circuitRef.eq(circuitId)).v(TrainingDay.class);
        QueryAttribute trainingDayRef = Circuit2.installmentId;
        QueryAttribute trainingDayId = TrainingDay.ID;
        r_2 videoWithEnvironment = videoWithTrainingDay.a((Condition) trainingDayRef.eq(trainingDayId)).v(Environment2.class);
        QueryAttribute environmentRef = TrainingDay.ENVIRONMENT_RELATION;
        QueryAttribute environmentId = Environment2.idProperty;
        r_2 videoWithMedia = videoWithEnvironment.a((Condition) environmentRef.eq(environmentId)).v(DownloadedMedia.class);
        QueryAttribute mediaName = DownloadedMedia.nameProperty;
        // left counts media reached by the video path. The audio path below reuses the same join
        // properties and the same environment filter.
        Single left = ((d_2) ((K_2) videoWithMedia.a((Condition) videoFile.eq(mediaName)).R((Condition) environmentId.eq(id)).c((Condition) mediaName.isNull())).get()).a();
        r_2 audioQuery = store.d(Audio.class).v(SeriesAudio.class);
        QueryAttribute audioFile = Audio.fileNameProp;
        // The two counts are combined only once both have produced a value.
        return Single.zip(left,
                ((d_2) ((K_2) audioQuery.a((Condition) audioFile.eq(SeriesAudio.audioIdProp)).v(ExerciseAudio.class).a((Condition) audioFile.eq(ExerciseAudio.AUDIO_ID)).v(PtoSeries.class)
                .a((Condition) SeriesAudio.seriesIdProp.eq(seriesId)).v(Exercise2.class).a((Condition) ((LogicalCondition) exerciseRef.eq(exerciseId)).or((Condition) ExerciseAudio.EXERCISE_ID.eq(exerciseId))).v(Circuit2.class)
                .a((Condition) circuitRef.eq(circuitId)).v(TrainingDay.class).a((Condition) trainingDayRef.eq(trainingDayId)).v(Environment2.class).a((Condition) environmentRef.eq(environmentId)).v(DownloadedMedia.class)
                .a((Condition) audioFile.eq(mediaName)).R((Condition) environmentId.eq(id)).c((Condition) mediaName.isNull())).get()).a(),
                (a, b) -> sumIsGreaterThanOne((Integer) a, (Integer) b));
    }

    public Single<List> insertAfterSummary(List list, boolean extended) {
        // The summary runs first, then the insert, whose result is turned into a list.
        return observeSummary(extended).andThen(store.h(list).map(x -> toList((Iterable) x)));
    }

    public Completable updateTagFlag(int exerciseId, boolean feature2) {
        // The flag is stored as given, then mapped through the exercise's circuit.
        return loadExercise(exerciseId).flatMapCompletable(e -> applyExerciseDone(feature2, (Exercise2) e));
    }

    public Completable updateTagName(final String item, final String feature) {
        // item is matched against exercise codes, and every matching exercise gets the note.
        return findTagByName(item).flatMapCompletable(list -> applyNoteToExercises(feature, (List<Exercise2>) list));
    }

    public Completable updateEntityFlag(int id, boolean feature2) {
        return loadEntity(id).flatMapCompletable(e -> applyEntityDone(feature2, (PtoSeries) e));
    }

    public Completable updateEntityValue(int entityId, double feature2) {
        // Cardio value feedback; the wrapper names differ from the fields they set.
        return loadEntity(entityId).flatMapCompletable(e -> applyCardioValue(feature2, (PtoSeries) e));
    }

    public Completable updateEntityCount(int entityId, int feature2) {
        // Duration feedback.
        return loadEntity(entityId).flatMapCompletable(e -> applyEntityCount(feature2, (PtoSeries) e));
    }

    public Completable updateEntityRate(int entityId, double feature2) {
        // Load feedback.
        return loadEntity(entityId).flatMapCompletable(e -> applyEntityRate(feature2, (PtoSeries) e));
    }

    public Completable updateEntityIndex(int entityId, int feature2) {
        // Perception feedback.
        return loadEntity(entityId).flatMapCompletable(e -> applyPerceptionFeedback(feature2, (PtoSeries) e));
    }

    public Completable updateEntityName(int entityId, String feature2) {
        // Repetition feedback.
        return loadEntity(entityId).flatMapCompletable(e -> applyEntityName(feature2, (PtoSeries) e));
    }

    /**
     * The argument is ignored; callers only learn that the save finished.
     */
    private static Empty toEmpty(DownloadedMedia r) {
        return new Empty();
    }

    public Completable createOrFindAccount(final String name) {
        // The count of rows with this code decides in ensureAccount whether to insert one.
        return ((d_2) store.d(DisabledExerciseCode.class)
                .R((Condition) DisabledExerciseCode.codeProperty.eq(name))
                .get()).a()
                .flatMapCompletable(value -> ensureAccount(name, (Integer) value));
    }

    public Single createParticipant(DownloadedMedia person) {
        return store.R(person).map(r -> toEmpty((DownloadedMedia) r));
    }
}
