/*
 * Keeps the user's favorite free classes in step between the backend and the local database.
 * getFreeClassFavoritesFromServer downloads the list, passes each class's video to the local file
 * check, and replaces the stored favorites; getFreeClassFavoritesFromDatabase reads them back.
 * toggleFreeClassFavorite posts one class id. Once the backend accepts it, the method flips the
 * flag on the caller's object and mirrors the change in both the class row and the favorites
 * table.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.entity.FreeClassInformation;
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

public class FavoriteCoordinator extends BaseBusinessCoordinator {

    private final Context mContext;
    private final BackendIntegrator mBackendIntegrator;
    private final DatabaseIntegrator mDatabaseIntegrator;

    public FavoriteCoordinator(Context context) {
        mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
    }

    public OperationResult<List<FreeClassInformation>> getFreeClassFavoritesFromServer() {
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.services_get_favorites);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<List<FreeClassInformation>> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            // A missing or non-array "favorites" value gives null. In that case the result carries
            // neither data nor error, and the stored favorites stay as they were.
            JSONArray classesJsonArray = obj.getResult().optJSONArray("favorites");

            if (classesJsonArray != null) {
                ArrayList<FreeClassInformation> classesArray = new ArrayList<FreeClassInformation>();

                for (int i = 0; i < classesJsonArray.length(); i++) {
                    JSONObject classJSON = classesJsonArray.optJSONObject(i);
                    if (classJSON != null) {
                        // Entries that are not objects are skipped. Each kept class has its video
                        // passed to checkLocalFileAndUpdate before it is stored.
                        FreeClassInformation freeClassInformation = new FreeClassInformation(classJSON, 0, mContext);
                        Utilities.FileUtils.checkLocalFileAndUpdate(freeClassInformation.video, mContext);
                        classesArray.add(freeClassInformation);
                    }
                }

                // Add to the Database
                mDatabaseIntegrator.deleteAllFreeClassFavorites();
                // Because the table was just cleared, this loop leaves it holding exactly the
                // classes parsed from this response, in response order.
                for (int i = 0; i < classesArray.size(); i++) {
                    mDatabaseIntegrator.insertFreeClassFavorite(classesArray.get(i));
                }

                result.setResult(classesArray);
            }
        }

        return result;
    }

    public List<FreeClassInformation> getFreeClassFavoritesFromDatabase() {
        List<FreeClassInformation> favoritesList = new ArrayList<>();

        Cursor c = mDatabaseIntegrator.getFreeClassFavorites();
        try {
            if (c != null) {
                // moveToNext from the initial position visits every row; a null cursor yields an
                // empty list.
                while (c.moveToNext()) {
                    FreeClassInformation freeClassInformation = new FreeClassInformation(c);
                    favoritesList.add(freeClassInformation);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return favoritesList;
    }

    /**
     * The caller's object is changed in place. isFavorite is inverted only after the backend call
     * succeeds, so on error it keeps its old value.
     */
    public OperationResult<String> toggleFreeClassFavorite(FreeClassInformation freeClass) {
        JSONObject params = new JSONObject();

        try {
            // Only the class id is sent, so the new local state comes from inverting isFavorite
            // rather than from anything in the response.
            params.put("free_class_id", freeClass.id);
        } catch (JSONException e) {
            BTLiveLog.error("Measure parser error", e);
            OperationResult<String> result = new OperationResult<>();
            return result;
        }

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.services_toggle_favorites);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "POST", params, 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<String> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            result.setResult("");
            freeClass.isFavorite = !freeClass.isFavorite;
            // The class row is updated with the new flag first. Then the favorites table gains or
            // loses the entry: true inserts it, false deletes it.
            mDatabaseIntegrator.updateFreeClassFavorite(freeClass);
            if (freeClass.isFavorite) {
                mDatabaseIntegrator.insertFreeClassFavorite(freeClass);
            } else {
                mDatabaseIntegrator.deleteFreeClassFavorite(freeClass);
            }
        }

        return result;
    }
}
