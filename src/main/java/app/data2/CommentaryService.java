/*
 * Sends comment requests to the backend and wraps each reply in a Result. Every method follows the
 * same steps: build a JSON body, get the app and session tokens from TokenCoordinator, send the
 * request through ApiClient, and on success turn the response object into a CommentsPage or a
 * Comment2. A backend error is copied into a fresh Result without data. A failure while building
 * the body returns an empty Result that holds neither data nor error, so callers must handle both
 * being null.
 */
package app.data2;

import android.content.Context;

import app.coordinator.BaseCoordinator;
import app.log.ApiUrls;
import app.log.Logger;
import app.log.Result;
import app.model2.CommentsPage;
import app.model2.Comment2;
import app.network.ApiClient;
import app.network.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentaryService extends BaseCoordinator {

    private final Context context;
    private final ApiClient apiClient;

    public CommentaryService(Context context) {
        this.context = context;
        apiClient = new ApiClient(context);
    }

    /**
     * Pages through comments with date. A positive date adds "older_than" so the backend can
     * return older entries, while 0 sends only "class_id". For example, date 0 gives a body of
     * just the class id, and 1700 gives class id plus older_than 1700.
     */
    public Result getCommentaries(String classId, Long date) {
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips null values, so a null classId leaves the key out of the body rather
            // than failing.
            jsonObject.putOpt("class_id", classId);
            if(date > 0)
                jsonObject.putOpt("older_than", date);
        }catch (JSONException e) {
            Logger.error("getCommentariesFromServer parser error", e);
            // This Result has no error set, so callers cannot tell a body failure from an empty
            // success by the error alone.
            return new Result();
        }
        String url = ApiUrls.COMMENTS_URL;
        // Either token getter may log in to the backend again when its stored token is missing or
        // too old, so this call can cost extra requests before the comment request goes out.
        String appToken = TokenCoordinator.getAppToken(context, apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(context, apiClient);
        ApiRequest apiRequest = new ApiRequest(url, "POST", jsonObject, 0, appToken, sessionToken);

        Result mResult = apiClient.execute(apiRequest);
        Result tempResult = new Result();

        if (mResult.getError() != null) {
            tempResult.setError(mResult.getError());
            return tempResult;
        }
        // The success data is cast to JSONObject and handed whole to CommentsPage for parsing.
        CommentsPage response = new CommentsPage((JSONObject)mResult.getData());
        tempResult.setData(response);
        return tempResult;
    }

    /**
     * The comment id is sent under the "class_id" key together with date and user_id as a PUT to
     * LIKE_COMMENT_URL, and the reply is read as a single Comment2.
     */
    public Result editCommentary(String comment_id, Long date, Long user_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("class_id", comment_id);
            jsonObject.putOpt("date", date);
            jsonObject.putOpt("user_id", user_id);
        }catch (JSONException e) {
            Logger.error("sendCommentary parser error", e);
            return new Result();
        }
        String url = ApiUrls.LIKE_COMMENT_URL;
        String appToken = TokenCoordinator.getAppToken(context, apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(context, apiClient);

        ApiRequest apiRequest = new ApiRequest(url, "PUT", jsonObject, 0, appToken, sessionToken);
        Result mResult = apiClient.execute(apiRequest);

        Result tempResult = new Result();
        if (mResult.getError() != null) {
            tempResult.setError(mResult.getError());
            return tempResult;
        }
        Comment2 response = new Comment2((JSONObject)mResult.getData());
        tempResult.setData(response);
        return tempResult;
    }

    /**
     * Same body as editCommentary plus the "comment" text, posted to REPLY_COMMENT_URL, with the
     * reply read as a Comment2.
     */
    public Result replyToCommentary(String comment_id, String message, Long date, Long user_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("class_id", comment_id);
            jsonObject.putOpt("comment",message);
            jsonObject.putOpt("date", date);
            jsonObject.putOpt("user_id", user_id);
        }catch (JSONException e) {
            Logger.error("replyCommentary parser error", e);
            return new Result();
        }
        String url = ApiUrls.REPLY_COMMENT_URL;
        String appToken = TokenCoordinator.getAppToken(context, apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(context, apiClient);

        ApiRequest apiRequest = new ApiRequest(url, "POST", jsonObject, 0, appToken, sessionToken);
        Result mResult = apiClient.execute(apiRequest);

        Result tempResult = new Result();
        if (mResult.getError() != null) {
            tempResult.setError(mResult.getError());
            return tempResult;
        }
        Comment2 response = new Comment2((JSONObject)mResult.getData());
        tempResult.setData(response);
        return tempResult;
    }

    /**
     * Builds the same body as editCommentary but sends the PUT to REPORT_COMMENT_URL.
     */
    public Result updateCommentary(String comment_id, Long date, Long user_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("class_id", comment_id);
            jsonObject.putOpt("date", date);
            jsonObject.putOpt("user_id", user_id);
        }catch (JSONException e) {
            Logger.error("sendCommentary parser error", e);
            return new Result();
        }
        String url = ApiUrls.REPORT_COMMENT_URL;
        String appToken = TokenCoordinator.getAppToken(context, apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(context, apiClient);

        ApiRequest apiRequest = new ApiRequest(url, "PUT", jsonObject, 0, appToken, sessionToken);
        Result mResult = apiClient.execute(apiRequest);
        Result tempResult = new Result();

        if (mResult.getError() != null) {
            tempResult.setError(mResult.getError());
            return tempResult;
        }
        Comment2 response = new Comment2((JSONObject)mResult.getData());
        tempResult.setData(response);
        return tempResult;
    }

    /**
     * Sends only "class_id" and "comment", with no date or user id, as a POST to NEW_COMMENT_URL.
     */
    public Result postCommentary(String comment_id, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("class_id", comment_id);
            jsonObject.putOpt("comment",message);
        }catch (JSONException e) {
            Logger.error("sendCommentary parser error", e);
            return new Result();
        }
        String url = ApiUrls.NEW_COMMENT_URL;
        String appToken = TokenCoordinator.getAppToken(context, apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(context, apiClient);
        ApiRequest apiRequest = new ApiRequest(url, "POST", jsonObject, 0, appToken, sessionToken);
        Result mResult = apiClient.execute(apiRequest);

        Result tempResult = new Result();
        if (mResult.getError() != null) {
            tempResult.setError(mResult.getError());
            return tempResult;
        }
        // As in the other single-comment calls, a successful reply becomes one Comment2.
        Comment2 response = new Comment2((JSONObject)mResult.getData());
        tempResult.setData(response);
        return tempResult;
    }

}
