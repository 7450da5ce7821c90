/*
 * Fetches generic content for a named area from the backend, keeps a per-area copy in the local
 * database, and serves that copy until the sync check reports it stale. A server fetch deletes the
 * area's rows, inserts the raw response array, and copies the backend update record for "GC_" plus
 * the area into the local update records. The database reader calls
 * LastUpdatesCoordinator.needSync with that same key. When needSync returns true, the reader
 * deletes the area's rows and returns nothing, leaving the caller to fetch again. Program comments
 * are parsed the same way but never stored.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.quabenex.R;
import com.quabenex.entity.GenericContent;
import com.quabenex.entity.LastUpdate;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericContentCoordinator extends BaseBusinessCoordinator {

    private final Context mContext;
    private final BackendIntegrator mBackendIntegrator;
    private final DatabaseIntegrator mDatabaseIntegrator;
    /**
     * Supplies needSync for the "GC_" area keys used by the database reader.
     */
    private final LastUpdatesCoordinator mLastUpdatesCoordinator;
    /**
     * Used here only to refresh free-class language data before the FreeClasses area is fetched.
     */
    private final FreeClassCoordinator mClassCoordinator;

    public GenericContentCoordinator(Context context) {
        mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
        mLastUpdatesCoordinator = new LastUpdatesCoordinator(mContext);
        mClassCoordinator = new FreeClassCoordinator(mContext);
    }

    public OperationResult<List<GenericContent>> getGenericContentFromServer(String area) {
        if ("FreeClasses".equals(area)) {
            // The result of this call, including any error, is ignored, so a language failure does
            // not stop the content fetch.
            mClassCoordinator.getFreeClassesLanguageInformationFromServer();
        }
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_get_generic_content);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);
        // Add params
        List<String> urlParams = new ArrayList<>();
        // The area is the single URL parameter and also the key for the stored rows.
        urlParams.add(area);
        descriptor.setUrlParameters(urlParams);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<List<GenericContent>> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            // Parse json array
            JSONArray genericContentJsonArray = obj.getResult().optJSONArray("RetrieveGenericContentResult");
            if (genericContentJsonArray != null) {
                // Internal list
                List<GenericContent> genericContentList = new ArrayList<>();
                // Parse each generic content
                for (int i = 0; i < genericContentJsonArray.length(); i++) {
                    JSONObject genericContentItem = genericContentJsonArray.optJSONObject(i);
                    if (genericContentItem != null) {
                        genericContentList.add(new GenericContent(genericContentItem));
                    }
                }
                // Set the result
                result.setResult(genericContentList);

                // Delete generic content for current area
                try {
                    // A SQLite failure while deleting is logged, and the insert below still runs.
                    mDatabaseIntegrator.deleteGenericContent(area);
                } catch (SQLiteException ex) {
                    BTLiveLog.error(ex.getMessage());
                }

                // Store each generic content object
                mDatabaseIntegrator.insertGenericContentList(area, genericContentJsonArray);

                // Store last local update
                String gcSyncArea = "GC_" + area;
                // If a backend update record exists for the key, it is copied as a local update
                // record; with no such row, nothing is written.
                Cursor lastGcBackendUpdateCursor = mDatabaseIntegrator.getLastBackendUpdate(gcSyncArea);
                if (lastGcBackendUpdateCursor != null) {
                    try {
                        if (lastGcBackendUpdateCursor.moveToFirst()) {
                            LastUpdate gcBackendUpdate = new LastUpdate(lastGcBackendUpdateCursor);
                            mDatabaseIntegrator.insertLastLocalUpdate(gcBackendUpdate);
                        }
                    } finally {
                        lastGcBackendUpdateCursor.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the stored content for an area only when needSync reports that no sync is needed;
     * otherwise it deletes the area's rows and returns an empty list. A JSONException in any row
     * stops the loop and returns the items parsed before it. The cursor is closed in finally
     * either way.
     */
    public List<GenericContent> getGenericContentsFromDatabase(String area) {
        List<GenericContent> genericContentList = new ArrayList<>();
        Cursor c = mDatabaseIntegrator.getGenericContent(area);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    String gcSyncArea = "GC_" + area;
                    // needSync is consulted only when rows exist, so an empty area returns an
                    // empty list without touching its rows.
                    if (mLastUpdatesCoordinator.needSync(gcSyncArea)) {
                        // Delete the items for this area. we must call again the webservice
                        mDatabaseIntegrator.deleteGenericContent(area);
                    } else {
                        do {
                            String jsonSource = c.getString(c.getColumnIndex("json"));
                            GenericContent gc = GenericContent.parse(jsonSource);
                            genericContentList.add(gc);
                        } while (c.moveToNext());
                    }
                }
            } catch (JSONException e) {
                BTLiveLog.error("Error parsing generic content JSON", e);
            } finally {
                c.close();
            }
        }
        return genericContentList;
    }

    /**
     * Fetches program comments for an area with the same response shape as generic content. The
     * list is only returned, never stored. A response without the array leaves nothing set on the
     * result.
     */
    public OperationResult<List<GenericContent>> getProgramComment(String area) {
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_get_program_comments);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);
        // Add params
        List<String> urlParams = new ArrayList<>();
        urlParams.add(area);
        descriptor.setUrlParameters(urlParams);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<List<GenericContent>> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            // Parse json array
            JSONArray genericContentJsonArray = obj.getResult().optJSONArray("RetrieveGenericContentResult");
            if (genericContentJsonArray != null) {
                // Internal list
                List<GenericContent> programCommentList = new ArrayList<>();
                // Parse each generic content
                for (int i = 0; i < genericContentJsonArray.length(); i++) {
                    JSONObject genericContentItem = genericContentJsonArray.optJSONObject(i);
                    if (genericContentItem != null) {
                        programCommentList.add(new GenericContent(genericContentItem));
                    }
                }
                // Set the result
                result.setResult(programCommentList);
            }
        }
        return result;
    }
}
