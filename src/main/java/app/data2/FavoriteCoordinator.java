/*
 * Keeps the favorite classes in step between the backend and LocalStore. fetchFavorites replaces
 * the cached class entries with the server list, and getCachedFavorites reads those entries back.
 * toggleFavoriteFlag asks the backend to flip one class and then mirrors the new flag locally.
 * Local rows are changed only after a reply without error.
 */
package app.data2;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.legacy.infrastructure.AppUtils.MediaFileHelper;

import java.util.ArrayList;
import java.util.List;

import app.log.ApiUrls;
import app.log.JsonPayload;
import app.log.Logger;
import app.log.Result;
import app.model2.GymClass;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteCoordinator extends ApiRepository {

    private final Context context;
    private final LocalStore database;
    private final ApiClient apiClient;

    public FavoriteCoordinator(Context context) {
        this.context = context;
        this.apiClient = new ApiClient(context);
        this.database = new LocalStore(context);
    }

    /**
     * No freshness check is made, and every row of the class list is returned. Calling moveToNext
     * from the start position also covers an empty cursor, which gives an empty list.
     */
    public List getCachedFavorites() {

        List<GymClass> favoriteItems = new ArrayList<>();
        Cursor cursor = this.database.getClassList();

        if(cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    favoriteItems.add(new GymClass(cursor));
                }
            } finally {
                cursor.close();
            }
        }

        return favoriteItems;
    }

    /**
     * When the reply lacks a favorites array, the result has no data and the cache is left as it
     * was. Otherwise the media file state of each class's video is refreshed, the cached entries
     * are cleared, and the new list is saved one by one and returned.
     */
    public Result fetchFavorites() {

        String appToken = TokenCoordinator.getAppToken(this.context, this.apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
        ApiRequest request = new ApiRequest(ApiUrls.favoritesListUrl, "GET", 0, appToken, sessionToken);
        Result response = this.apiClient.execute(request);
        Result result = new Result();

        if (response.getError() != null) {
            result.setError(response.getError());
            return result;
        }

        JSONObject currentItem;
        JSONArray favoritesArray = ((JsonPayload)response.getData()).optJSONArray("favorites");

        if (favoritesArray != null) {

            GymClass classItem;
            ArrayList<GymClass> favoriteClassList = new ArrayList<>();

            for (int i = 0; i < favoritesArray.length(); i++) {
                currentItem = favoritesArray.optJSONObject(i);
                if (currentItem != null) {
                    classItem = new GymClass(currentItem, 0, this.context);
                    MediaFileHelper.refreshMediaFileState(classItem.video, this.context);
                    favoriteClassList.add(classItem);
                }
            }

            this.database.clearClassEntries();
            for (int i = 0; i < favoriteClassList.size(); i++) {
                GymClass favoriteItem = favoriteClassList.get(i);
                this.database.saveFavoriteClass(favoriteItem);
            }

            result.setData(favoriteClassList);
        }

        return result;
    }

    /**
     * Sends only the class id, and the flip happens on the server. On success the caller's
     * GymClass is changed in place: its favorite flag is inverted, its row is updated, and it is
     * saved to or deleted from the favorite entries to match. On error nothing local changes.
     */
    public Result toggleFavoriteFlag(GymClass freeClass) {

        ApiRequest request;

        try {
            JSONObject json = new JSONObject();
            json.put("free_class_id", freeClass.classId);

            String appToken = TokenCoordinator.getAppToken(this.context, this.apiClient);
            String sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
            request = new ApiRequest(ApiUrls.favoritesSaveUrl, "POST", json, 0, appToken, sessionToken);
        } catch (JSONException e) {
            Logger.error("Measure parser error", e);
            return new Result();
        }

        Result response = this.apiClient.execute(request);
        Result result = new Result();

        if (response.getError() != null) {
            result.setError(response.getError());
            return result;
        }

        result.setData("");

        freeClass.favorite = !freeClass.favorite;
        this.database.updateClassFavorite(freeClass);
        if (freeClass.favorite) {
            this.database.saveFavoriteClass(freeClass);
        } else {
            this.database.deleteClassEntry(freeClass);
        }

        return result;
    }
}
