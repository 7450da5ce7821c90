/*
 * Caches per-area backend update times in the local store and decides whether each area needs a
 * sync. getLastUpdates serves the stored rows while they are fresh, and calls syncLastUpdates when
 * the table is empty or a row is older than the TTL resource. syncLastUpdates fetches the sync
 * areas, replaces the stored rows and wakes waiters on AppCache.syncLock. isSyncNeeded compares an
 * area's local update time with the backend time stored by that sync.
 */
package app.data2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.log.AppCache;
import app.log.ErrorResponse;
import app.log.JsonPayload;
import app.log.Logger;
import app.log.Result;
import app.model2.AreaUpdate;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;

import com.quabenex.R;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LastUpdatesRepository extends ApiRepository {

    private final Context context;
    private final ApiClient api;
    private final LocalStore db;

    public LastUpdatesRepository(Context context) {
        this.context = context;
        this.api = new ApiClient(context);
        this.db = new LocalStore(context);
    }

    /**
     * Returns the stored area updates, or the data of a fresh sync when the table is empty or a
     * row has expired. A null cursor returns an empty list without syncing.
     */
    public List getLastUpdates() {
        Cursor cursor = db.getAllAreas();
        List updates = new ArrayList();
        
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long storedTime = cursor.getLong(
                            cursor.getColumnIndexOrThrow("last_update_at_this_table")
                    );
                    
                    // The TTL is in milliseconds, as the minute conversion below shows: a TTL of
                    // 600000 is 10 minutes, and a row stored 900000 ms ago exceeds it.
                    int ttl = context.getResources().getInteger(R.integer.LAST_UPDATES_CACHE_TTL);
                    long currentTime = System.currentTimeMillis();
                    long timeSinceLastUpdate = currentTime - storedTime;
                    
                    // One expired row is enough: the partly built list is discarded and the sync's
                    // data is returned instead.
                    if (timeSinceLastUpdate > ttl) {
                        int ttlMinutes = ttl / 1000 / 60;
                        long minutesPassed = timeSinceLastUpdate / 1000L / 60L;
                        String message = "Found lastBackendUpdates in db, but it is expired. Last Updates TTL = " 
                                + ttlMinutes + "min. Time since last time the last_backend_updates' table was updated: " 
                                + minutesPassed + "min";
                        Logger.info(message);
                        
                        // The sync runs inside the try, so the finally closes the cursor only
                        // after the network call returns.
                        Result syncResult = syncLastUpdates();
                        return (List) syncResult.getData();
                    }
                    
                    updates.add(new AreaUpdate(cursor));
                }
                
                if (updates.isEmpty()) {
                    Result syncResult = syncLastUpdates();
                    return (List) syncResult.getData();
                }
                
                return updates;
            } finally {
                cursor.close();
            }
        }
        
        return updates;
    }

    /**
     * Holding syncLock makes syncs run one at a time, and syncInProgress stays true for the length
     * of one sync.
     */
    public Result syncLastUpdates() {
        Result result;
        
        synchronized (AppCache.syncLock) {
            AppCache.getInstance().syncInProgress = true;
            try {
            
            String url = "https://api.example/user-security/last-updates";
            String appToken = TokenCoordinator.getAppToken(context, api);
            String sessionToken = TokenCoordinator.getSessionToken(context, api);
            ApiRequest request = new ApiRequest(url, "GET", 0, appToken, sessionToken);
            Result apiResult = api.execute(request);
            
            result = new Result();
            ErrorResponse error = apiResult.getError();
            
            if (error != null) {
                result.setError(error);
            } else {
                JsonPayload payload = (JsonPayload) apiResult.getData();
                JSONArray syncAreas = payload.optJSONArray("syncAreas");
                
                if (syncAreas != null) {
                    List areas = new ArrayList();
                    int i = 0;
                    
                    while (i < syncAreas.length()) {
                        JSONObject areaJson = syncAreas.optJSONObject(i);
                        AreaUpdate areaUpdate = new AreaUpdate(areaJson);
                        areas.add(areaUpdate);
                        i++;
                    }
                    
                    result.setData(areas);
                    
                    // A failed clear is only logged, so the new areas are still saved alongside
                    // whatever rows remain.
                    try {
                        db.clearAreaRecords();
                    } catch (SQLiteException e) {
                        Logger.error(e.getMessage());
                    }
                    
                    db.saveAreas(areas);
                }
            }
            
            } finally {
                // The flag is reset in finally so that an exception during the request or the save
                // cannot leave it true. notifyAll must stay inside the synchronized block, because
                // calling it without holding the lock throws IllegalMonitorStateException.
                AppCache.getInstance().syncInProgress = false;
                AppCache.syncLock.notifyAll();
            }
        }
        
        return result;
    }

    /**
     * Returns false only when the local update is positive and equals a positive stored backend
     * update. For example, local 1700 with backend 1700 gives false, and backend 1800 gives true.
     * A missing cursor or row, or a local update of zero or less, returns true.
     */
    public boolean isSyncNeeded(String area) {
        Logger.debug("Checking if sync is needed (area = " + area + ")...");
        
        Cursor localCursor = db.getAreaDetails(area);
        if (localCursor == null) {
            Logger.debug("Cursor for local last update is null. Returning true...");
            return true;
        }
        
        long localUpdate;
        try {
            if (!localCursor.moveToFirst()) {
                Logger.debug("There is no last local update registered for: " + area + " at db. Returning true");
                return true;
            }
            
            localUpdate = localCursor.getLong(localCursor.getColumnIndexOrThrow("last_update"));
        } finally {
            localCursor.close();
        }
        
        if (localUpdate <= 0) {
            Logger.debug("Last local update is <= 0. Returning true");
            return true;
        }
        
        Cursor backendCursor = db.getAreas(area);
        if (backendCursor == null) {
            Logger.debug("Error trying to get last backend updates for area: " + area + ". Returning true");
            return true;
        }
        
        long backendUpdate;
        try {
            if (!backendCursor.moveToFirst()) {
                Logger.debug("There is no last backend update registered for: " + area + " at db. Returning true");
                return true;
            }
            
            backendUpdate = backendCursor.getLong(
                    backendCursor.getColumnIndexOrThrow("last_update")
            );
        } finally {
            backendCursor.close();
        }
        
        boolean needSync;
        if (backendUpdate > 0 && backendUpdate == localUpdate) {
            needSync = false;
        } else {
            needSync = true;
        }
        
        String message = "Need sync? (area = " + area + "): " + needSync 
                + " - lastBackendUpdate: " + backendUpdate + ", lastLocalUpdate: " + localUpdate;
        Logger.debug(message);
        
        return needSync;
    }

    /**
     * Discards the list, so a sync happens only when getLastUpdates finds the cache empty or
     * expired.
     */
    public void refreshLastUpdates() {
        getLastUpdates();
    }
}
