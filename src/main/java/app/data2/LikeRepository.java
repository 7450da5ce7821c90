/*
 * Toggles a like on a class through the API, then applies the server's resulting state to the
 * GymClass and to its stored row.
 */
package app.data2;

import android.content.Context;

import app.log.ApiUrls;
import app.log.ErrorResponse;
import app.log.JsonPayload;
import app.log.Logger;
import app.log.Result;
import app.model2.GymClass;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeRepository extends ApiRepository {

    private final Context context;
    private final ApiClient api;
    private final LocalStore db;

    public LikeRepository(Context context) {
        this.context = context;
        this.api = new ApiClient(context);
        this.db = new LocalStore(context);
    }

    /**
     * The request carries only the class id. The server decides the new state and returns it as
     * liked, which is read as false when absent.
     */
    public Result toggleLike(GymClass gymClass) {
        JSONObject jsonBody = new JSONObject();
        
        try {
            jsonBody.put("class_id", gymClass.classId);
        } catch (JSONException e) {
            Logger.error("Measure parser error", e);
            // A failed body build sends nothing and returns an empty Result with neither error nor
            // data.
            return new Result();
        }
        
        String url = ApiUrls.freeClassLikeUrl;
        String appToken = TokenCoordinator.getAppToken(context, api);
        String sessionToken = TokenCoordinator.getSessionToken(context, api);
        ApiRequest request = new ApiRequest(url, "POST", jsonBody, 0, appToken, sessionToken);
        
        Result apiResult = api.execute(request);
        Result result = new Result();
        ErrorResponse error = apiResult.getError();
        
        if (error != null) {
            result.setError(error);
        } else {
            result.setData("");
            JsonPayload payload = (JsonPayload) apiResult.getData();
            boolean liked = payload.optBoolean("liked", false);
            
            // The count changes only when the state actually flips. Liked false with 4 likes and a
            // reply of true gives 5 likes, and a reply that matches the current state leaves the
            // count as it is.
            if (gymClass.liked != liked) {
                gymClass.liked = liked;
                int delta = liked ? 1 : -1;
                int currentLikes = gymClass.likes;
                int newLikes = currentLikes + delta;
                gymClass.likes = newLikes;
            }
            
            // The class is written back on every success, even when nothing changed.
            db.updateClassLiked(gymClass);
        }
        
        return result;
    }
}
