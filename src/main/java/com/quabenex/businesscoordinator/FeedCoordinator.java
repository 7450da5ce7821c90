/*
 * Fetches one page of the user's activity feed from the backend, replaces the locally stored feed
 * with it, and reads the stored feed back. getFeedFromServer sends the paging and friend-filter
 * options as JSON and parses the "FeedResponse" array into UserFeed objects. It then swaps them
 * into the database through deleteAllFeed followed by insertFeedList.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.entity.UserFeed;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedCoordinator extends BaseBusinessCoordinator {

    private final Context mContext;
    private final BackendIntegrator mBackendIntegrator;
    private final DatabaseIntegrator mDatabaseIntegrator;

    public FeedCoordinator(Context context) {
        mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
    }

    /**
     * putOpt skips null values, so any argument passed as null is left out of the parameters. For
     * example, (true, 20, null) sends only friendFeeds and feedsPerPage.
     */
    public OperationResult<List<UserFeed>> getFeedFromServer(Boolean friendFeeds, Integer feedsPerPage, Integer currentPage) {
        JSONObject parameters = new JSONObject();

        try {
            parameters.putOpt("friendFeeds", friendFeeds);
            parameters.putOpt("feedsPerPage", feedsPerPage);
            parameters.putOpt("currentPage", currentPage);
        } catch (JSONException e) {
            BTLiveLog.error("getUserFeedActivities parser error", e);
            OperationResult<List<UserFeed>> result = new OperationResult<>();
            return result;
        }

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_feed_activities);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", parameters, 0, appToken, sessionToken);

        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<List<UserFeed>> result = new OperationResult<>();

        if (obj.getOperationError() != null) {
            result.setError(obj.getOperationError());
            return result;
        }

        JSONObject feedJson = obj.getResult();
        if (feedJson != null) {
            List<UserFeed> userFeedList = new ArrayList<>();

            try {
                // getJSONArray throws when "FeedResponse" is absent, and getJSONObject throws on a
                // non-object entry. Either jumps to the catch before the database is touched.
                JSONArray feedJsonArray = feedJson.getJSONArray("FeedResponse");
                if (feedJsonArray != null) {
                    for (int i = 0; i < feedJsonArray.length(); i++) {
                        UserFeed userRanking = new UserFeed(feedJsonArray.getJSONObject(i));
                        userFeedList.add(userRanking);
                    }

                    // Deleting before inserting leaves the table holding only this page, so each
                    // fetched page overwrites the previous one.
                    deleteAllFeed();
                    insertFeedList(userFeedList);

                    result.setResult(userFeedList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This also runs after the catch. When parsing stopped early, the entries parsed so
            // far are still returned, without having been stored.
            result.setResult(userFeedList);
        }

        return result;
    }

    public List<UserFeed> getFeedsFromDatabase() {
        List<UserFeed> userFeedList = new ArrayList<>();

        Cursor c = mDatabaseIntegrator.getFeedList();
        try {
            if (c != null) {
                // A null cursor gives an empty list. Otherwise every row is read, and the cursor
                // is closed in finally even if a row fails to convert.
                while (c.moveToNext()) {
                    UserFeed userFeed = new UserFeed(c);
                    userFeedList.add(userFeed);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return userFeedList;
    }

    public void insertFeedList(List<UserFeed> feedList) {
        mDatabaseIntegrator.insertFeeds(feedList);
    }

    public void deleteAllFeed() {
        mDatabaseIntegrator.deleteAllFeed();
    }
}
