/*
 * Reads a downloaded training program from the local store as a nested object tree, and calls the
 * server to enroll in a program and to count trainings. getLocalProgramItems turns each day row
 * into a ProgramTraining whose installments come from getLocalSchedules. Each routine row there
 * becomes an EnvironmentConfig filled by getLocalPrograms and getTrainings. Each exercise receives
 * its images, preview video and preview audio, and through getLocalVideos its steps with their own
 * media. Every cursor opened here is closed in a finally block.
 */
package app.data2;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.model2.Audio;
import app.model2.EnvironmentConfig;
import app.model2.Exercise2;
import app.model2.ExerciseImage;
import app.model2.Intensity2;
import app.model2.ProgramTraining;
import app.model2.TrainingStep;
import app.model2.Video2;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;
import app.log.ApiUrls;
import app.log.AppCache;
import app.log.ErrorResponse;
import app.log.JsonPayload;
import app.log.Logger;
import app.log.Result;
import com.quabenex.legacy.infrastructure.AppUtils.DownloadStatusStorage;
import com.quabenex.legacy.infrastructure.AppUtils.EnvironmentHelper;

public class TrainingRepository extends ApiRepository {

	private final Context context;
	private final ApiClient api;
	private final LocalStore cache;

	/**
	 * Offset from UTC in milliseconds at the moment of construction, daylight saving included; for
	 * UTC−3 this is -10800000. It is fixed per instance, so a long-lived instance keeps the offset
	 * it started with.
	 */
	private final int timeZoneOffset;

	public TrainingRepository(Context context) {
		this.context = context;
		this.api = new ApiClient(context);
		this.cache = new LocalStore(context);
		this.timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
	}

	public void deleteProgram(String trainingRoutineId) {
		cache.deleteProgram(trainingRoutineId);
	}

	public Result enrollProgram(String programId) {
		String url = ApiUrls.generateTrainingUrl;

		JSONObject json = new JSONObject();
		// A JSONException is only logged, and the PUT is still sent with whatever body was built.
		try {
			json.put("ProgramId", programId);
		} catch (JSONException e) {
			Logger.error("Exception building generate training parameters: ", e);
		}

		ApiRequest request = new ApiRequest(
			url,
			"PUT",
			json,
			0,
			TokenCoordinator.getAppToken(context, api),
			TokenCoordinator.getSessionToken(context, api)
		);
		Result result = api.execute(request);

		Result ret = new Result.Default();
		ErrorResponse error = result.getError();
		if (error != null) {
			ret.setError(error);
		} else {
			// On success the local program stored under programId is deleted, the
			// training-in-progress flag and the in-memory cached training are cleared, and the
			// download status is reset to 0. The returned Result carries no data.
			deleteProgram(programId);
			EnvironmentHelper.setTrainingInProgress(context, false);
			AppCache.getInstance().cachedTraining = null;
			DownloadStatusStorage.setTrainingDownloadStatus(context, 0);
		}

		return ret;
	}

	public List getLocalPrograms(String environmentId) {
		Cursor cursor = cache.getRoutineIntensities(environmentId);
		List items = new ArrayList();

		// A null cursor yields an empty list, never null; the same holds for every local reader in
		// this class.
		if (cursor == null) return items;

		try {

			while (cursor.moveToNext()) {
				Intensity2 intensity = new Intensity2(cursor);
				items.add(intensity);
			}

		} finally {
			cursor.close();
		}

		return items;
	}

	public List getTrainings(String dayId) {
		Cursor cursor = cache.getRoutineExercises(dayId);
		List items = new ArrayList();

		if (cursor == null) return items;

		try {

			while (cursor.moveToNext()) {
				Exercise2 exercise = new Exercise2(cursor);

				// Images are looked up by day id and exercise id. If the store returns null,
				// exercise.images keeps whatever the constructor set.
				Cursor exerciseImagesResult = cache.getExerciseImages(dayId, exercise.exerciseId);
				if (exerciseImagesResult != null) {
					try {
						List exerciseItems = new ArrayList();
						while (exerciseImagesResult.moveToNext()) {
							ExerciseImage exerciseImage = new ExerciseImage(exerciseImagesResult);
							exerciseItems.add(exerciseImage);
						}

						exercise.images = exerciseItems;
					} finally {
						exerciseImagesResult.close();
					}
				}

				// the media lookup may return no row, so the video
				// is only set when a row exists
				String video_id = cursor.getString(cursor.getColumnIndexOrThrow("video_preview_id"));
				Cursor videoResult = cache.getMedia(video_id);
				if (videoResult != null) {
					try {
						if (videoResult.moveToFirst()) {
							Video2 video = new Video2(videoResult);
							exercise.video = video;
						}
					} finally {
						videoResult.close();
					}
				}

				// Audio follows the same rule as the preview video: with no matching row,
				// exercise.audio is not assigned.
				String audio_id = cursor.getString(cursor.getColumnIndexOrThrow("audio_preview_id"));

				Cursor audioResult = cache.getMedia(audio_id);
				if (audioResult != null) {
					try {
						if (audioResult.moveToFirst()) {
							Audio audio = new Audio(audioResult);
							exercise.audio = audio;
						}
					} finally {
						audioResult.close();
					}
				}

				// Steps are looked up by day id, exercise id and the exercise's sequence, so rows
				// with different sequence values get separate step lists.
				List videoItems = getLocalVideos(dayId, exercise.exerciseId, exercise.sequence);
				exercise.series = videoItems;
				items.add(exercise);
			}

		} finally {
			cursor.close();
		}

		return items;
	}

	public List<EnvironmentConfig> getLocalSchedules(String programId) {
		Cursor cursor = cache.getTrainingRoutines(programId);
		List<EnvironmentConfig> items = new ArrayList<>();

		if (cursor == null) return items;

		try {

			while (cursor.moveToNext()) {
				EnvironmentConfig schedule = new EnvironmentConfig(cursor);
				// The routine's environmentId is passed to both readers, and getTrainings uses it
				// as its day id.
				schedule.schedules = getLocalPrograms(schedule.environmentId);
				schedule.trainings = getTrainings(schedule.environmentId);

				items.add(schedule);
			}

		} finally {
			cursor.close();
		}

		return items;
	}

	public List getLocalVideos(String programId, String exerciseId, String exerciseSequence) {
		Cursor cursor = cache.getExerciseVideos(programId, exerciseId,
				exerciseSequence);
		List items = new ArrayList();

		if (cursor == null) return items;

		try {

			while (cursor.moveToNext()) {
				TrainingStep routineExerciseItem = new TrainingStep(cursor);

				// Each step has its own video_id and audio_id columns. A step whose id finds no
				// media row keeps that media field unset.
				String video_id = cursor.getString(cursor.getColumnIndexOrThrow("video_id"));
				Cursor video_result = cache.getMedia(video_id);
				if (video_result != null) {
					try {
						if (video_result.moveToFirst()) {
							Video2 video = new Video2(video_result);
							routineExerciseItem.video = video;
						}
					} finally {
						video_result.close();
					}
				}

				String audio_id = cursor.getString(cursor.getColumnIndexOrThrow("audio_id"));
				Cursor audio_result = cache.getMedia(audio_id);
				if (audio_result != null) {
					try {
						if (audio_result.moveToFirst()) {
							Audio audio = new Audio(audio_result);
							routineExerciseItem.audio = audio;
						}
					} finally {
						audio_result.close();
					}
				}

				items.add(routineExerciseItem);
			}

		} finally {
			cursor.close();
		}

		return items;
	}

	public Result fetchTotalCount() {
		String url = ApiUrls.trainingCountUrl;

		// The offset is sent as a raw millisecond count, for example timeZoneOffSet=-10800000.
		url += "?timeZoneOffSet=" + timeZoneOffset;

		ApiRequest request = new ApiRequest(
				url,
				"GET",
				0,
				TokenCoordinator.getAppToken(context, api),
				TokenCoordinator.getSessionToken(context, api)
		);
		// Unlike the other calls in this class, this one goes through executeRequest with false as
		// its second argument.
		Result result = api.executeRequest(request, false);

		Result ret = new Result();

		if (result.getError() != null) {
			ret.setError(result.getError());
			return ret;
		}

		JsonPayload json = (JsonPayload) result.getData();
		// On error the method has already returned with only the error set. Otherwise total is
		// read with optInt rather than a throwing getter.
		ret.setData(json.optInt("total"));

		return ret;
	}

    public List getLocalProgramItems(String trainingId) {
        Cursor cursor = cache.getTrainingDays(trainingId);
        List items = new ArrayList();

        if (cursor == null) return items;

        try {

            while (cursor.moveToNext()) {
                ProgramTraining item = new ProgramTraining(cursor);

                // Each day's trainingId is passed to getLocalSchedules as its program id.
                List<EnvironmentConfig> schedules = getLocalSchedules(item.trainingId);
				item.installments = schedules;

                items.add(item);
            }

        } finally {
            cursor.close();
        }

        return items;
    }
}
