/*
 * Sends a POST with an empty JSON body to the action endpoint, using the app and session tokens
 * from TokenCoordinator. The reply becomes a Result that holds either the server error or an
 * empty-string placeholder as data, and no response content is read.
 */
package app.data2;

import android.content.Context;

import app.log.ApiUrls;
import app.log.ErrorResponse;
import app.log.Result;
import app.network.ApiClient;
import app.network.ApiRequest;

import org.json.JSONObject;

public class ActionRepository extends ApiRepository {

    private final Context context;
    private final ApiClient api;

    public ActionRepository(Context context) {
        this.context = context;
        this.api = new ApiClient(context);
    }

    public Result sendAction() {
        JSONObject body = new JSONObject();
        String url = ApiUrls.actionUrl;
        String appToken = TokenCoordinator.getAppToken(context, api);
        String sessionToken = TokenCoordinator.getSessionToken(context, api);
        ApiRequest request = new ApiRequest(url, "POST", body, 0, appToken, sessionToken);
        Result apiResult = api.execute(request);
        Result result = new Result();
        ErrorResponse error = apiResult.getError();
        if (error != null) {
            result.setError(error);
            return result;
        }
        // The empty string marks success without carrying any content.
        result.setData("");
        return result;
    }
}
