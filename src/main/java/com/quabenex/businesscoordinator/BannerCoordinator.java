/*
 * Fetches payment banners from the backend with the stored app and session tokens and turns the
 * response's banners array into Banner objects. It keeps a local copy by clearing the banner table
 * and inserting the new list. getBannersFromServer does the network call and the cache refresh in
 * one pass. getBannersFromDatabase reads the cached rows back without touching the network,
 * through the same DatabaseIntegrator built in the constructor.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.entity.Banner;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerCoordinator extends BaseBusinessCoordinator
{
    private final BackendIntegrator mBackendIntegrator;
    private final Context mContext;
    private final DatabaseIntegrator mDatabaseIntegrator;

    public BannerCoordinator(Context context)
    {
        this.mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
    }

    //region DB Ops

    public void insertBannerList(List<Banner> bannerList)
    {
        this.mDatabaseIntegrator.insertBanners(bannerList);
    }

    public void deleteAllBanners()
    {
        this.mDatabaseIntegrator.deleteAllBanners();
    }

    //endregion

    //region Network Ops

    public OperationResult<List<Banner>> getBannersFromServer()
    {
        String endpoint = Utilities.UrlUtils.getUrl(mContext, R.string.services_payment_banner);
        // Tokens are looked up on every call rather than kept in fields, so each request uses
        // whatever the token coordinator returns at that moment.
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor backendOperationDescriptor = new BackendOperationDescriptor(endpoint, "GET", 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(backendOperationDescriptor);

        OperationResult<List<Banner>> result = new OperationResult<>();
        // A backend error is passed through unchanged, and the local banner cache is left as it
        // was.
        if (obj.getOperationError() != null)
        {
            result.setError(obj.getOperationError());
        }
        else
        {
            JSONObject bannerJson = obj.getResult();
            // A null body with no error gives a result that holds neither a list nor an error.
            if (bannerJson != null)
            {
                List<Banner> bannerList = new ArrayList<>();
                JSONArray bannerJsonArray = bannerJson.optJSONArray("banners");
                if (bannerJsonArray != null)
                {
                    for (int i = 0; i < bannerJsonArray.length(); i++)
                    {
                        Banner banner = new Banner(bannerJsonArray.optJSONObject(i));
                        bannerList.add(banner);
                    }

                    // The cache is replaced only when the response contains a banners array.
                    // Deleting first makes the table mirror the server list, so a server list of 0
                    // banners empties the cache.
                    deleteAllBanners();
                    insertBannerList(bannerList);
                    result.setResult(bannerList);
                }
                // When the banners array is missing, the caller gets an empty list and the cached
                // banners stay in place.
                result.setResult(bannerList);
            }
        }

        return result;
    }

    public List<Banner> getBannersFromDatabase()
    {
        List<Banner> bannerList = new ArrayList<Banner>();

        // Rows come back in the order the integrator's cursor returns them; a null cursor gives an
        // empty list.
        Cursor c = mDatabaseIntegrator.getBannerList();
        if (c != null)
        {
            try
            {
                while (c.moveToNext())
                {
                    bannerList.add(new Banner(c));
                }
            }
            finally
            {
                if (c != null)
                {
                    c.close();
                }
            }
        }

        return bannerList;
    }

    //endregion

}
