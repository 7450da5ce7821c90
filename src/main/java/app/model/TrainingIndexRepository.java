/*
 * Declares training catalog and settings operations. Trainings, favorites, exercises, history and
 * videos are keyed by an int indexId, and environments by Environment.Type. Every save call takes
 * its flow's Params object and returns an ActionBuilder, as do the clear, set, sync and remove
 * calls. Each get call returns a raw Single. observeTraining is the only method returning a
 * stream.
 */
package app.model;

import reactive.ActionBuilder;
import io.reactivex.Flowable;
import io.reactivex.Single;

import app.flow.FetchTrainingList;
import app.flow.SaveEnvironmentSettings;
import app.flow.SaveMusicSettings;
import app.flow.SaveTrainingFeedback;
import app.flow.SaveTrainingFilter;
import app.flow.SaveTrainingGoal;
import app.flow.SaveTrainingLevel;
import app.flow.SaveTrainingPhoto;
import app.flow.SaveTrainingRating;
import app.flow.SaveTrainingReminder;
import app.flow.SaveTrainingSchedule;
import app.flow.SaveTrainingSettings;

import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.MusicSource;

public interface TrainingIndexRepository {

  ActionBuilder saveTrainingSettings(SaveTrainingSettings.Params params);

  Single getMusic(MusicSource source);

  ActionBuilder saveMusicSettings(SaveMusicSettings.Params params);

  Single getMusicSources();

  ActionBuilder saveEnvironmentSettings(SaveEnvironmentSettings.Params params);

  Single getSettings();

  Single getFavorites();

  ActionBuilder addFavorite(int indexId);

  /**
   * A Flowable can deliver more than one value for the same indexId, whereas getTraining yields a
   * single result.
   */
  Flowable observeTraining(int indexId);

  ActionBuilder saveFeedback(SaveTrainingFeedback.Params params);

  Single getTraining(int indexId);

  ActionBuilder clearFavorites();

  Single getExercises(int indexId);

  Single getHistory(int indexId);

  Single getCategories();

  ActionBuilder setDefaultEnvironment(Environment.Type type);

  ActionBuilder saveRating(SaveTrainingRating.Params params);

  Single getRecommended();

  Single getLastTraining();

  Single getLevels();

  ActionBuilder clearEnvironment(Environment.Type type);

  /**
   * This is the only read that takes a boolean refresh flag besides the indexId. Its effect is
   * decided by the implementation.
   */
  Single getTrainingDetails(int indexId, boolean refresh);

  ActionBuilder setSoundEnabled(boolean enabled);

  ActionBuilder saveGoal(SaveTrainingGoal.Params params);

  ActionBuilder clearHistory();

  Single getRelated(int indexId);

  Single getTrainings();

  Single getGoals();

  ActionBuilder syncTrainings();

  Single getProgress();

  ActionBuilder saveSchedule(SaveTrainingSchedule.Params params);

  Single getInstructions(int indexId);

  Single getSchedule();

  ActionBuilder saveFilter(SaveTrainingFilter.Params params);

  Single getFilters();

  Single getVideo(int indexId);

  ActionBuilder saveLevel(SaveTrainingLevel.Params params);

  ActionBuilder clearFilters();

  ActionBuilder clearSchedule();

  ActionBuilder resetProgress();

  /**
   * Takes a Params object like the save calls, but returns a Single instead of an ActionBuilder.
   */
  Single fetchTrainingList(FetchTrainingList.Params params);

  Single getStatistics();

  ActionBuilder saveReminder(SaveTrainingReminder.Params params);

  Single getReminders();

  ActionBuilder savePhoto(SaveTrainingPhoto.Params params);

  ActionBuilder downloadEnvironment(Environment.Type type);

  ActionBuilder removeFavorite(int indexId);

  Single getEnvironment(Environment.Type type);

  ActionBuilder clearCache();

  ActionBuilder clearReminders();

  Single getSoundEnabled();

  Single getMusicSettings();

  /**
   * Unlike setDefaultEnvironment, this pairs the Environment.Type with a flag, so one call can
   * turn an environment on or off.
   */
  ActionBuilder setEnvironmentEnabled(Environment.Type type, boolean enabled);

  Single getPhotos();

  ActionBuilder clearPhotos();

  ActionBuilder setVibrationEnabled(boolean enabled);

  Single getVibrationEnabled();

  Single getDefaultEnvironment();

  ActionBuilder removeEnvironment(Environment.Type type);

  Single getTrainingsByEnvironment(Environment.Type type);
}
