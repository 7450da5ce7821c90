/*
 * Sends the user's height, weight, birth date and gender to the ParQ endpoint with PUT. Only after
 * the server accepts them does it save birth date and gender locally and set the ParQ
 * answer-needed flag to false. On failure, the server's error is returned and nothing local
 * changes.
 */
package app.data2;

import android.content.Context;

import app.log.ApiUrls;
import app.log.ErrorResponse;
import app.log.Logger;
import app.log.Result;
import app.model2.ParqProfile;
import app.network.ApiClient;
import app.network.ApiRequest;

import com.quabenex.legacy.infrastructure.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParqRepository extends ApiRepository {

    private final Context context;
    private final ApiClient api;

    public ParqRepository(Context context) {
        this.context = context;
        this.api = new ApiClient(context);
    }

    public Result updateParq(ParqProfile profile) {
        JSONObject body;
        try {
            body = new JSONObject();
            body.put("height", profile.height);
            body.put("weight", profile.weight);
            body.put("birthDate", profile.birthDate);
            // Gender is sent as "1" only when the value is exactly "1"; any other value, including
            // null, is sent as "0".
            body.put("gender", "1".equals(profile.gender) ? "1" : "0");
        } catch (JSONException e) {
            Logger.error("Parq parser error", e);
            // When the body cannot be built, nothing is sent and an empty Result is returned.
            return new Result();
        }
        String url = ApiUrls.parqUrl;
        String appToken = TokenCoordinator.getAppToken(context, api);
        String sessionToken = TokenCoordinator.getSessionToken(context, api);
        ApiRequest request = new ApiRequest(url, "PUT", body, 0, appToken, sessionToken);
        Result apiResult = api.execute(request);
        // Default result: on success the caller checks only that there is no error.
        Result result = new Result.Default();
        ErrorResponse error = apiResult.getError();
        if (error != null) {
            result.setError(error);
            return result;
        }
        // The stored gender uses the same normalisation as the request, so the local value matches
        // what was sent.
        AppUtils.UserDataStore.saveBirthDateAndGender(context, profile.birthDate, !"1".equals(profile.gender) ? "0" : "1");
        AppUtils.ParQStorage.setParQAnswerNeeded(context, false);
        return result;
    }
}
