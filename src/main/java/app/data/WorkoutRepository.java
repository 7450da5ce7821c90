/*
 * Serves workout, environment, installment and media data by delegating to the preference store
 * localStore, the sources remoteApi and cloudApi, the media writer and downloader, and a set of
 * mappers. Most overrides forward one call after a null check that returns null instead of a
 * stream. Training loading runs from isShouldRefreshTraining through loadTrainingData and
 * getEnvironments into downloadEnvironment, which starts a service per environment. Download
 * progress is shared through downloadJobs: downloadEnvironment registers a subject,
 * prepareEnvironmentDownload feeds it and removes it when its flow ends, observeDownloadState
 * reads it and cancelEnvironmentDownload removes it.
 */
package app.data;

import app.service.FileDownloader;
import app.service.ProviderTrainingRepo;
import app.mapper.EnvironmentTypeParser;
import app.mapper.MusicSourceParser;
import app.mapper.TrainingCompletedStateParser;
import app.model.WorkoutRepo;
import app.prefs.TrainingPrefs;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import retrofit2.Response;

import usecase.ExerciseNoteUseCase;
import usecase.ExerciseOrderUseCase;
import app.flow.IndexFlagUseCase;
import app.flow.IndexNameUseCase;
import app.flow.IndexRatioAltUseCase;
import app.flow.IndexRatioUseCase;
import app.flow.MusicSourceMatchUseCase;
import app.flow.NameIndexUseCase;
import app.flow.PerceptionUseCase;
import app.flow.PhotoSaveUseCase;
import app.flow.RangeUseCase;
import usecase.TrainingProgressUseCase;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quabenex.data.net.model.mapper.ChangeInstallmentApiMapper;
import com.quabenex.data.net.model.mapper.CheckInApiMapper;
import com.quabenex.data.net.model.mapper.EligibleExerciseApiMapper;
import com.quabenex.data.net.model.mapper.ExerciseNoteApiMapper;
import com.quabenex.data.service.DownloadEnvironmentMediasService;
import com.quabenex.domain.exception.NoEligibleExercisesForReplaceException;
import com.quabenex.domain.exception.NoTrainingAvailableException;
import com.quabenex.domain.model.DownloadProgress;
import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.Installment;
import com.quabenex.domain.model.MusicSource;
import com.quabenex.domain.model.TrainingCompletedState;
import com.quabenex.domain.model.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

import app.query.ProviderFeatureFlags;

import app.media.Audio;
import app.media.DownloadedMedia;
import app.media.Video2;

import mapper.LocalCache;
import mapper.ProviderUserRepo;
import mapper.SessionStore;

import data.repository.WorkoutFeedbackRepository;

import media.MediaStorage;

import stream.Collectors;
import stream.ListStreams;

import io.reactivex.subjects.BehaviorSubject;

import app.workout.ProviderEncryption;

/**
 * Workout repository wiring remote, local, media, and mapping responsibilities together.
 */
public class WorkoutRepository implements app.model.Audio {

    private final CheckInApiMapper checkInMapper;
    private final Context context;
    private final TrainingPrefs localStore;
    private final SessionStore installmentMapper;
    private final ChangeInstallmentApiMapper changeInstallmentMapper;
    private final ProviderFeatureFlags remoteApi;
    private final EligibleExerciseApiMapper eligibleExerciseMapper;
    /**
     * Holds one BehaviorSubject of DownloadProgress per environment id (boxed Integer key) for
     * downloads in progress; the synchronized wrapper makes each single get, put or remove call
     * thread-safe across the Rx threads that touch it.
     */
    private final Map downloadJobs = Collections.synchronizedMap(new HashMap<>());
    private final ExerciseNoteApiMapper exerciseNoteMapper;
    private final ProviderUserRepo environmentMapper;
    private final LocalCache exerciseMapper;
    private final MediaStorage mediaWriter;
    private final EnvironmentTypeParser urlResolver;
    private final WorkoutFeedbackRepository profileSource;
    private final ProviderEncryption circuitMapper;
    private final FileDownloader mediaDownloader;
    private final ProviderTrainingRepo cloudApi;
    private final TrainingCompletedStateParser trainingStateMapper;
    private final MusicSourceParser musicSourceMapper;

    /**
     * Stores every collaborator without checks, which is why many methods test a field for null
     * before use.
     */
    WorkoutRepository(ProviderFeatureFlags remoteApi, TrainingPrefs localStore,
                            ProviderTrainingRepo cloudApi, WorkoutFeedbackRepository profileSource,
                            ProviderUserRepo environmentMapper, CheckInApiMapper checkInMapper, EnvironmentTypeParser urlResolver,
                            SessionStore installmentMapper, ProviderEncryption circuitMapper,
                            EligibleExerciseApiMapper eligibleExerciseMapper,
                            ChangeInstallmentApiMapper changeInstallmentMapper,
                            ExerciseNoteApiMapper exerciseNoteMapper, LocalCache exerciseMapper,
                            FileDownloader mediaDownloader, MediaStorage mediaWriter,
                            MusicSourceParser musicSourceMapper, TrainingCompletedStateParser trainingStateMapper,
                            Context context) {
        this.remoteApi = remoteApi;
        this.localStore = localStore;
        this.cloudApi = cloudApi;
        this.profileSource = profileSource;
        this.environmentMapper = environmentMapper;
        this.checkInMapper = checkInMapper;
        this.urlResolver = urlResolver;
        this.installmentMapper = installmentMapper;
        this.circuitMapper = circuitMapper;
        this.eligibleExerciseMapper = eligibleExerciseMapper;
        this.changeInstallmentMapper = changeInstallmentMapper;
        this.exerciseMapper = exerciseMapper;
        this.mediaDownloader = mediaDownloader;
        this.mediaWriter = mediaWriter;
        this.musicSourceMapper = musicSourceMapper;
        this.context = context;
        this.exerciseNoteMapper = exerciseNoteMapper;
        this.trainingStateMapper = trainingStateMapper;
    }

    @Override
    public Single getEnvironmentVideos(int environmentId) {
        // Both loads must succeed; the first error fails the whole Single, and buildVideo then
        // prefers downloaded files over remote URLs.
        return Single.zip(
                remoteApi.loadChildH(environmentId),
                remoteApi.loadChildI(environmentId),
                (audio, video) -> buildVideo(audio, video));
    }

    @Override
    public Single isWarmingUpAndLoadAlertsOn() {
        // When localStore is absent the method returns null rather than a stream, so a caller that
        // subscribes directly would fail; the same pattern repeats in most methods below.
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.isWarmingUpAndLoadAlertsOn();
    }

    @Override
    public Completable setHomeFirstTraining(boolean homeFirstTraining) {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.setHomeFirstTraining(homeFirstTraining);
    }

    @Override
    public Completable updateTrainingProgress(TrainingProgressUseCase.TrainingProgressArgs args) {
        if (this.remoteApi == null) {
            return null;
        }
        // Forwards the id and value of the progress arguments unchanged to updateTagFlag.
        return this.remoteApi.updateTagFlag(args.id, args.value);
    }

    @Override
    public Completable computeIndexRatio(IndexRatioUseCase.IndexRatioArgs args) {
        if (this.remoteApi == null) {
            return null;
        }
        return this.remoteApi.updateEntityRate(args.index, args.ratio);
    }

    @Override
    public Completable setHasUserCanceledReminderScheduling() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.setHasUserCanceledReminderScheduling();
    }

    @Override
    public Completable applyIndexFlag(IndexFlagUseCase.IndexFlagArgs args) {
        if (this.remoteApi == null) {
            return null;
        }
        return this.remoteApi.updateEntityFlag(args.index, args.flag);
    }

    @Override
    public Single isFirstTrainingReminderScheduled() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.isFirstTrainingReminderScheduled();
    }

    @Override
    public Single getTrainingCompletedState() {
        if (this.localStore == null) {
            return null;
        }
        // The stored value is a name string, written by hasCompletedTraining and by
        // checkInInstallment (UNKNOWN), and is turned back into a TrainingCompletedState by
        // trainingStateMapper.
        return this.localStore.getTrainingCompletedState().map(s -> this.trainingStateMapper.parseState((String) s));
    }

    @Override
    public Single getWorkoutFeedback() {
        if (this.profileSource == null) {
            return null;
        }
        return this.profileSource.getWorkoutFeedback().map(f -> this.circuitMapper.toDomain(f));
    }

    @Override
    public Completable renameIndex(IndexNameUseCase.IndexNameArgs args) {
        if (this.remoteApi == null) {
            return null;
        }
        return this.remoteApi.updateEntityName(args.index, args.name);
    }

    @Override
    public Single getMusicSource() {
        if (this.localStore == null) {
            return null;
        }
        // Reads the string that matchMusicSource writes with musicSourceMapper.toName and parses
        // it back to a MusicSource.
        return this.localStore.getUserMusicType().map(s -> this.musicSourceMapper.parseSource(s));
    }

    @Override
    public Single getRestBetweenSeriesSeconds() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.getRestBetweenSeriesSeconds();
    }

    @Override
    public Single isQuestionnaireFeatureEnabled() {
        return this.localStore.isQuestionnaireFeatureEnabled();
    }

    @Override
    public Single isSkipExercisesAutomaticallyOn() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.isSkipExercisesAutomaticallyOn();
    }

    @Override
    public Completable downloadEnvironment(Environment.Type type) {
        // The service is started only when the state is IDLE, the context is present and no job is
        // registered for this id, so a second call while a job runs does nothing. The progress
        // subject is registered before the service starts, so observeDownloadState and
        // prepareEnvironmentDownload can find it immediately. The entry is dropped when the
        // download flow of prepareEnvironmentDownload ends.
        int environmentId = this.environmentMapper.toId(type);

        // take(1) reads only the current state, so the Completable ends after one check instead of
        // following a live subject that may never complete.
        return this.observeDownloadState(environmentId)
                .take(1)
                .flatMapCompletable(progress -> Completable.fromAction(() -> {
                    // For example, an environment with no records reports DOWNLOADED, and one with
                    // a running job reports that job's progress, so neither starts a new service.
                    if (((DownloadProgress) progress).status == DownloadProgress.Status.IDLE
                            && this.context != null
                            && this.downloadJobs.get(environmentId) == null) {
                        // The subject starts at progress 0 so a subscriber arriving before the
                        // first real update still receives a value.
                        BehaviorSubject observer = BehaviorSubject.createDefault(new DownloadProgress(0));
                        this.downloadJobs.put(environmentId, observer);
                        Intent intent = new Intent(this.context, DownloadEnvironmentMediasService.class);
                        intent.setAction("DOWNLOAD_ACTION");
                        intent.putExtra("ENVIRONMENT_ID_EXTRA_KEY", environmentId);
                        // The id sent with the intent is the same key the subject was stored
                        // under, which lets prepareEnvironmentDownload, called with that id,
                        // publish into it.
                        this.context.startService(intent);
                    }
                }));
    }

    @Override
    public Completable updateExerciseNote(ExerciseNoteUseCase.ExerciseNoteArgs args) {
        // The remoteApi tag update runs only after cloudApi has saved the note, so a failed save
        // leaves the stored tag unchanged; both use the exercise's code, not the incoming id.
        return this.remoteApi.loadExercise(args.id)
                .flatMapCompletable(exercise -> this.cloudApi
                        .saveExerciseNote(this.exerciseNoteMapper.map(exercise.getCode(), args.note))
                        .flatMapCompletable(__ -> remoteApi.updateTagName(exercise.getCode(), args.note)));
    }

    @Override
    public Single hasUserCanceledReminderScheduling() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.hasUserCanceledReminderScheduling();
    }

    @Override
    public Single isShouldRefreshTraining() {
        if (this.cloudApi != null && this.remoteApi != null) {
            // Builds the training Single once and, depending on the stored refresh flag, either
            // runs it directly or after observeSummary(true).
            return this.localStore.isShouldRefreshTraining()
                    .flatMap(shouldRefresh -> {
                        // Any error from loadTrainingData, including NoTrainingAvailableException
                        // and the 5 minute timeout, falls back to the already stored records; the
                        // refresh flag is reset to false on both paths.
                        Single training = Single.zip(
                                this.loadTrainingData()
                                        .onErrorResumeNext(throwable -> this.remoteApi.listRecords()
                                                .map(list -> this.environmentMapper.toDomainList(list)))
                                        .flatMap(list -> this.localStore.setShouldRefreshTraining(false)
                                                .toSingleDefault(list)),
                                this.getEnvironmentType(),
                                (list, type) -> ListStreams.of((List) list)
                                        .filter(environment -> ((Environment) environment).type == type)
                                        .single())
                                .doOnSuccess(environment -> this.localStore.saveTrainingLoaded().subscribe());
                        // When a refresh is due, the outdated flag is sent before the training is
                        // loaded.
                        if (shouldRefresh) {
                            return this.remoteApi.observeSummary(true).andThen(training);
                        }
                        return training;
                    });
        }
        // Returns null when either cloudApi or remoteApi is missing.
        return null;
    }

    @Override
    public Completable computeRange(RangeUseCase.RangeArgs args) {
        if (this.remoteApi == null) {
            return null;
        }
        // Passes the start and end of the range to updateEntityCount.
        return this.remoteApi.updateEntityCount(args.start, args.end);
    }

    @Override
    public Completable toggleWatchExercisesPreview() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.toggleWatchExercisesPreview();
    }

    @Override
    public Completable updateExercises(usecases.SaveUseCase.SaveArgs args) {
        if (this.cloudApi == null || this.remoteApi == null) {
            return null;
        }

        // Both lists empty means nothing to change, so the call completes without any request.
        if (args.ids.size() == 0 && args.codes.size() == 0) {
            return Completable.complete();
        }

        // Codes given but no ids: only the per-code lookups run, without changing the installment.
        if (args.codes != null && args.codes.size() > 0 && (args.ids == null || args.ids.size() == 0)) {
            return loadExercisesByCode(args.codes);
        }

        // The first booking id for args.id yields the installment code that
        // changeInstallmentMapper combines with args; the returned training's generation date is
        // stored before its environments are inserted.
        return remoteApi.loadBookingFirstId(args.id).flatMapCompletable(installmentCode -> this.cloudApi
                .changeInstallment(this.changeInstallmentMapper.map(args, installmentCode))
                .flatMapCompletable(training -> this.localStore
                        .setCurrentTrainingGenerationDate(training.generationDate)
                        .andThen(this.remoteApi.insertAfterSummary(
                                ListStreams.of(training.environmentList)
                                        .filter(e -> e.id == 2 || e.id == 3)
                                        .map(this.environmentMapper::toEntity)
                                        .toList(),
                                true))
                        .flatMapCompletable(list -> {
                            // A null code list becomes an empty list, for which
                            // loadExercisesByCode completes at once.
                            List codes = args.codes;
                            return loadExercisesByCode(codes == null ? new ArrayList<>() : codes);
                        })));
    }

    @Override
    public Single loadInstallment(int installmentId, boolean replaceOrDelete) {
        if (this.cloudApi == null) {
            return null;
        }

        Single<Installment> installmentObservable = this.remoteApi
                .loadBooking(installmentId)
                .map(apiResult -> this.installmentMapper.toInstallment(apiResult));

        // Collects the codes of every disabled entry returned by listAccounts.
        Single<List> disabledIds = remoteApi
                .listAccounts()
                .map(response -> ListStreams.of(response).map(disabled -> disabled.getCode()).toList());

        return Single.zip(installmentObservable, disabledIds, (installment, ids) -> {
            ListStreams.of(installment.circuitList)
                    .forEach(circuit -> {
                        // With replaceOrDelete the exercises all stay and are only flagged as
                        // disabled, so the caller can still show them.
                        if (replaceOrDelete) {
                            ListStreams.of(circuit.exerciseList)
                                    .forEach(exercise -> exercise.isDisabled = ids.contains(exercise.code));
                        } else {
                            // Otherwise disabled exercises are removed and the circuit's done flag
                            // is recomputed from the rest.
                            circuit.exerciseList = ListStreams.of(circuit.exerciseList)
                                    .filter(exercise -> !ids.contains(exercise.code))
                                    .toList();

                            // A circuit is done when no remaining exercise is undone: for
                            // exercises [done, disabled and undone], removing the disabled one
                            // gives true; a circuit whose exercises were all removed is also done.
                            circuit.isDone = !ListStreams.of(circuit.exerciseList)
                                    .filter(e -> !e.isDone)
                                    .findFirst()
                                    .isPresent();
                        }
                    });

            return installment;
        });
    }

    @Override
    public Completable setGymFirstTraining(boolean gymFirstTraining) {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.setGymFirstTraining(gymFirstTraining);
    }

    @Override
    public Single isUserFirstTraining() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.isUserFirstTraining();
    }

    @Override
    public Single isAnamneseAnswered() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.isAnamneseAnswered();
    }

    @Override
    public Single isGymFirstTraining() {
        return this.localStore.isGymFirstTraining();
    }

    @Override
    public Single<Boolean> isMediaDownloadOn(Environment.Type type) {
        if (this.localStore == null) {
            return null;
        }
        // The media download setting is kept per environment id, converted from the type by
        // environmentMapper.
        return this.localStore.isMediaDownloadOn(this.environmentMapper.toId(type));
    }

    @Override
    public Completable checkInInstallment(int id) {
        if (this.cloudApi == null || this.remoteApi == null) {
            return null;
        }

        // The booking is loaded once and used twice: first to store workout feedback, then mapped
        // into the check-in payload sent to cloudApi.
        return remoteApi
                .loadBooking(id)
                .flatMap(apiResult -> this.profileSource
                        .setWorkoutFeedback(this.circuitMapper.fromInstallment(apiResult))
                        .map(empty -> apiResult))
                .map(checkInApi -> this.checkInMapper.map(checkInApi))
                .flatMap(checkInObject -> this.cloudApi.checkIn(checkInObject))
                .flatMapCompletable(__ -> Completable.mergeArray(
                        this.localStore.setShouldRefreshTraining(true),
                        this.localStore.setTrainingCompletedState(TrainingCompletedState.UNKNOWN.name())));
    }

    @Override
    public Completable setMediaDownloadOn(Environment.Type type, boolean on) {
        if (this.localStore == null) {
            return null;
        }
        // Writes the same per-id setting that isMediaDownloadOn and getEnvironments read.
        return this.localStore.setMediaDownloadOn(this.environmentMapper.toId(type), on);
    }

    @Override
    public Single getExercises(int environmentId) {
        // Passes the given id straight to loadExercise and maps the result with exerciseMapper.
        return this.remoteApi.loadExercise(environmentId)
                .map(exercise -> this.exerciseMapper.toExercise(exercise));
    }

    @Override
    public Single getCurrentEnvironment() {
        if (this.remoteApi == null) {
            return null;
        }
        // Same selection as the fallback in isShouldRefreshTraining, but from stored records only
        // and without touching the refresh flag.
        Single environmentsObservable = this.remoteApi.listRecords().map(apiEnvironments -> this.environmentMapper.toDomainList(apiEnvironments));
        Single environmentType = this.getEnvironmentType();
        return Single.zip(environmentsObservable, environmentType,
                (list, type) -> ListStreams.of((List) list).filter(e -> ((Environment) e).type == type).single());
    }

    @Override
    public Single getEnvironmentType() {
        if (this.localStore == null) {
            return null;
        }
        // Parses the string written by setEnvironment ("2" or "3") into an Environment.Type.
        return this.localStore.getEnvironment()
                .map(s -> this.urlResolver.parseType(s));
    }

    @Override
    public Completable setFirstTrainingReminderScheduled() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.setFirstTrainingReminderScheduled();
    }

    @Override
    public Completable loadEnvironmentTrainings(Environment.Type type) {
        // Each record's media file is deleted before collectAll runs on the same list; a failed
        // deletion stops collectAll from running.
        return this.remoteApi.loadRecordsForId(this.environmentMapper.toId(type))
                .flatMap(list -> this.downloadEnvironmentMedia(list).toSingleDefault(list))
                .flatMapCompletable(list -> this.remoteApi.collectAll(list));
    }

    @Override
    public Completable setEnvironment(Environment.Type type) {
        if (this.localStore == null) {
            return null;
        }
        // Any type other than GYM is stored as "3".
        return this.localStore.setEnvironment(type == Environment.Type.GYM ? "2" : "3");
    }

    @Override
    public Completable toggleWarmingUpAndLoadAlerts() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.toggleWarmingUpAndLoadAlerts();
    }

    @Override
    public Single getEnvironments() {
        return remoteApi
                .listRecords()
                .map(response -> this.environmentMapper.toDomainList(response))
                .flatMap(environments -> {
                    // An empty list is returned directly because RxJava's Single.zip over an empty
                    // source list signals NoSuchElementException instead of emitting.
                    if (environments.size() == 0) {
                        return Single.just(environments);
                    }

                    // Result arrays keep the order of environments, so index i in both arrays
                    // refers to environment i.
                    Single<Object[]> getEnvironmentMediaStates = Single.zip(
                            ListStreams.of(environments)
                                    .map(environment -> this.remoteApi.hasRecords(this.environmentMapper.toId(environment.type)))
                                    .toList(),
                            objects -> objects);

                    Single<Object[]> getEnvironmentMediaDownloadStates = Single.zip(
                            ListStreams.of(environments).map(environment -> this.isMediaDownloadOn(environment.type)).toList(),
                            objects -> objects);

                    return Single.zip(
                            getEnvironmentMediaStates, getEnvironmentMediaDownloadStates,
                            (mediaStates, mediaDownloadStates) -> {
                                List selectedEnvironments = new ArrayList<>();

                                // An environment is kept only when it has records and media
                                // download is on; for states [true, false, true] and download
                                // flags [true, true, false] only the first is returned.
                                for (int i = 0; i < environments.size(); i++) {
                                    if (i < mediaStates.length && i < mediaDownloadStates.length) {
                                        if ((boolean) mediaStates[i] && (boolean) mediaDownloadStates[i]) {
                                            selectedEnvironments.add(environments.get(i));
                                        }
                                    }
                                }
                                return selectedEnvironments;
                            });
                });
    }

    private Flowable<Integer> downloadMedia(String filename, String url) {
        // Streams the downloaded body into mediaWriter, which emits progress values;
        // distinctUntilChanged drops repeated values.
        return mediaDownloader
                .download(url)
                .toFlowable()
                .flatMap(response -> mediaWriter.writeMediaStream(filename, response.contentLength(), response.source()))
                .distinctUntilChanged()
                .concatMapSingle(progress -> {
                    if (progress == 100) {
                        DownloadedMedia downloadedMedia = new DownloadedMedia();
                        downloadedMedia.setName(filename);
                        return this.remoteApi
                                .createParticipant(downloadedMedia)
                                .map(empty -> progress);
                    }
                    return Single.just(progress);
                });
    }

    private Completable loadExercisesByCode(List codes) {
        // concat runs createOrFindAccount for each code one after another in list order; the first
        // error stops the remaining codes, and an empty list completes at once.
        return remoteApi == null ? null : Completable.concat(
                ListStreams.of(codes)
                        .map(s -> this.remoteApi.createOrFindAccount((String) s))
                        .toList());
    }

    private Completable downloadEnvironmentMedia(List environments) {
        // Each element is cast to DownloadedMedia and its file deleted by name; merge runs the
        // deletions concurrently and fails on the first error.
        return Completable.merge(
                ListStreams.of(environments)
                        .map(environment -> this.mediaWriter.deleteMedia(((DownloadedMedia) environment).getName()))
                        .toList()
        );
    }

    private Completable loadSavedTrainings() {
        // For each media from loadPairedPerson the file is deleted before observeParticipantByName
        // runs for that name; different media are handled concurrently.
        return remoteApi
                .loadPairedPerson()
                .flatMapCompletable(mediaList -> Completable
                        .merge(ListStreams.of(mediaList).map(media -> mediaWriter.deleteMedia(media.getName())
                                .andThen(remoteApi.observeParticipantByName(media.getName()))).toList()));
    }

    @Override
    public Completable computeAltRatio(IndexRatioAltUseCase.AltRatioArgs args) {
        if (this.remoteApi == null) {
            return null;
        }
        // Passes the alternate ratio to updateEntityValue.
        return this.remoteApi.updateEntityValue(args.index, args.ratio);
    }

    @Override
    public Completable hasCompletedTraining() {
        return cloudApi.hasCompletedTraining()
                .flatMapCompletable(has_training_completed_body -> {
                    // A null body stores nothing and completes; otherwise the boolean is turned
                    // into a state name that getTrainingCompletedState later parses.
                    if (has_training_completed_body != null) {

                        String state = this.trainingStateMapper
                                .toName(has_training_completed_body.hasCompletedTraining);

                        return this.localStore.setTrainingCompletedState(state);
                    }

                    return Completable.complete();
                });
    }

    @Override
    public Single getEnvironmentAudioUris(int environmentId) {
        // resolveAudioUri picks the downloaded file when one exists, otherwise the remote URL.
        return this.remoteApi.loadFChildForH(environmentId)
                .map(audio -> resolveAudioUri(audio));
    }

    @Override
    public Single nameIndex(NameIndexUseCase.NameIndexArgs args) {
        if (this.cloudApi == null || this.profileSource == null) {
            return null;
        }

        // Resolves the stored environment type to its id and asks cloudApi for exercises eligible
        // to replace the one at args.index.
        return this
                .getEnvironmentType()
                .map(type -> this.environmentMapper.toId((Environment.Type) type))
                .flatMap(environmentId -> this.cloudApi
                        .getEligibleExercises((Integer) environmentId, args.index)
                        .onErrorResumeNext(throwable -> {
                            // HTTP 412 becomes NoEligibleExercisesForReplaceException so callers
                            // can tell it apart; every other error passes through unchanged.
                            if (throwable instanceof HttpException
                                    && ((HttpException) throwable).response().code() == 412) {
                                return Single.error(new NoEligibleExercisesForReplaceException());
                            }
                            return Single.error(throwable);
                        })
                        .map(exercise -> this.eligibleExerciseMapper.map(exercise)));
    }

    @Override
    public Single isWatchExercisesPreviewOn() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.isWatchExercisesPreviewOn();
    }

    @Override
    public Completable recordPerception(PerceptionUseCase.PerceptionArgs args) {
        if (this.remoteApi == null) {
            return null;
        }
        // The perception is stored as its enum ordinal, so reordering the enum constants would
        // change the meaning of values already stored.
        return this.remoteApi.updateEntityIndex(args.index, args.perception.ordinal());
    }

    @Override
    public Completable savePhoto(PhotoSaveUseCase.PhotoPayload payload) {
        if (this.localStore == null) {
            return null;
        }
        return this.mediaWriter.saveImage(payload.bitmap, payload.shouldScan);
    }

    @Override
    public Completable toggleSeriesFeedbackAlert() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.toggleSeriesFeedbackAlert();
    }

    @Override
    public Single getEnvironmentMediaState(Environment.Type type) {
        if (this.remoteApi == null) {
            return null;
        }
        // Converts the type to its id and returns sumCounts for it.
        return this.remoteApi.sumCounts(this.environmentMapper.toId(type));
    }

    @Override
    public Single isSeriesFeedbackAlertOn() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.isSeriesFeedbackAlertOn();
    }

    @Override
    public Completable markAnamneseAnswered() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.markAnamneseAnswered();
    }

    public Flowable observeDownloadState(int environmentId) {
        // Decides once at subscription: no records gives DOWNLOADED, a registered job gives its
        // live subject, anything else gives IDLE; a job registered later is not seen by an
        // existing subscriber.
        return this.remoteApi
                .hasRecords(environmentId)
                .flatMapPublisher(enabled -> {
                    if (!enabled) {
                        return Flowable.just(new DownloadProgress(DownloadProgress.Status.DOWNLOADED));
                    }

                    if (this.downloadJobs.get(environmentId) != null) {
                        // LATEST backpressure keeps only the newest progress when a slow consumer
                        // falls behind.
                        return ((BehaviorSubject) this.downloadJobs.get(environmentId))
                                .toFlowable(BackpressureStrategy.LATEST);
                    }

                    return Flowable.just(new DownloadProgress(DownloadProgress.Status.IDLE));
                });
    }

    @Override
    public Completable matchMusicSource(MusicSourceMatchUseCase.MusicSourceMatchArgs args) {
        if (this.localStore == null) {
            return null;
        }
        // Stores the music source as the name produced by musicSourceMapper, which getMusicSource
        // parses back.
        return this.localStore.setUserMusicType(musicSourceMapper.toName(args));
    }

    @Override
    public Completable toggleSkipExercisesAutomatically() {
        if (this.localStore == null) {
            return null;
        }
        return this.localStore.toggleSkipExercisesAutomatically();
    }

    private Single loadTrainingData() {
        // The training is requested with page 1 and the stored generation date. A 412 (the training
        // is still being generated) is asked again every 30 seconds, for up to 5 minutes. Other
        // codes from 402 to 499 become NoTrainingAvailableException; 401, 5xx and non-HTTP errors
        // are not retried.
        return this.localStore.getCurrentTrainingGenerationDate()
                .flatMap(currentDate -> this.cloudApi
                        .getTraining(1, currentDate).retryWhen(errors -> errors.flatMap(throwable -> {
                            if (throwable instanceof HttpException) {
                                HttpException exception = (HttpException) throwable;
                                Response errorResponse = exception.response();

                                if (errorResponse != null && errorResponse.code() == 412) {
                                    return Flowable.timer(30, TimeUnit.SECONDS);
                                } else if (errorResponse != null
                                        && errorResponse.code() > 401
                                        && errorResponse.code() < 500) {
                                    throw new NoTrainingAvailableException();
                                }
                            }

                            return Flowable.error(throwable);
                        })).timeout(5, TimeUnit.MINUTES))
                .flatMap(trainingListResponse -> this.remoteApi
                        .insertAfterSummary(
                                ListStreams.of(trainingListResponse.environmentList)
                                        .filter(e -> e.id == 2 || e.id == 3)
                                        .map(this.environmentMapper::toEntity)
                                        .toList(),
                                false)
                        .flatMap(trainingData -> this.localStore
                                .setCurrentTrainingGenerationDate(trainingListResponse.generationDate)
                                .toSingleDefault(trainingData)))
                .map(trainingListResponse -> this.environmentMapper.toDomainList(trainingListResponse))
                .flatMap(trainingList -> this.loadSavedTrainings()
                        .toSingleDefault(trainingList))
                .flatMap(trainingList -> this.getEnvironments()
                        .flatMapCompletable(environments -> Completable.merge(
                                ListStreams.of((List) environments)
                                        .map(environment -> this.downloadEnvironment(((Environment) environment).type))
                                        .toList()))
                        .toSingleDefault(trainingList));
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no local file, so the remote URL is returned in
     * those cases.
     */
    private String resolveAudioUri(Audio musicRequiredDownload) {
        String mediaPath = this.mediaWriter.getMediaPath(musicRequiredDownload.getFileName());
        if (TextUtils.isEmpty(mediaPath)) {
            return musicRequiredDownload.getUrl();
        }
        return mediaPath;
    }

    @Override
    public Single getMusicList(MusicSource musicSource) {
        // Passes true only for USER_LOCAL and false for every other source.
        return this.mediaWriter.getMusicList(musicSource == MusicSource.USER_LOCAL);
    }

    @Override
    public Single getEnvironmentInstallments(int environmentId) {
        if (this.remoteApi == null) {
            return null;
        }
        // Maps the stored record for the id to its domain form with environmentMapper.
        return this.remoteApi.loadRecord(environmentId)
                .map(installments -> this.environmentMapper.toDomain(installments));
    }

    @Override
    public Single getSelfImagePath() {
        if (this.localStore == null) {
            return null;
        }
        // The null check is on localStore, while the path comes from mediaWriter.
        return this.mediaWriter.getSelfImagePath();
    }

    @Override
    public Completable setRestBetweenSeriesSeconds(int seconds) {
        if (this.localStore == null) {
            return null;
        }
        // Stores the rest duration in seconds as given.
        return this.localStore.setRestBetweenSeriesSeconds(seconds);
    }

    @Override
    public Completable downloadAllEnvironments() {
        // Cancels the download of every listed environment first, concurrently; only after all
        // cancellations complete are the participant files deleted and collectAll run.
        return this.remoteApi.listRecords()
                .flatMapCompletable(environments -> Completable.merge(
                        ListStreams.of(environments)
                                .map(environment -> environment.getId())
                                .map(environmentId -> this.cancelEnvironmentDownload(this.environmentMapper.toType(environmentId)))
                                .toList()))
                .andThen(this.remoteApi.listParticipants())
                .flatMapCompletable(medias -> this.downloadEnvironmentMedia(medias)
                        .andThen(this.remoteApi.collectAll(medias)));
    }

    @Override
    public Flowable prepareEnvironmentDownload(int environmentId) {
        // Both path lists are loaded together and combined into one list, primary items first.
        return Single.zip(
                this.remoteApi.loadPrimaryPath(environmentId),
                this.remoteApi.loadSecondaryPath(environmentId),
                (it, v) -> {
                    List<MediaItem> items = new ArrayList<>();

                    items.addAll(ListStreams.of(it)
                            .map(audio -> new MediaItem(
                                    toBytes(audio.getSize()), audio.getUrl(), audio.getFileName()
                            ))
                            .toList());

                    items.addAll(ListStreams.of(v)
                            .map(video -> new MediaItem(
                                    toBytes(video.getSize()), video.getUrl(), video.getFileName()
                            ))
                            .toList());

                    return items;
                })
                .flatMapPublisher(items -> {
                    // The total is the sum of all item sizes in bytes and stays fixed for the
                    // whole download.
                    DownloadTotals totals = new DownloadTotals(
                            ListStreams.of(items)
                                    .map(i -> i.sizeBytes)
                                    .collect(Collectors.summingDouble(x -> x))
                    );

                    // All items download concurrently; each emission adds to the shared running
                    // total, which is reported as a whole percentage, for example 4 MB finished
                    // out of 10 MB gives 40.
                    return Flowable.merge(ListStreams.of(items).map(item -> this
                                            .downloadMedia(item.key, item.url)
                                            .map(percent -> item.sizeBytes * (percent.intValue() / 100)))
                                    .toList())
                            .doOnNext(delta -> totals.downloaded += delta)
                            .map(__ -> (int) (totals.downloaded * 100 / totals.total))
                            .distinctUntilChanged();
                })
                .doOnNext(progress -> {
                    // Progress is published only while the job is still registered, so after
                    // cancelEnvironmentDownload removed it updates are dropped; 100 is sent as
                    // DOWNLOADED status.
                    if (this.downloadJobs.get(environmentId) != null) {
                        ((BehaviorSubject) this.downloadJobs.get(environmentId))
                                .onNext(
                                        progress == 100 ? new DownloadProgress(DownloadProgress.Status.DOWNLOADED)
                                                : new DownloadProgress(progress));
                    }
                })
                .doFinally(() -> this.downloadJobs.remove(environmentId));
    }

    @Override
    public Completable cancelEnvironmentDownload(Environment.Type type) {
        return Completable.fromAction(() -> {
            // Removing the entry first makes observeDownloadState return IDLE at once, but
            // subscribers already attached to the old subject receive no final event from here.
            this.downloadJobs.remove(this.environmentMapper.toId(type));

            Intent intent = new Intent(this.context, DownloadEnvironmentMediasService.class);
            // The cancel intent carries the same id key that downloadEnvironment used when
            // starting the service.
            intent.putExtra("ENVIRONMENT_ID_EXTRA_KEY", this.environmentMapper.toId(type));
            intent.setAction("CANCEL_ACTION");
            this.context.startService(intent);
        });
    }

    @Override
    public Single getInstallmentsByEnvironment(int environmentId) {
        Single<Integer> result = remoteApi.loadBookingGroup(environmentId);
        // Maps the group id returned for the environment to an Environment.Type with
        // environmentMapper.
        return result.map(environmentMapper::toType);
    }

    /**
     * Builds a player entry whose audio and video URIs each prefer a downloaded file and fall back
     * to the remote URL.
     */
    private Video buildVideo(Audio audio, Video2 video) {
        String mediaPath = this.mediaWriter.getMediaPath(video.getFileName());

        Video videoPlayer = new Video();
        videoPlayer.audioUri = resolveAudioUri(audio);
        videoPlayer.videoUri = TextUtils.isEmpty(mediaPath) ? video.getUrl() : mediaPath;

        return videoPlayer;
    }

    private static double toBytes(double megaBytes) {
        // Uses binary megabytes: 1 becomes 1,048,576 bytes and 2.5 becomes 2,621,440.
        return megaBytes * 1024 * 1024;
    }

    @Override
    public Single getEnvironmentMedia(int environmentId) {
        // Same combination as getEnvironmentVideos but built from loadFChildForH and
        // loadGChildForI.
        return Single.zip(
                remoteApi.loadFChildForH(environmentId), remoteApi.loadGChildForI(environmentId),
                (audios, videos) -> buildVideo(audios, videos));
    }
}
