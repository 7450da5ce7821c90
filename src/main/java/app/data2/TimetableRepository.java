/*
 * Keeps the schedule list as one stored JSON row plus a fetch timestamp in default shared
 * preferences. fetchTimetable downloads the list, parses each entry of its schedules array into an
 * ActivitySchedule, replaces the stored JSON and records the time. getCachedTimetable rebuilds the
 * same list from the stored JSON, but only while that timestamp is less than a day old; otherwise
 * it clears the table.
 */
package app.data2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteException;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import app.model2.ActivitySchedule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;
import app.log.ApiUrls;
import app.log.JsonPayload;
import app.log.Logger;
import app.log.Result;
import app.coordinator.BaseCoordinator;

public class TimetableRepository extends BaseCoordinator {

	private final Context context;
	private final ApiClient api;
	private final LocalStore cache;

	public TimetableRepository(Context context) {
		super();
		this.context = context;
		this.api = new ApiClient(context);
		this.cache = new LocalStore(context);
	}
	
	public List getCachedTimetable() {
		// The cache is stale once the stored fetch time plus 86,400,000 ms (24 hours) is earlier
		// than now. A missing preference reads as 0, so a device that has never fetched always
		// counts as stale and gets an empty list, not null.
		SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Check if we need to refresh the timetable (older than one day)
		boolean needRefresh = defaultPrefs.getLong("TIMETABLE_LAST_FETCHED_FROM_SERVER", 0L) + 86400000L < System.currentTimeMillis();
		if (needRefresh) {
			// Drop the outdated timetable
			cache.clearTimetable();
			return new ArrayList<ActivitySchedule>();
		}

		Cursor cursor = cache.getTimetable();
		if (cursor != null) {
			// Stays null when the store has no row. It becomes an empty list when the stored text
			// is not valid JSON, because the exception is caught after the list was created.
			List<ActivitySchedule> timetable = null;

			try {
				// get the first and only entry
				if (cursor.moveToFirst()) {
					timetable = new ArrayList<ActivitySchedule>();
					String timetableData = cursor.getString(cursor.getColumnIndexOrThrow("timetable_json"));
					JSONObject json = new JSONObject(timetableData);
					// A missing or non-array schedules value gives an empty list instead of an
					// error.
					JSONArray rschedules = json.optJSONArray("schedules");
					if (rschedules != null) {
						for (int s = 0; s < rschedules.length(); s++) {
							timetable.add(new ActivitySchedule(rschedules.optJSONObject(s)));
						}
					}
				}
			} catch (JSONException | CursorIndexOutOfBoundsException e) {
				// Malformed data
				e.printStackTrace();
			} finally {
				cursor.close();
			}

			return timetable;
		}

		// A null cursor from the store also yields null, so callers must handle null, an empty
		// list and a filled list.
		return null;
	}
	
	public Result fetchTimetable() {
		ApiRequest request = new ApiRequest(
				ApiUrls.scheduleListUrl,
				"GET",
				0,
				TokenCoordinator.getAppToken(context, api),
				TokenCoordinator.getSessionToken(context, api)
		);

		Result result = api.execute(request);

		Result ret = new Result();
		// On error only the error is returned, and neither the stored row nor the timestamp is
		// touched.
		if (result.getError() != null) {
			ret.setError(result.getError());
		}
		else {
			// Parse the received timetable
			List<ActivitySchedule> timetable = new ArrayList<>();
			JsonPayload data = (JsonPayload) result.getData();
			JSONArray rschedules = data.optJSONArray("schedules");
			if (rschedules != null) {
				for (int s = 0; s < rschedules.length(); s++) {
					timetable.add(new ActivitySchedule(rschedules.optJSONObject(s)));
				}
			}
			ret.setData(timetable);

			// We save only one timetable, therefore we clear old entries
			try {
				// Clearing first keeps the table at one row, which getCachedTimetable relies on
				// because it reads only the first row. A SQLite failure while clearing is only
				// logged, and the save still runs.
				cache.clearTimetable();
			} catch (SQLiteException e) {
				Logger.warn(e.getMessage());
			}

			// Persist the JSON response
			cache.saveTimetable(result.getData().toString());
			// The whole payload text is stored, not just the schedules array, so
			// getCachedTimetable looks up schedules again. The timestamp is written only after the
			// save call returns.
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putLong("TIMETABLE_LAST_FETCHED_FROM_SERVER", System.currentTimeMillis()).apply();

		}

		return ret;
	}

}
