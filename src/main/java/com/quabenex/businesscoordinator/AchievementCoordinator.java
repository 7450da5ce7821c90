/*
 * Fetches the user's achievements from the backend, filters them and caches them in the local
 * database, and reads cached achievements and their friends back from it.
 * getUserAchievementFromServer sends a GET with app and session tokens from BTTokenCoordinator,
 * parses the "Achievements" array into Achievement objects and stores them through
 * insertAchievementList before returning them. The database reads close each Cursor in a finally
 * block, so it is released even if building an entity throws.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.entity.Achievement;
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

public class AchievementCoordinator extends BaseBusinessCoordinator {

	private final Context mContext;
	private final BackendIntegrator mBackendIntegrator;
	private final DatabaseIntegrator mDatabaseIntegrator;
	
	
	public AchievementCoordinator(Context context){
		mContext = context;
		mBackendIntegrator = new BackendIntegrator(mContext);
		mDatabaseIntegrator = new DatabaseIntegrator(mContext);
	}
	
	public OperationResult<List<Achievement>> getUserAchievementFromServer(){
		JSONObject parameters = new JSONObject();
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_achievement);
        // Either token call may go to the backend when its stored token is empty or expired, so
        // this method can block.
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", parameters, 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<List<Achievement>> result = new OperationResult<List<Achievement>>();
        
        // A backend error is passed through as is, and the result then holds no list.
        if(obj.getOperationError()!=null){
        	result.setError(obj.getOperationError());
        }else {
	    	JSONObject achievementJson = obj.getResult();
	        // With no body, or when parsing throws, the result carries neither a list nor an
	        // error, so callers must check both.
	        if(achievementJson!=null){
	        	try {
					// A missing "Achievements" key throws JSONException, which is only logged.
					JSONArray achievementJsonArray = achievementJson.getJSONArray("Achievements");
					
					if(achievementJsonArray!=null){
						List<Achievement> achievements = new ArrayList<Achievement>();

						for(int i=0; i< achievementJsonArray.length(); i++){
							Achievement userAchievement = new Achievement(achievementJsonArray.getJSONObject(i), mContext);
							// type 1 achievements are skipped while not yet achieved
							if(!("1".equals(userAchievement.type) && "false".equals(userAchievement.achieved))){
								// For example, type "1" with achieved "false" is dropped, while
								// type "1" with achieved "true", or type "2" with achieved
								// "false", is kept.
								achievements.add(userAchievement);
							}
						}

						// Saved before returning, so the database afterwards holds the filtered
						// achievements too.
						insertAchievementList(achievements);
						result.setResult(achievements);
					}
				} catch (JSONException e) {
					BTLiveLog.error("Achievement parser error", e);
				}
	        }
        }
		return result;
	}
	
	public List<Achievement> getUserAchievementFromDatabase(){
		List<Achievement> achievementList = new ArrayList<Achievement>();
		// A null cursor gives an empty list rather than an error.
		Cursor c = mDatabaseIntegrator.getAchievementList();
		try{
			if(c!=null)
				while(c.moveToNext()){
					achievementList.add(new Achievement(c));
				}
		}finally{
			if(c!=null)
				c.close();
		}
		return achievementList;
	}
	
	public List<Achievement.Friend> getAchievementFriend(String achievementId){
		List<Achievement.Friend> friendList = new ArrayList<Achievement.Friend>();
		Cursor c = mDatabaseIntegrator.getFriendList(achievementId);
		try{
			if (c != null)
	            while (c.moveToNext()) {
	            	// Friend is an inner class, so a throwaway Achievement instance serves as its
	            	// enclosing object.
	            	friendList.add(new Achievement().new Friend(c));
	            }
		}finally{
			if(c!=null)
				c.close();
		}
		return friendList;
	}
	
	/**
	 * Inserts one row per achievement in list order; an empty list does nothing.
	 */
	public void insertAchievementList(List<Achievement> achievementList){
		for(Achievement achievement : achievementList){
			mDatabaseIntegrator.insertAchievement(achievement);
		}
	}
	
	public void deleteAchievementList(){
		mDatabaseIntegrator.deleteAllAchievement();
	}
	
	
}
