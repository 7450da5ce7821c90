/*
 * Fetches the user's friend list from the backend, replaces the local friend table with it, and
 * reads that table back. A response without a backend error stamps lastUpdateFacebookFriends on
 * the BTLiveSession singleton. syncFacebookFriendsIfNeeded compares that stamp with a TTL resource
 * and refetches only after the TTL has elapsed. Because the stamp lives on the singleton, every
 * instance of this coordinator reads and writes the same value.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.entity.FacebookFriend;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.BTLiveSession;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookFriendCoordinator extends BaseBusinessCoordinator {

    private final Context mContext;
    private final BackendIntegrator mBackendIntegrator;
    private final DatabaseIntegrator mDatabaseIntegrator;

    public FacebookFriendCoordinator(Context context) {
        mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
    }

    public OperationResult<List<FacebookFriend>> getFacebookFriendFromServer() {
        List<FacebookFriend> facebookFriendList = new ArrayList<>();

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_facebook_friend);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);

        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<List<FacebookFriend>> result = new OperationResult<>();

        if (obj.getOperationError() != null) {
            result.setError(obj.getOperationError());
            return result;
        }

        // The stamp is set as soon as the backend reports no error, before any parsing. A parse
        // failure below therefore still delays the next sync until the TTL passes.
        BTLiveSession.getInstance().lastUpdateFacebookFriends = System.currentTimeMillis();

        final JSONObject facebookFriendJSON = obj.getResult();
        if (facebookFriendJSON != null) {
            try {
                // getJSONArray throws when "Friends" is missing. The catch then leaves the result
                // with neither value nor error, and the table untouched.
                final JSONArray friends = facebookFriendJSON.getJSONArray("Friends");

                for (int i = 0; i < friends.length(); i++) {
                    FacebookFriend friend = new FacebookFriend(friends.getJSONObject(i));
                    facebookFriendList.add(friend);
                }

                // Delete runs before insert, so the table ends up holding exactly this response's
                // friends. This point is reached only after every entry has parsed.
                deleteFacebookFriend();
                insertFacebookFriendList(facebookFriendList);

                result.setResult(facebookFriendList);
            } catch (Exception e) {
                BTLiveLog.error("Facebook friend parser error", e);
            }
        }

        return result;
    }

    public List<FacebookFriend> getFacebookFriendDatabase() {
        List<FacebookFriend> facebookFriendList = new ArrayList<>();

        Cursor c = mDatabaseIntegrator.getFacebookFriendList();
        try {
            if (c != null) {
                // A fresh cursor starts before the first row, so moveToNext visits every row,
                // including the first.
                while (c.moveToNext()) {
                    FacebookFriend facebookFriend = new FacebookFriend(c);
                    facebookFriendList.add(facebookFriend);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return facebookFriendList;
    }

    public void insertFacebookFriendList(List<FacebookFriend> facebookFriendList) {
        mDatabaseIntegrator.bulkInsertFacebookFriend(facebookFriendList);
    }

    public void deleteFacebookFriend() {
        mDatabaseIntegrator.deleteAllFacebookFriend();
    }

    /**
     * Times are in milliseconds. With a TTL of 600000, a stamp 700000 ms old gives 700000 >
     * 600000, so it logs 11 min and 10 min and refetches. The logged minutes are truncated by
     * integer division.
     */
    public void syncFacebookFriendsIfNeeded() {

        long lastUpdateAtSession = BTLiveSession.getInstance().lastUpdateFacebookFriends;
        int facebookFriendsTTL = mContext.getResources().getInteger(R.integer.LAST_FACEBOOK_FRIEND_UPDATES_CACHE_TTL);
        long timeSinceLastUpdate = System.currentTimeMillis() - lastUpdateAtSession;

        if (timeSinceLastUpdate > facebookFriendsTTL) {
            BTLiveLog.debug("Times since facebook friends was updated = " + (timeSinceLastUpdate / 1000 / 60) + "min. Time until last update: " + (facebookFriendsTTL / 1000 / 60) + "min");
            // The returned OperationResult is discarded; refreshed friends are read back through
            // getFacebookFriendDatabase.
            getFacebookFriendFromServer();
        }
    }
}
