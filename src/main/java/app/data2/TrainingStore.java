package app.data2;

import android.content.Context;
import android.database.Cursor;

import app.log.ApiUrls;
import app.log.ErrorResponse;
import app.log.Logger;
import app.log.Result;
import app.model2.ParqForm;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;

/**
 * The training setup form (anamnese): the one answered last is kept in the local store; a new one
 * is sent to the server, which generates the program's training from it, and is kept once the
 * server accepts it.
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

    /** The stored form, or null when none was answered yet or it can't be read. */
    public ParqForm getTraining() {
        try (Cursor cursor = cache.getAnamneses()) {
            return cursor != null && cursor.moveToFirst() ? new ParqForm(cursor) : null;
        } catch (Exception e) {
            Logger.error("Stored training form error", e);
            return null;
        }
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
