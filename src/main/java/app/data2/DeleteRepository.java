/*
 * Sends a DELETE request to the user account URL with an empty JSON body and both tokens, which
 * TokenCoordinator supplies before the call. The client's result is then turned into a new Result.
 * An error is copied over when present; otherwise the data is set to an empty string, which marks
 * success.
 */
package app.data2;

import android.content.Context;

import org.json.JSONObject;

import app.network.ApiClient;
import app.network.ApiRequest;
import app.log.ApiUrls;
import app.log.ErrorResponse;
import app.log.Result;

public class DeleteRepository extends ApiRepository {

	private final Context context;
	private final ApiClient api;

	public DeleteRepository(Context context) {
		super();
		this.context = context;
		this.api = new ApiClient(context);
	}

	public Result deleteData() {
		JSONObject json = new JSONObject();

		String url = ApiUrls.userAccountUrl;

		ApiRequest request = new ApiRequest(
				url,
				"DELETE",
				json,
				0,
				TokenCoordinator.getAppToken(context, api),
				TokenCoordinator.getSessionToken(context, api)
		);
		Result result = api.execute(request);

		Result ret = new Result();

		ErrorResponse error = result.getError();
		if (error != null) {
			ret.setError(error);
		} else {
			ret.setData("");
		}

		return ret;
	}
}
