/*
 * Keeps the user's anthropometric dashboard indicator in step between the backend and the local
 * database. retrieveFromServer downloads the indicator and replaces every stored indicator with
 * it. It then copies the last backend update of UserMeasures into the local update records. The
 * database methods read, insert or upsert the row for the user id captured when the coordinator is
 * built.
 */
package com.quabenex.businesscoordinator.dashboard;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.businesscoordinator.BTTokenCoordinator;
import com.quabenex.businesscoordinator.LastUpdatesCoordinator;
import com.quabenex.entity.LastUpdate;
import com.quabenex.entity.dashboard.AnthropometricIndicator;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.List;

public class AnthropometricIndicatorCoordinator extends BaseCoordinator {
	private static final String TAG = "AnthropometricCoordinator";

	private Context mContext;
	private final DatabaseIntegrator mDatabaseIntegrator;
	private final BackendIntegrator mBackendIntegrator;
	private final LastUpdatesCoordinator mLastUpdatesCoordinator;
	/**
	 * Resolved once in the constructor from stored user info, or -1 when no id is stored; it is
	 * not refreshed later.
	 */
	private Integer mUserId;
	
	public AnthropometricIndicatorCoordinator(Context context){
		this.mContext = context;
		this.mDatabaseIntegrator = new DatabaseIntegrator(context);
		this.mBackendIntegrator = new BackendIntegrator(context);
		this.mUserId = this.getUserId(this.mContext);
		this.mLastUpdatesCoordinator = new LastUpdatesCoordinator(this.mContext);
	}
	
	public OperationResult<AnthropometricIndicator> retrieveFromServer(){
		String dashboardIndicatorURL = Utilities.UrlUtils.getUrl(this.mContext, R.string.service_dashboard_anthropometric);
		String appToken = BTTokenCoordinator.getAppToken(this.mContext, this.mBackendIntegrator);
		String sessionToken = BTTokenCoordinator.getSessionToken(this.mContext, this.mBackendIntegrator);		
		
		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(dashboardIndicatorURL, "GET", 0, appToken, sessionToken);
		
		List<String> lastUpdateParams = new ArrayList<String>();
		
		// An empty list is set, so the request carries no extra URL parameters.
		descriptor.setUrlParameters(lastUpdateParams);
		
		OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor, false);
		OperationResult<AnthropometricIndicator> result = new OperationResult<AnthropometricIndicator>();
		
		OperationError error = obj.getOperationError(); 
		if (error != null) {
			// A backend error is passed through unchanged, and the database is left untouched.
			result.setError(error);
		} else {
			// parser result from obj.getResult();
			try {
				AnthropometricIndicator anthropometricIndicator = new AnthropometricIndicator(obj.getResult());
				// All stored indicators are deleted first, so the insert that follows, which skips
				// users who already have a row, finds none and writes the new values.
				this.mDatabaseIntegrator.deleteAllAnthropometricIndicator();
				this.insertAnthropometricIndicatorInDatabase(anthropometricIndicator);
				result.setResult(anthropometricIndicator );
				
				// save new date after retrieve ok
				Cursor lastUserMeasureBackendUpdateCursor = this.mDatabaseIntegrator
						.getLastBackendUpdate("UserMeasures");
				if (lastUserMeasureBackendUpdateCursor != null) {
					try {
						if (lastUserMeasureBackendUpdateCursor.moveToFirst()) {
							// The first UserMeasures backend update row is recorded as a local
							// update, copied field for field from the cursor.
							LastUpdate userMeasureBackendUpdate = new LastUpdate(lastUserMeasureBackendUpdateCursor);
							this.mDatabaseIntegrator.insertLastLocalUpdate(userMeasureBackendUpdate);
						}
					} finally {
						lastUserMeasureBackendUpdateCursor.close();
					}

				}

			} catch (Exception exception) {
				BTLiveLog.error("Error on parser: AnthropometricIndicator");
				// Any failure while parsing or in the database steps is reported as error 7002;
				// only a fixed message is logged, not the exception.
				result.setError(new OperationError(7002));
			}
 			
		}
		
		return result; 
	}
	
	/**
	 * Returns the first stored row for mUserId, or null when the cursor is null or empty; the
	 * cursor is closed in every case.
	 */
	public AnthropometricIndicator getAnthropometricIndicatorFromDatabase(){
		
		AnthropometricIndicator anthropometricIndicator = null;
		//get anthropometricIndicator info from database
		Cursor c = mDatabaseIntegrator.getUserAnthropometricIndicator(this.mUserId);
		
		try {
			if ( c != null && c.moveToFirst()){
				anthropometricIndicator = new AnthropometricIndicator(c);
			}
		} finally {
			if (c != null){
				c.close();
			}
		}
		return anthropometricIndicator;
	}
	
	/**
	 * Upsert: updates the user's row when a row with an id exists, and otherwise inserts a new
	 * one.
	 */
	public void updateAnthropometricIndicatorInDatabase(AnthropometricIndicator anthropometricIndicator){
		//get measure info from database
		Cursor c = this.mDatabaseIntegrator.getUserAnthropometricIndicator(this.mUserId);
		
		int id = -1;
		
		try {
			if ( c != null && c.moveToFirst()){
				// Integer.valueOf throws on a non-numeric id; the finally block still closes the
				// cursor.
				id = Integer.valueOf(c.getString(c.getColumnIndex("id")));
			}
		} finally {
			if (c != null){
				c.close();
			}
		}
		if (id > -1 ){
			mDatabaseIntegrator.updateUserAnthropometricIndicator(this.mUserId, anthropometricIndicator);
		} else {
			mDatabaseIntegrator.insertAnthropometricIndicator(this.mUserId, anthropometricIndicator);
		}	
	}
	
	/**
	 * Inserts only when the user has no stored indicator. An existing row is left unchanged, so
	 * updateAnthropometricIndicatorInDatabase is the method that overwrites it.
	 */
	public void insertAnthropometricIndicatorInDatabase(AnthropometricIndicator anthropometricIndicator){
		AnthropometricIndicator anthropometricIndicatorFromDatabase = this.getAnthropometricIndicatorFromDatabase(); 
		
		if(anthropometricIndicatorFromDatabase == null){
			BTLiveLog.debug(TAG, "Inserting anthropometricIndicator in database...");
			mDatabaseIntegrator.insertAnthropometricIndicator(this.mUserId, anthropometricIndicator);
		}
	}
}
