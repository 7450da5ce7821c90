/*
 * Declares the workout data source as RxJava types: reads return Single, writes and actions return
 * Completable, and prepareEnvironmentDownload alone returns Flowable. No return type declares what
 * it emits, so subscribers cast the values they receive. Many settings come in pairs, a read and a
 * write, and some writes take no argument. Calls are keyed in two ways: data reads take an int
 * environment id, while downloads and media settings take an Environment.Type.
 */
package app.model;

import app.flow.IndexFlagUseCase;
import app.flow.IndexNameUseCase;
import app.flow.IndexRatioAltUseCase;
import app.flow.IndexRatioUseCase;
import app.flow.MusicSourceMatchUseCase;
import app.flow.NameIndexUseCase;
import app.flow.PerceptionUseCase;
import app.flow.PhotoSaveUseCase;
import app.flow.RangeUseCase;

import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.MusicSource;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import usecase.ExerciseNoteUseCase;
import usecase.ExerciseOrderUseCase;
import usecase.TrainingProgressUseCase;

/**
 * The workout data source AppModule.provideConverter binds to WorkoutRepository: its settings,
 * environments, installments, media downloads and the feedback of a training being run.
 */
public interface WorkoutRepo {
  /**
   * Keyed by the numeric environment id, like the other getEnvironment* reads.
   */
  Single getEnvironmentVideos(int environmentId);

  /**
   * Read together with toggleWarmingUpAndLoadAlerts, which takes no value and so can only flip
   * this setting.
   */
  Single isWarmingUpAndLoadAlertsOn();

  Completable setHomeFirstTraining(boolean homeFirstTraining);

  Completable updateTrainingProgress(TrainingProgressUseCase.TrainingProgressArgs args);

  Completable computeIndexRatio(IndexRatioUseCase.IndexRatioArgs args);

  /**
   * Takes no argument, so it can only record a cancellation. hasUserCanceledReminderScheduling
   * reads it back.
   */
  Completable setHasUserCanceledReminderScheduling();

  Completable applyIndexFlag(IndexFlagUseCase.IndexFlagArgs args);

  /**
   * Read together with setFirstTrainingReminderScheduled, which also takes no argument.
   */
  Single isFirstTrainingReminderScheduled();

  Single getTrainingCompletedState();

  Single getWorkoutFeedback();

  Completable renameIndex(IndexNameUseCase.IndexNameArgs args);

  Single getMusicSource();

  Single getRestBetweenSeriesSeconds();

  Single isQuestionnaireFeatureEnabled();

  /**
   * Read together with toggleSkipExercisesAutomatically. isSeriesFeedbackAlertOn and
   * isWatchExercisesPreviewOn follow the same pattern with their own toggles.
   */
  Single isSkipExercisesAutomaticallyOn();

  /**
   * Keyed by environment type, not id, like the other download and media-download calls.
   */
  Completable downloadEnvironment(Environment.Type type);

  Completable updateExerciseNote(ExerciseNoteUseCase.ExerciseNoteArgs args);

  Single hasUserCanceledReminderScheduling();

  Single isShouldRefreshTraining();

  Completable computeRange(RangeUseCase.RangeArgs args);

  Completable toggleWatchExercisesPreview();

  Completable updateExercises(usecases.SaveUseCase.SaveArgs args);

  /**
   * The boolean is passed through to the implementation as it is.
   */
  Single loadInstallment(int installmentId, boolean replaceOrDelete);

  Completable setGymFirstTraining(boolean gymFirstTraining);

  Single isUserFirstTraining();

  Single isAnamneseAnswered();

  Single isGymFirstTraining();

  /**
   * A flag per environment type, written by setMediaDownloadOn with an explicit value.
   */
  Single isMediaDownloadOn(Environment.Type type);

  Completable checkInInstallment(int id);

  Completable setMediaDownloadOn(Environment.Type type, boolean on);

  Single getExercises(int environmentId);

  Single getCurrentEnvironment();

  Single getEnvironmentType();

  Completable setFirstTrainingReminderScheduled();

  Completable loadEnvironmentTrainings(Environment.Type type);

  /**
   * Selects the environment by type. getCurrentEnvironment and getEnvironmentType read the
   * selection back.
   */
  Completable setEnvironment(Environment.Type type);

  Completable toggleWarmingUpAndLoadAlerts();

  Single getEnvironments();

  Completable computeAltRatio(IndexRatioAltUseCase.AltRatioArgs args);

  Completable hasCompletedTraining();

  Single getEnvironmentAudioUris(int environmentId);

  Single nameIndex(NameIndexUseCase.NameIndexArgs args);

  Single isWatchExercisesPreviewOn();

  Completable recordPerception(PerceptionUseCase.PerceptionArgs args);

  Completable savePhoto(PhotoSaveUseCase.PhotoPayload payload);

  Completable toggleSeriesFeedbackAlert();

  Single getEnvironmentMediaState(Environment.Type type);

  Single isSeriesFeedbackAlertOn();

  Completable markAnamneseAnswered();

  Completable matchMusicSource(MusicSourceMatchUseCase.MusicSourceMatchArgs args);

  Completable toggleSkipExercisesAutomatically();

  Single getMusicList(MusicSource musicSource);

  Single getEnvironmentInstallments(int environmentId);

  Single getSelfImagePath();

  /**
   * Takes the rest in seconds, the same unit getRestBetweenSeriesSeconds reads.
   */
  Completable setRestBetweenSeriesSeconds(int seconds);

  Completable downloadAllEnvironments();

  /**
   * The only method that returns a Flowable, so it can emit many values over time, not just one.
   */
  Flowable prepareEnvironmentDownload(int environmentId);

  /**
   * Keyed by type, while the download it is set up with, prepareEnvironmentDownload, takes an int
   * id.
   */
  Completable cancelEnvironmentDownload(Environment.Type type);

  Single getInstallmentsByEnvironment(int environmentId);

  Single getEnvironmentMedia(int environmentId);

}
