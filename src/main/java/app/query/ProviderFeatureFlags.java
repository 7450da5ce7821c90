/*
 * Data access over one reactive requery store for training data: it reads environments, training
 * days, exercises, series and their audio and video files, writes feedback and done flags, and
 * clears or fills whole tables. Many reads run their query at call time and wrap the finished list
 * in Single.just, while the deletes wrapped in Completable.fromAction run only on subscription.
 * Each feedback update loads a PtoSeries by key, compares the new value with the stored one and
 * saves only when they differ. Several queries walk one left-join chain from an audio or video
 * file through series or exercise, circuit and training day to an environment, and count a file as
 * not yet downloaded when no DownloadedMedia row carries its name.
 */
package app.query;

import io.reactivex.CompletableSource;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.Empty;

import io.requery.meta.QueryAttribute;
import io.requery.query.Condition;
import io.requery.query.JoinOn;
import io.requery.query.LogicalCondition;
import io.requery.query.Tuple;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;
import io.requery.reactivex.ReactiveScalar;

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

public class ProviderFeatureFlags {
    /**
     * All reads and writes go through this one store; the class keeps no other state.
     */
    private final ReactiveEntityStore<Object> store;

    public ProviderFeatureFlags(ReactiveEntityStore<Object> store) {
        this.store = store;
    }

    private CompletableSource applyEntityRate(double rate, PtoSeries e) {
        // The write is skipped when the stored rate already equals the new one: a rate of 3.5 over
        // a stored 3.5 completes at once with no update, while 4.0 sets the field and saves the
        // series.
        if (rate != e.getLoadFeedback()) {
            e.setLoadFeedback(rate);
            // The training day the map reaches is dropped by ignoreElement, so callers see only
            // completion or the update's error.
            return store.update(e).map(x -> trainingDayFromPtoRate(x)).ignoreElement();
        } else {
            return Completable.complete();
        }
    }

    private CompletableSource applyNoteToExercises(final String feature, List<Exercise2> xs) {
        // The note is set on every exercise in memory first, then all of them are saved in one
        // batch call. An empty list still reaches store.update.
        Stream.of(xs).forEach(x -> setExerciseNote(feature, (Exercise2) x));
        return store.update(xs).ignoreElement();
    }

    private CompletableSource applyPerceptionFeedback(int perception, PtoSeries e) {
        // Same change check as for the rate, on an int: only a perception value that differs from
        // the stored one is written.
        if (perception != e.getPerceptionFeedback()) {
            e.setPerceptionFeedback(perception);
            return store.update(e).map(x -> trainingDayFromPtoPerception(x)).ignoreElement();
        } else {
            return Completable.complete();
        }
    }

    private CompletableSource applyEntityCount(int count, PtoSeries e) {
        // The count is compared with, and stored in, the duration feedback field of the series.
        if (count != e.getDurationFeedback()) {
            e.setDurationFeedback(count);
            return store.update(e).map(x -> trainingDayFromPtoCount(x)).ignoreElement();
        } else {
            return Completable.complete();
        }
    }

    /**
     * Unlike the feedback setters, this one writes without comparing, so every call saves the
     * series even when its flag is unchanged.
     */
    private CompletableSource applyEntityDone(boolean done, PtoSeries e) {
        e.setDone(!done);
        return store.update(e).map(x -> trainingDayFromPtoDone(x)).ignoreElement();
    }

    /**
     * Sets the exercise flag to the value given and always saves; the map then walks from the
     * exercise to its circuit's training day, not through a series.
     */
    private CompletableSource applyExerciseDone(boolean done, Exercise2 e) {
        e.setDone(done);
        return store.update(e).map(x -> trainingDayFromExercise(x)).ignoreElement();
    }

    private CompletableSource applyCardioValue(double value, PtoSeries e) {
        // The comparison on doubles is exact, so 2.0 against a stored 2.0000001 counts as a change
        // and triggers a save.
        if (value != e.getCardioValueFeedback()) {
            e.setCardioValueFeedback(value);
            return store.update(e).map(x -> trainingDayFromPtoValue(x)).ignoreElement();
        } else {
            return Completable.complete();
        }
    }

    private CompletableSource applyEntityName(String feature, PtoSeries e) {
        // feature must be non-null because equals is called on it; a null stored value compares
        // unequal and is overwritten.
        if (!feature.equals(e.getRepetitionFeedback())) {
            e.setRepetitionFeedback(feature);
            return store.update(e).map(x -> trainingDayFromPtoRepetition(x)).ignoreElement();
        } else {
            return Completable.complete();
        }
    }

    private CompletableSource ensureAccount(String feature, Integer existing) {
        // Works as a toggle on the code: a count of 0 inserts a new row holding it, while any
        // other count, 1 or 3 alike, deletes every row with that code. existing must not be null,
        // since the comparison with 0 unboxes it.
        if (existing == 0) {
            DisabledExerciseCode acc = new DisabledExerciseCode();
            acc.setCode(feature);
            return store.insert(acc).ignoreElement();
        } else {
            // The delete is built and run inside fromAction, so no row is removed until the
            // Completable is subscribed.
            return Completable
                    .fromAction(() -> store.delete(DisabledExerciseCode.class).where((Condition<?, ?>) DisabledExerciseCode.codeProperty.eq(feature))
                            .get().value());
        }
    }

    /**
     * Starts from the media chain of environment index and, for each tuple value that is a
     * different id, removes the media whose name also appears in that id's chain. Example: ids (5)
     * with index 3, chain of 3 named {a, b} and chain of 5 named {b} gives {a}; ids (3) with index
     * 3 leaves the chain unchanged.
     */
    private List<DownloadedMedia> mergeExerciseIds(Tuple ids, int index, List<DownloadedMedia> acc) {
        List<DownloadedMedia> result = acc;
        for (int i = 0; i < ids.count(); i++) {
            int id = (Integer) ids.get(i);
            if (id != index) {
                // blockingGet waits on the calling thread, but findChainForId has already run its
                // query, so this only unwraps the list.
                final List<DownloadedMedia> e = (List<DownloadedMedia>) findChainForId(id).blockingGet();
                // result is reassigned on each pass, so the filters from several ids build on one
                // another; the copy into e gives the lambda an effectively final list.
                result = Stream.of(result).filter(x -> notInList(e, (DownloadedMedia) x)).toList();
            }
        }
        return result;
    }

    public Completable observeSummary(boolean extended) {
        // The three table deletes are subscribed together by mergeArray; when extended is false,
        // the disabled-code table is cleared as well, only after all three finish.
        Completable basic = Completable.mergeArray(observeCountOfR(), observeCount(), observeTotal());
        if (extended) return basic; else return basic.concatWith(observeCountOfN());
    }

    /**
     * Deletes every Environment2 row when subscribed; get().value() executes the delete, and the
     * row count it returns is discarded.
     */
    public Completable observeCountOfR() {
        return Completable.fromAction(() -> store.delete(Environment2.class).get().value());
    }

    /**
     * Like observeCountOfR, each of these three clears a whole table on subscription: Audio here,
     * then Video2 and DisabledExerciseCode.
     */
    private Completable observeCount() {
        return Completable.fromAction(() -> store.delete(Audio.class).get().value());
    }

    private Completable observeTotal() {
        return Completable.fromAction(() -> store.delete(Video2.class).get().value());
    }

    private Completable observeCountOfN() {
        return Completable.fromAction(() -> store.delete(DisabledExerciseCode.class).get().value());
    }

    /**
     * Removes only the media rows whose name equals the given name, and only once subscribed.
     */
    public Completable observeParticipantByName(final String name) {
        return Completable.fromAction(() -> store.delete(DownloadedMedia.class)
                .where((Condition<?, ?>) DownloadedMedia.nameProperty.eq(name)).get().value());
    }

    /**
     * The raw List lets entities of mixed types be passed in one delete call.
     */
    public Completable collectAll(List list) {
        return store.delete(list);
    }

    public Single<List<DisabledExerciseCode>> listAccounts() {
        // The select runs when this method is called, not on subscription, and Single.just hands
        // that same list to every subscriber.
        return Single.just(store.select(DisabledExerciseCode.class).get().toList());
    }

    public Single<List<DownloadedMedia>> listParticipants() {
        return Single.just(store.select(DownloadedMedia.class).get().toList());
    }

    /**
     * If getExercise() or getCircuit() returns null, this walk throws a NullPointerException, and
     * the update's Completable ends in that error even though the row was already saved; the same
     * holds for the sibling helpers below.
     */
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

    /**
     * Matches by name, not by identity: it returns false as soon as any list item shares the
     * item's name, and true for an empty list. Example: list names {a, b} with item b gives false.
     */
    private static boolean notInList(List<DownloadedMedia> list, DownloadedMedia item) {
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k).getName().equals(item.getName())) return false;
        }
        return true;
    }

    private static void setExerciseNote(String feature, Exercise2 e) {
        e.setNote(feature);
    }

    /**
     * Reads the first column as an int, so a null value in that column throws on unboxing.
     */
    private static Integer firstValue(Tuple tuple) {
        int value = (Integer) tuple.get(0);
        return value;
    }

    /**
     * Copies any iterable into a new list; insertAfterSummary uses it to return the inserted
     * entities as a list.
     */
    private static List toList(Iterable iterable) {
        return Stream.of(iterable).toList();
    }

    // Media rows linked through the whole exercise chain to the given environment
    private Single findChainForId(int id) {
        // distinct() collapses the rows repeated when one media reaches the environment through
        // several of the joins below.
        JoinOn<ReactiveResult<DownloadedMedia>> query = store.select(DownloadedMedia.class).distinct().leftJoin(Video2.class);
        QueryAttribute mediaName = DownloadedMedia.nameProperty;
        QueryAttribute videoFile = Video2.fileNameProp;
        // A media row matches a video or an audio by file name; both joins are left joins, so
        // either side may be absent.
        JoinOn<ReactiveResult<DownloadedMedia>> withAudio = query.on((Condition<?, ?>) mediaName.eq(videoFile)).leftJoin(Audio.class);
        QueryAttribute audioFile = Audio.fileNameProp;
        // Files link to exercises directly and to series through their own link tables, each
        // joined on the file name.
        JoinOn<ReactiveResult<DownloadedMedia>> withSeries = withAudio.on((Condition<?, ?>) mediaName.eq(audioFile)).leftJoin(ExerciseVideo.class).on((Condition<?, ?>) videoFile.eq(ExerciseVideo.VIDEO_ID)).leftJoin(ExerciseAudio.class).on((Condition<?, ?>) audioFile.eq(ExerciseAudio.AUDIO_ID))
                .leftJoin(SeriesVideo.class).on((Condition<?, ?>) videoFile.eq(SeriesVideo.videoIdProp)).leftJoin(SeriesAudio.class).on((Condition<?, ?>) audioFile.eq(SeriesAudio.audioIdProp)).leftJoin(PtoSeries.class);
        QueryAttribute videoSeriesId = SeriesVideo.seriesIdProp;
        QueryAttribute seriesId = PtoSeries.idProperty;
        // A series is joined when either the video link or the audio link names it.
        JoinOn<ReactiveResult<DownloadedMedia>> withExercise = withSeries.on((Condition<?, ?>) ((LogicalCondition) videoSeriesId.eq(seriesId)).or((Condition) SeriesAudio.seriesIdProp.eq(seriesId))).leftJoin(Exercise2.class);
        QueryAttribute videoExerciseId = ExerciseVideo.EXERCISE_ID;
        QueryAttribute exerciseId = Exercise2.ID;
        // An exercise is reached three ways: through the exercise-video link, the exercise-audio
        // link or the series' exercise; circuit and training day then follow by id.
        JoinOn<ReactiveResult<DownloadedMedia>> withEnvironment = withExercise.on((Condition<?, ?>) ((LogicalCondition) ((LogicalCondition) videoExerciseId.eq(exerciseId)).or((Condition) ExerciseAudio.EXERCISE_ID.eq(exerciseId))).or((Condition) PtoSeries.exerciseRelationProperty.eq(exerciseId)))
                .leftJoin(Circuit2.class).on((Condition<?, ?>) Exercise2.CIRCUIT_ID.eq(Circuit2.id2)).leftJoin(TrainingDay.class).on((Condition<?, ?>) Circuit2.installmentId.eq(TrainingDay.ID)).leftJoin(Environment2.class);
        QueryAttribute environmentRef = TrainingDay.ENVIRONMENT_RELATION;
        QueryAttribute environmentId = Environment2.idProperty;
        // The where on the environment id drops every row whose chain does not reach that
        // environment, so the left joins behave like inner joins here; the query runs now and
        // Single.just wraps the finished list.
        return Single.just(withEnvironment.on((Condition<?, ?>) environmentRef.eq(environmentId)).where((Condition<?, ?>) environmentId.eq(id)).get().toList());
    }

    /**
     * findByKey yields a Maybe, and toSingle turns a missing key into a NoSuchElementException
     * error; loadExercise, loadBooking and loadEntity behave the same way.
     */
    public Single<Environment2> loadRecord(int id) {
        return store.findByKey(Environment2.class, id).toSingle();
    }

    public Single<List<Environment2>> listRecords() {
        return Single.just(store.select(Environment2.class).get().toList());
    }

    public Single<Exercise2> loadExercise(int id) {
        return store.findByKey(Exercise2.class, id).toSingle();
    }

    /**
     * The where on ExerciseAudio's exercise id excludes audios with no link row; firstOrError
     * emits only the first matching audio and errors with NoSuchElementException when none
     * matches.
     */
    public Single<Audio> loadChildH(int exerciseId) {
        return store.select(Audio.class)
                .leftJoin(ExerciseAudio.class)
                .on((Condition<?, ?>) Audio.fileNameProp.eq(ExerciseAudio.AUDIO_ID))
                .where((Condition<?, ?>) ExerciseAudio.EXERCISE_ID.eq(exerciseId))
                .get().observable().firstOrError();
    }

    /**
     * Video counterpart of loadChildH, with the same first-only result and the same error when
     * nothing matches.
     */
    public Single<Video2> loadChildI(int exerciseId) {
        return store.select(Video2.class)
                .leftJoin(ExerciseVideo.class)
                .on((Condition<?, ?>) Video2.fileNameProp.eq(ExerciseVideo.VIDEO_ID))
                .where((Condition<?, ?>) ExerciseVideo.EXERCISE_ID.eq(exerciseId))
                .get().observable().firstOrError();
    }

    /**
     * Returns every exercise whose code equals name, possibly several or none; the query runs when
     * the method is called.
     */
    public Single findTagByName(String name) {
        return Single.just(store.select(Exercise2.class)
                .where((Condition<?, ?>) Exercise2.CODE.eq(name)).get().toList());
    }

    public Single<TrainingDay> loadBooking(int id) {
        return store.findByKey(TrainingDay.class, id).toSingle();
    }

    public Single<Integer> loadBookingGroup(int id) {
        // Only the day's environment reference column is selected; firstValue unboxes it, and
        // firstOrError errors when no day has this id.
        return store.select(TrainingDay.ENVIRONMENT_RELATION)
                .where((Condition<?, ?>) TrainingDay.ID.eq(id)).get().observable().map(x -> firstValue(x)).firstOrError();
    }

    public Single<Integer> loadBookingFirstId(int id) {
        // Runs synchronously when called, and first() reads only the first row, whose single
        // column is the routine id.
        Tuple routineIds = store.select(TrainingDay.TRAINING_ROUTINE_ID)
                .where((Condition<?, ?>) TrainingDay.ID.eq(id)).get().first();
        return Single.just((Integer) routineIds.get(0));
    }

    public Single<List<DownloadedMedia>> loadRecordsForId(int id) {
        // Only the first row of the environment id select is used; its column values become the
        // ids whose media mergeExerciseIds subtracts.
        Tuple firstIds = store.select(Environment2.idProperty).get().first();
        // flatMap delays the chain lookup for id until subscription, unlike the id select above,
        // which has already run.
        return Single.just(firstIds).flatMap(ids -> collectExercisesFor(id, (Tuple) ids));
    }

    private Single loadEntity(int id) {
        return store.findByKey(PtoSeries.class, id).toSingle();
    }

    /**
     * Series-level audio lookup: the first audio linked to this series through SeriesAudio, or an
     * error when there is none.
     */
    public Single<Audio> loadFChildForH(int seriesId) {
        return store.select(Audio.class)
                .leftJoin(SeriesAudio.class)
                .on((Condition<?, ?>) Audio.fileNameProp.eq(SeriesAudio.audioIdProp))
                .where((Condition<?, ?>) SeriesAudio.seriesIdProp.eq(seriesId))
                .get().observable().firstOrError();
    }

    /**
     * Same lookup for videos, through SeriesVideo.
     */
    public Single<Video2> loadGChildForI(int seriesId) {
        return store.select(Video2.class)
                .leftJoin(SeriesVideo.class)
                .on((Condition<?, ?>) Video2.fileNameProp.eq(SeriesVideo.videoIdProp))
                .where((Condition<?, ?>) SeriesVideo.seriesIdProp.eq(seriesId))
                .get().observable().firstOrError();
    }

    /**
     * Lists the audios that reach the environment through a series or straight through an
     * exercise, keeping only those that no media row names.
     */
    public Single<List<Audio>> loadPrimaryPath(int environmentIdValue) {
        JoinOn<ReactiveResult<Audio>> query = store.select(Audio.class).leftJoin(SeriesAudio.class);
        QueryAttribute audioFile = Audio.fileNameProp;
        // Series are joined only through SeriesAudio, while the exercise comes either from that
        // series or straight from ExerciseAudio.
        JoinOn<ReactiveResult<Audio>> withExercise = query.on((Condition<?, ?>) audioFile.eq(SeriesAudio.audioIdProp)).leftJoin(ExerciseAudio.class).on((Condition<?, ?>) audioFile.eq(ExerciseAudio.AUDIO_ID)).leftJoin(PtoSeries.class).on((Condition<?, ?>) SeriesAudio.seriesIdProp.eq(PtoSeries.idProperty))
                .leftJoin(Exercise2.class);
        QueryAttribute exerciseRef = PtoSeries.exerciseRelationProperty;
        QueryAttribute exerciseId = Exercise2.ID;
        JoinOn<ReactiveResult<Audio>> withEnvironment = withExercise.on((Condition<?, ?>) ((LogicalCondition) exerciseRef.eq(exerciseId)).or((Condition) ExerciseAudio.EXERCISE_ID.eq(exerciseId))).leftJoin(Circuit2.class).on((Condition<?, ?>) Exercise2.CIRCUIT_ID.eq(Circuit2.id2))
                .leftJoin(TrainingDay.class).on((Condition<?, ?>) Circuit2.installmentId.eq(TrainingDay.ID)).leftJoin(Environment2.class);
        QueryAttribute environmentRef = TrainingDay.ENVIRONMENT_RELATION;
        QueryAttribute environmentId = Environment2.idProperty;
        JoinOn<ReactiveResult<Audio>> withMedia = withEnvironment.on((Condition<?, ?>) environmentRef.eq(environmentId)).leftJoin(DownloadedMedia.class);
        QueryAttribute mediaName = DownloadedMedia.nameProperty;
        // The left join on DownloadedMedia plus mediaName.isNull() keeps audios with no media of
        // the same name; an audio whose media row exists is dropped.
        return Single.just(withMedia.on((Condition<?, ?>) audioFile.eq(mediaName)).where((Condition<?, ?>) environmentId.eq(environmentIdValue)).and((Condition<?, ?>) mediaName.isNull()).get().toList());
    }

    /**
     * Video mirror of loadPrimaryPath, with SeriesVideo and ExerciseVideo in place of the audio
     * link tables.
     */
    public Single<List<Video2>> loadSecondaryPath(int environmentIdValue) {
        JoinOn<ReactiveResult<Video2>> query = store.select(Video2.class).leftJoin(SeriesVideo.class);
        QueryAttribute videoFile = Video2.fileNameProp;
        JoinOn<ReactiveResult<Video2>> withExercise = query.on((Condition<?, ?>) videoFile.eq(SeriesVideo.videoIdProp)).leftJoin(ExerciseVideo.class).on((Condition<?, ?>) videoFile.eq(ExerciseVideo.VIDEO_ID)).leftJoin(PtoSeries.class).on((Condition<?, ?>) SeriesVideo.seriesIdProp.eq(PtoSeries.idProperty))
                .leftJoin(Exercise2.class);
        QueryAttribute exerciseRef = PtoSeries.exerciseRelationProperty;
        QueryAttribute exerciseId = Exercise2.ID;
        JoinOn<ReactiveResult<Video2>> withEnvironment = withExercise.on((Condition<?, ?>) ((LogicalCondition) exerciseRef.eq(exerciseId)).or((Condition) ExerciseVideo.EXERCISE_ID.eq(exerciseId))).leftJoin(Circuit2.class).on((Condition<?, ?>) Exercise2.CIRCUIT_ID.eq(Circuit2.id2))
                .leftJoin(TrainingDay.class).on((Condition<?, ?>) Circuit2.installmentId.eq(TrainingDay.ID)).leftJoin(Environment2.class);
        QueryAttribute environmentRef = TrainingDay.ENVIRONMENT_RELATION;
        QueryAttribute environmentId = Environment2.idProperty;
        JoinOn<ReactiveResult<Video2>> withMedia = withEnvironment.on((Condition<?, ?>) environmentRef.eq(environmentId)).leftJoin(DownloadedMedia.class);
        QueryAttribute mediaName = DownloadedMedia.nameProperty;
        return Single.just(withMedia.on((Condition<?, ?>) videoFile.eq(mediaName)).where((Condition<?, ?>) environmentId.eq(environmentIdValue)).and((Condition<?, ?>) mediaName.isNull()).get().toList());
    }

    public Single<List<DownloadedMedia>> loadPairedPerson() {
        JoinOn<ReactiveResult<DownloadedMedia>> query = store.select(DownloadedMedia.class).leftJoin(Audio.class);
        QueryAttribute mediaName = DownloadedMedia.nameProperty;
        QueryAttribute audioFile = Audio.fileNameProp;
        JoinOn<ReactiveResult<DownloadedMedia>> withVideo = query.on((Condition<?, ?>) mediaName.eq(audioFile)).leftJoin(Video2.class);
        QueryAttribute videoFile = Video2.fileNameProp;
        // Keeps media whose name no audio and no video file carries (left joins, both names null).
        return Single.just(withVideo.on((Condition<?, ?>) mediaName.eq(videoFile)).where((Condition<?, ?>) audioFile.isNull()).and((Condition<?, ?>) videoFile.isNull()).get().toList());
    }

    private static Boolean isPositive(Integer count) {
        return count > 0;
    }

    /**
     * Both path queries run when hasRecords is called, since each one runs before zip combines
     * their lists.
     */
    public Single<Boolean> hasRecords(int id) {
        // Emits true when the environment still has media to download: an audio or a video that
        // no downloaded media row names, the same lists the download fetches.
        return Single.zip(loadPrimaryPath(id), loadSecondaryPath(id), (audios, videos) -> !((List) audios).isEmpty() || !((List) videos).isEmpty());
    }

    /**
     * Strictly greater than one: counts of 1 and 0 give false, while 1 and 1 give true.
     */
    private static Boolean sumIsGreaterThanOne(Integer left, Integer right) {
        return left + right > 1;
    }

    /**
     * Loads the chain for id, then filters it against the ids tuple, with id as the one value
     * skipped.
     */
    private SingleSource collectExercisesFor(int id, Tuple ids) {
        return findChainForId(id).map(acc -> mergeExerciseIds(ids, id, (List<DownloadedMedia>) acc));
    }

    /**
     * Counts the videos and audios of the environment that no media row names, using the same join
     * chain as the path queries but with store.count, and combines the two counts with
     * sumIsGreaterThanOne.
     */
    public Single<Boolean> sumCounts(int id) {
        JoinOn<ReactiveScalar<Integer>> videoQuery = store.count(Video2.class).leftJoin(SeriesVideo.class);
        QueryAttribute videoFile = Video2.fileNameProp;
        JoinOn<ReactiveScalar<Integer>> videoWithSeries = videoQuery.on((Condition<?, ?>) videoFile.eq(SeriesVideo.videoIdProp)).leftJoin(ExerciseVideo.class).on((Condition<?, ?>) videoFile.eq(ExerciseVideo.VIDEO_ID)).leftJoin(PtoSeries.class);
        QueryAttribute videoSeriesId = SeriesVideo.seriesIdProp;
        QueryAttribute seriesId = PtoSeries.idProperty;
        // On the video side, a series is joined only through SeriesVideo.
        JoinOn<ReactiveScalar<Integer>> videoWithExercise = videoWithSeries.on((Condition<?, ?>) videoSeriesId.eq(seriesId)).leftJoin(Exercise2.class);
        QueryAttribute exerciseRef = PtoSeries.exerciseRelationProperty;
        QueryAttribute exerciseId = Exercise2.ID;
        JoinOn<ReactiveScalar<Integer>> videoWithCircuit = videoWithExercise.on((Condition<?, ?>) ((LogicalCondition) exerciseRef.eq(exerciseId)).or((Condition) ExerciseVideo.EXERCISE_ID.eq(exerciseId))).leftJoin(Circuit2.class);
        QueryAttribute circuitRef = Exercise2.CIRCUIT_ID;
        QueryAttribute circuitId = Circuit2.id2;
        JoinOn<ReactiveScalar<Integer>> videoWithTrainingDay = videoWithCircuit.on((Condition<?, ?>) circuitRef.eq(circuitId)).leftJoin(TrainingDay.class);
        QueryAttribute trainingDayRef = Circuit2.installmentId;
        QueryAttribute trainingDayId = TrainingDay.ID;
        JoinOn<ReactiveScalar<Integer>> videoWithEnvironment = videoWithTrainingDay.on((Condition<?, ?>) trainingDayRef.eq(trainingDayId)).leftJoin(Environment2.class);
        QueryAttribute environmentRef = TrainingDay.ENVIRONMENT_RELATION;
        QueryAttribute environmentId = Environment2.idProperty;
        JoinOn<ReactiveScalar<Integer>> videoWithMedia = videoWithEnvironment.on((Condition<?, ?>) environmentRef.eq(environmentId)).leftJoin(DownloadedMedia.class);
        QueryAttribute mediaName = DownloadedMedia.nameProperty;
        // single() turns the scalar count into a Single; as in the path queries, the environment
        // where and the isNull on the media name limit what is counted.
        Single left = videoWithMedia.on((Condition<?, ?>) videoFile.eq(mediaName)).where((Condition<?, ?>) environmentId.eq(id)).and((Condition<?, ?>) mediaName.isNull()).get().single();
        JoinOn<ReactiveScalar<Integer>> audioQuery = store.count(Audio.class).leftJoin(SeriesAudio.class);
        QueryAttribute audioFile = Audio.fileNameProp;
        // The audio count reuses the attribute locals built for the video query; they only name
        // columns and carry no query state.
        return Single.zip(left,
                audioQuery.on((Condition<?, ?>) audioFile.eq(SeriesAudio.audioIdProp)).leftJoin(ExerciseAudio.class).on((Condition<?, ?>) audioFile.eq(ExerciseAudio.AUDIO_ID)).leftJoin(PtoSeries.class)
                .on((Condition<?, ?>) SeriesAudio.seriesIdProp.eq(seriesId)).leftJoin(Exercise2.class).on((Condition<?, ?>) ((LogicalCondition) exerciseRef.eq(exerciseId)).or((Condition) ExerciseAudio.EXERCISE_ID.eq(exerciseId))).leftJoin(Circuit2.class)
                .on((Condition<?, ?>) circuitRef.eq(circuitId)).leftJoin(TrainingDay.class).on((Condition<?, ?>) trainingDayRef.eq(trainingDayId)).leftJoin(Environment2.class).on((Condition<?, ?>) environmentRef.eq(environmentId)).leftJoin(DownloadedMedia.class)
                .on((Condition<?, ?>) audioFile.eq(mediaName)).where((Condition<?, ?>) environmentId.eq(id)).and((Condition<?, ?>) mediaName.isNull()).get().single(),
                (a, b) -> sumIsGreaterThanOne((Integer) a, (Integer) b));
    }

    public Single<List> insertAfterSummary(List list, boolean extended) {
        // andThen subscribes to the insert only after the deletes complete, so a failed delete
        // leaves the list uninserted; the inserted entities come back as a list.
        return observeSummary(extended).andThen(store.insert(list).map(x -> toList((Iterable) x)));
    }

    public Completable updateTagFlag(int exerciseId, boolean feature2) {
        // The exercise is loaded by key first, so a missing id ends in an error and nothing is
        // saved.
        return loadExercise(exerciseId).flatMapCompletable(e -> applyExerciseDone(feature2, (Exercise2) e));
    }

    public Completable updateTagName(final String item, final String feature) {
        return findTagByName(item).flatMapCompletable(list -> applyNoteToExercises(feature, (List<Exercise2>) list));
    }

    public Completable updateEntityFlag(int id, boolean feature2) {
        // Each series update below follows the same load-then-apply path, erroring when no series
        // has the id.
        return loadEntity(id).flatMapCompletable(e -> applyEntityDone(feature2, (PtoSeries) e));
    }

    public Completable updateEntityValue(int entityId, double feature2) {
        return loadEntity(entityId).flatMapCompletable(e -> applyCardioValue(feature2, (PtoSeries) e));
    }

    public Completable updateEntityCount(int entityId, int feature2) {
        return loadEntity(entityId).flatMapCompletable(e -> applyEntityCount(feature2, (PtoSeries) e));
    }

    public Completable updateEntityRate(int entityId, double feature2) {
        return loadEntity(entityId).flatMapCompletable(e -> applyEntityRate(feature2, (PtoSeries) e));
    }

    public Completable updateEntityIndex(int entityId, int feature2) {
        return loadEntity(entityId).flatMapCompletable(e -> applyPerceptionFeedback(feature2, (PtoSeries) e));
    }

    public Completable updateEntityName(int entityId, String feature2) {
        return loadEntity(entityId).flatMapCompletable(e -> applyEntityName(feature2, (PtoSeries) e));
    }

    private static Empty toEmpty(DownloadedMedia r) {
        return new Empty();
    }

    public Completable createOrFindAccount(final String name) {
        // Counts the rows holding this code and passes the count to ensureAccount, so one call
        // inserts the code when it is absent and deletes it when it is present.
        return store.count(DisabledExerciseCode.class)
                .where((Condition<?, ?>) DisabledExerciseCode.codeProperty.eq(name))
                .get().single()
                .flatMapCompletable(value -> ensureAccount(name, (Integer) value));
    }

    public Single createParticipant(DownloadedMedia person) {
        // upsert inserts or updates the given media; the saved row is mapped to an empty marker,
        // so callers learn only that the upsert finished.
        return store.upsert(person).map(r -> toEmpty(r));
    }
}
