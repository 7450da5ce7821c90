/*
 * Keeps a local cache of each area's last backend update time and compares it with the locally
 * recorded time to decide whether an area needs a sync. getLastBackendUpdatesFromServer fetches
 * the SyncAreas list using the app and session tokens and replaces the cached table. It holds a
 * session-wide lock while doing so, and wakes any waiters when it finishes. getLastBackendUpdates
 * serves the cached rows, but refetches when the table is empty or any row is older than the
 * configured TTL. needSync reads both timestamps for one area. A separate call fetches beta
 * information from another endpoint.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.quabenex.R;
import com.quabenex.entity.BetaInformation;
import com.quabenex.entity.LastUpdate;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.BTLiveSession;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LastUpdatesCoordinator extends BaseBusinessCoordinator {

    private final Context mContext;
    private final BackendIntegrator mBackendIntegrator;
    private final DatabaseIntegrator mDatabaseIntegrator;

    public LastUpdatesCoordinator(Context context) {
        mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
    }

    public OperationResult<List<LastUpdate>> getLastBackendUpdatesFromServer() {

        // Callers that synchronize on the same lock are blocked for the whole fetch. notifyAll in
        // the finally block must run while the monitor is still held, otherwise it throws
        // IllegalMonitorStateException.
        synchronized (BTLiveSession.LAST_UPDATES_SYNC_LOCK) {

            // Set before any network call and cleared in finally, so the flag falls back to false
            // even when the request or the database write throws.
            BTLiveSession.getInstance().lastUpdatesSyncInProgress = true;
            try {

            String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_get_last_updates);
            String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
            String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
            BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);

            OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
            OperationResult<List<LastUpdate>> result = new OperationResult<>();

            OperationError error = obj.getOperationError();

            // A backend error is passed through unchanged and the cached table is left as it was.
            if (error != null) {
                result.setError(error);
            } else {
                JSONArray syncAreasJsonArray = obj.getResult().optJSONArray("SyncAreas");

                // If the response has no SyncAreas array, the returned result has neither a value
                // nor an error, and the database is not touched.
                if (syncAreasJsonArray != null) {

                    List<LastUpdate> lastUpdatesFromServer = new ArrayList<>();

                    for (int i = 0; i < syncAreasJsonArray.length(); i++) {

                        lastUpdatesFromServer.add(new LastUpdate(syncAreasJsonArray.optJSONObject(i)));
                    }

                    result.setResult(lastUpdatesFromServer);

                    // A failed delete is only logged and the insert still runs. The new rows may
                    // then sit beside rows that were not removed.
                    try {
                        // The delete and the insert make the table hold only the latest server
                        // list, so areas the server no longer reports disappear.
                        mDatabaseIntegrator.deleteAllLastBackendUpdates();
                    } catch (SQLiteException ex) {
                        BTLiveLog.error(ex.getMessage());
                    }

                    mDatabaseIntegrator.insertLastBackendUpdates(lastUpdatesFromServer);
                }
            }

            return result;
            } finally {
                BTLiveSession.getInstance().lastUpdatesSyncInProgress = false;
                BTLiveSession.LAST_UPDATES_SYNC_LOCK.notifyAll();
            }
        }
    }

    public List<LastUpdate> getLastBackendUpdatesFromDatabase() {

        Cursor c = mDatabaseIntegrator.getLastBackendUpdates();
        List<LastUpdate> lastUpdates = new ArrayList<>();

        if (c != null) {
            try {
                while (c.moveToNext()) {
                    lastUpdates.add(new LastUpdate(c));
                }
            } finally {
                c.close();
            }
        }

        return lastUpdates;
    }

    /**
     * Returns 0 when the cursor is null or no row exists for the area.
     */
    public long getLastLocalUpdateFromDatabase(String area) {

        Cursor c = mDatabaseIntegrator.getLastLocalUpdate(area);
        long lastLocalUpdate = 0;

        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    lastLocalUpdate = c.getLong(c.getColumnIndex("last_update"));
                }
            } finally {
                c.close();
            }
        }

        return lastLocalUpdate;
    }


    /**
     * Same lookup as the local variant, but against the cached backend timestamps. Returns 0 when
     * nothing is stored.
     */
    public long getLastBackendUpdateFromDatabase(String area) {

        Cursor c = mDatabaseIntegrator.getLastBackendUpdate(area);
        long lastBackendUpdate = 0;

        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    lastBackendUpdate = c.getLong(c.getColumnIndex("last_update"));
                }
            } finally {
                c.close();
            }
        }

        return lastBackendUpdate;
    }

    /**
     * Returns the cached rows while they are fresh. Falls back to the server when the table is
     * empty or any row has expired. A null cursor yields an empty list without any server call.
     */
    public List<LastUpdate> getLastBackendUpdates() {

        Cursor c = mDatabaseIntegrator.getLastBackendUpdates();
        List<LastUpdate> lastUpdates = new ArrayList<>();

        if (c != null) {
            try {
                while (c.moveToNext()) {

                    long lastUpdateAtTable = c.getLong(c.getColumnIndex("last_update_at_this_table"));

                    // The TTL is in milliseconds, because it is compared with a difference of
                    // currentTimeMillis values. The log line divides it by 60000 to show minutes.
                    int lastUpdatesTTL = mContext.getResources().getInteger(R.integer.LAST_UPDATES_CACHE_TTL);

                    long timeSinceLastUpdate = System.currentTimeMillis() - lastUpdateAtTable;

                    // Example: with a TTL of 300000 (5 min), a row written 400000 ms ago has
                    // expired. One expired row is enough to drop everything gathered so far and
                    // refetch.
                    if (timeSinceLastUpdate > lastUpdatesTTL) {

                        BTLiveLog.debug("Found lastBackendUpdates in db, but it is expired. Last Updates TTL = " + lastUpdatesTTL / 1000 / 60 + "min. Time since last time the last_backend_updates' table was updated: " + timeSinceLastUpdate / 1000 / 60 + "min");
                        // The server result may be null when the request failed or SyncAreas was
                        // missing. The cursor is still open during the call and is closed by the
                        // finally block after the return.
                        return getLastBackendUpdatesFromServer().getResult();

                    } else {

                        lastUpdates.add(new LastUpdate(c));
                    }
                }

                if (lastUpdates.isEmpty()) {
                    return getLastBackendUpdatesFromServer().getResult();
                }

            } finally {
                c.close();
            }
        }

        return lastUpdates;
    }

    /**
     * The returned list is discarded. The server is contacted only when the cache is empty or has
     * expired.
     */
    public void syncLastBackendUpdatesIfNeeded() {

        getLastBackendUpdates();
    }

    /**
     * Returns true whenever a timestamp is missing or not positive. Returns false only when both
     * stored values are positive and equal. Example: local 1700 and backend 1700 give false, while
     * backend 1800 gives true.
     */
    public boolean needSync(String area) {

        BTLiveLog.info("Checking if sync is needed (area = " + area + ")...");

        boolean needSync = true;

        long lastLocalUpdate = 0;
        long lastBackendUpdate = 0;

        Cursor cLocal = mDatabaseIntegrator.getLastLocalUpdate(area);

        if (cLocal != null) {

            try {

                if (cLocal.moveToFirst()) {

                    lastLocalUpdate = cLocal.getLong(cLocal.getColumnIndex("last_update"));

                } else {

                    BTLiveLog.info("There is no last local update registered for: " + area + " at db. Returning true");

                    return needSync;
                }

            } finally {

                cLocal.close();
            }

            // Checked after the cursor is closed, because lastLocalUpdate has already been copied
            // out.
            if (lastLocalUpdate <= 0) {

                BTLiveLog.info("Last local update is <= 0. Returning true");

                return needSync;
            }

        } else {

            BTLiveLog.info("Cursor for local last update is null. Returning true...");

            return needSync;
        }

        Cursor cBackend = mDatabaseIntegrator.getLastBackendUpdate(area);

        if (cBackend != null) {

            try {

                if (cBackend.moveToFirst()) {

                    lastBackendUpdate = cBackend.getLong(cBackend.getColumnIndex("last_update"));

                } else {

                    BTLiveLog.info("There is no last backend update registered for: " + area + " at db. Returning true");

                    return needSync;
                }

            } finally {

                cBackend.close();
            }

        } else {

            BTLiveLog.info("Error trying to get last backend updates for area: " + area + ". Returning true");

            return needSync;
        }

        // If lastBackendUpdate <= 0, we need sync
        if (lastBackendUpdate > 0) {

            needSync = lastBackendUpdate != lastLocalUpdate;
        }

        BTLiveLog.info("Need sync? (area = " + area + "): " + needSync + " - lastBackendUpdate: " + lastBackendUpdate + ", lastLocalUpdate: " + lastLocalUpdate);

        return needSync;
    }

    /**
     * Unlike the sync-area fetch, this takes no lock and stores nothing locally. A null JSON body
     * leaves the result empty with no error.
     */
    public OperationResult<BetaInformation> getBetaInformationFromServer() {

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_get_appinfo_check_beta);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);

        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<BetaInformation> result = new OperationResult<>();

        if (obj.getOperationError() != null) {
            result.setError(obj.getOperationError());
        } else {

            JSONObject betaInformationJsonObject = obj.getResult();

            if (betaInformationJsonObject != null) {
                result.setResult(new BetaInformation(betaInformationJsonObject));
            }
        }

        return result;
    }
}
