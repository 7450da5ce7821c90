/*
 * Keeps a list of banners from the backend. fetchBanners requests it with the current app and
 * session tokens, replaces the locally stored response with the new one and returns the parsed
 * list. getBanners rebuilds the list from that stored response without any network call. Both
 * paths go through parseBanners, which turns the "banners" array into Highlight objects.
 */
package app.data2;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.ApiUrls;
import app.log.Result;
import app.model2.Highlight;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;

public class BannerService extends ApiRepository {

    private final ApiClient apiClient;
    private final Context context;
    private final LocalStore bannerCache;

    public BannerService(Context context) {
        this.context = context;
        apiClient = new ApiClient(context);
        bannerCache = new LocalStore(context);
    }

    public void clearBanners() {
        bannerCache.clearResponses();
    }

    /**
     * Reads only the first stored row. If there is no cursor, no row or the JSON cannot be parsed,
     * the empty list created below is returned instead.
     */
    public List getBanners() {
        Cursor cursor = bannerCache.getResponses();
        List banners = new ArrayList();
        try {
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    String temp = cursor.getString(cursor.getColumnIndexOrThrow("response_json"));
                    JSONObject responseObject = new JSONObject(temp);
                    banners = parseBanners(responseObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released even when the stored JSON fails to
            // parse.
            if(cursor != null) {
                cursor.close();
            }
        }
        return banners;
    }

    public Result fetchBanners() {
        String url = ApiUrls.BANNER_URL;
        String appToken = TokenCoordinator.getAppToken(context, apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(context, apiClient);
        ApiRequest apiRequest = new ApiRequest(url, "GET", 0, appToken, sessionToken);

        Result mResult = apiClient.execute(apiRequest);
        Result tempResult = new Result();

        if (mResult.getError() != null) {
            tempResult.setError(mResult.getError());
            return tempResult;
        }
        JSONObject jObj = (JSONObject)mResult.getData();
        // When there is no data and no error, nothing is cleared, so the banners stored earlier
        // stay and the result carries neither data nor error.
        if(jObj != null) {
            // Clearing first leaves the newest response as the only stored one, and that is the
            // row getBanners reads back.
            clearBanners();
            saveBanners(jObj);
            tempResult.setData(parseBanners(jObj));
        }
        return tempResult;
    }

    public void saveBanners(JSONObject object) {
        bannerCache.saveResponse(object);
    }

    /**
     * Returns null for a null object. A response without a "banners" key passes a null array on to
     * Highlight.parseList.
     */
    public List parseBanners(JSONObject object) {
        if(object == null) {
            return null;
        }
        JSONArray bannersArray = object.optJSONArray("banners");
        return Highlight.parseList(bannersArray);
    }

}
