package app.data2;

import android.content.Context;
import android.database.Cursor;

import app.log.ApiUrls;
import app.log.ErrorResponse;
import app.log.JsonPayload;
import app.log.Logger;
import app.log.Result;
import app.model2.ParqForm;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;

import org.json.JSONObject;

/**
 * The training setup form (anamnese): the one answered last is kept in the local store, else read
 * from the user's profile on the server (after a fresh login); a new one is sent to the server,
 * which generates the program's training from it, and is kept once the server accepts it.
 */
public class TrainingStore extends ApiRepository {

    private final Context context;
    private final ApiClient api;
    private final LocalStore cache;

    public TrainingStore(Context context) {
        this.context = context;
        this.api = new ApiClient(context);
        this.cache = new LocalStore(context);
    }

    /** The stored form, else the profile's, or null when none was answered yet or it can't be read. */
    public ParqForm getTraining() {
        try (Cursor cursor = cache.getAnamneses()) {
            if (cursor != null && cursor.moveToFirst()) {
                return new ParqForm(cursor);
            }
        } catch (Exception e) {
            Logger.error("Stored training form error", e);
            return null;
        }
        Result profile = api.execute(new ApiRequest(ApiUrls.userProfileUrl, "GET", 0,
                TokenCoordinator.getAppToken(context, api), TokenCoordinator.getSessionToken(context, api)));
        JSONObject form = profile.getError() == null ? ((JsonPayload) profile.getData()).optJSONObject("anamnese") : null;
        if (form == null) {
            return null;
        }
        cache.saveAnamnese(form.toString());
        return new ParqForm(form);
    }

    public Result saveTraining(ParqForm form) {
        ApiRequest request = new ApiRequest(ApiUrls.generateTrainingUrl, "PUT", ParqForm.toJson(form), 0,
                TokenCoordinator.getAppToken(context, api), TokenCoordinator.getSessionToken(context, api));
        Result apiResult = api.execute(request);
        Result result = new Result.Default();
        ErrorResponse error = apiResult.getError();
        if (error != null) {
            result.setError(error);
            return result;
        }
        cache.clearAnamnese();
        cache.saveAnamnese(ParqForm.toJson(form).toString());
        return result;
    }
}
