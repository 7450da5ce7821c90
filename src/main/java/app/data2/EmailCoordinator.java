/*
 * Asks the backend to start the forgot-password flow for an e-mail address by posting it to the
 * forgot-password URL without app or session tokens. A JSON build failure returns a fresh Result
 * without sending; otherwise the result is a Result.Default carrying the server's error, if any,
 * and no data.
 */
package app.data2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.ApiUrls;
import app.log.Logger;
import app.log.Result;
import app.network.ApiClient;
import app.network.ApiRequest;

public class EmailCoordinator extends ApiRepository {

    private final ApiClient apiClient;

    public EmailCoordinator(Context context) {
        this.apiClient = new ApiClient(context);
    }

    public Result sendEmailRequest(String email) {

        ApiRequest request;

        try {
            JSONObject json = new JSONObject();
            json.put("email", email);

            request = new ApiRequest(ApiUrls.forgotPasswordUrl, "POST", json, 0, null);
        } catch (JSONException e) {
            Logger.error("Email error", e);
            return new Result();
        }

        Result response = this.apiClient.execute(request);
        Result result = new Result.Default();

        if (response.getError() != null) {
            result.setError(response.getError());
            return result;
        }

        return result;
    }
}
