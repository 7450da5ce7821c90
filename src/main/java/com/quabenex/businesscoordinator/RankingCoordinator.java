/*
 * Fetches the user's ranking from the backend, turns its "UserRankingInfo" array into ranking
 * items, and refreshes a local database copy that getUserRankingFromDatabase reads back. On a
 * successful parse the server method records a Localytics profile attribute, then calls
 * deleteRanking followed by insertRanking, so the cache holds the latest server list. Parse
 * failures are printed and return a result with neither a value nor an error.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.entity.RankingItem;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;
import com.localytics.android.Localytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingCoordinator extends BaseBusinessCoordinator
{
	private final Context mContext;
	private final BackendIntegrator mBackendIntegrator;
	private final DatabaseIntegrator mDatabaseIntegrator;

	public RankingCoordinator(Context context)
	{
		mContext = context;
		mBackendIntegrator = new BackendIntegrator(mContext);
		mDatabaseIntegrator = new DatabaseIntegrator(mContext);
	}

	public OperationResult<List<RankingItem>> getUserRankingFromServer(Integer consulta, Integer rankingType)
	{
		// building request
		JSONObject json = new JSONObject();
		try
		{
			// putOpt skips the key when rankingType is null, so the request body is then an empty
			// object.
			json.putOpt("rankingType", rankingType);
		} catch (JSONException e)
		{
			BTLiveLog.error("getUserRanking parser error", e);
			// The returned result carries neither a value nor an error.
			return new OperationResult<>();
		}

		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_ranking);
		String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
		String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

		BackendOperationDescriptor request = new BackendOperationDescriptor(url, "GET", json, 0, appToken, sessionToken);

		// execute request
		OperationResult<BTJSONObject> backendResult = mBackendIntegrator.executeOperation(request);

		// parse result
		OperationResult<List<RankingItem>> result = new OperationResult<>();
		OperationError operationError = backendResult.getOperationError();
		if (operationError != null)
		{
			result.setError(operationError);
		} else
		{
			JSONArray rankingUserInfoList = null;
			try
			{
				JSONObject rankingJson = backendResult.getResult();
				if (rankingJson != null)
				{
					// getJSONArray throws when the key is missing or is not an array; the catch
					// below then leaves the result empty with no error.
					rankingUserInfoList = rankingJson.getJSONArray("UserRankingInfo");

					if (rankingUserInfoList != null)
					{
						List<RankingItem> ranking = new ArrayList<>();

						for (int i = 0; i < rankingUserInfoList.length(); i++)
						{
							// getJSONObject throws on a non-object element, which aborts the whole
							// parse before the cache is touched.
							RankingItem userRanking = new RankingItem(rankingUserInfoList.getJSONObject(i));
							ranking.add(userRanking);
						}

						// "Number of Friends" is the ranking size minus one
						Localytics.setProfileAttribute("Number of Friends", (ranking.size() - 1), Localytics.ProfileScope.APPLICATION);

						// The cache is replaced only after every element has parsed, so a bad
						// response leaves the previous ranking in place.
						deleteRanking();

						insertRanking(ranking);

						result.setResult(ranking);
					}
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Returns every cached row in cursor order; the list is empty, never null, when there is no
	 * cursor or no rows.
	 */
	public List<RankingItem> getUserRankingFromDatabase()
	{
		List<RankingItem> userRankingInfoList = new ArrayList<>();
		Cursor cursor = mDatabaseIntegrator.getRanking();
		if (cursor != null)
		{
			try
			{
				while (cursor.moveToNext())
				{
					RankingItem rankingItem = new RankingItem(cursor);
					userRankingInfoList.add(rankingItem);
				}
			} finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}

		return userRankingInfoList;
	}

	public void insertRanking(List<RankingItem> ranking)
	{
		// Items are inserted one row at a time, in list order.
		for (RankingItem rankingItem : ranking)
		{
			mDatabaseIntegrator.insertRankingItem(rankingItem);
		}
	}

	public void deleteRanking()
	{
		mDatabaseIntegrator.deleteRanking();
	}
}
