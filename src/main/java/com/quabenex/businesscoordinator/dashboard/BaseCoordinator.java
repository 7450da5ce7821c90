/*
 * Adds a lookup of the stored user id, as an Integer, to the business coordinator base.
 */
package com.quabenex.businesscoordinator.dashboard;

import android.content.Context;

import com.quabenex.businesscoordinator.BaseBusinessCoordinator;
import com.quabenex.infrastructure.Utilities;

public class BaseCoordinator extends BaseBusinessCoordinator{

	public Integer getUserId( Context context){
		String userId =  Utilities.BTUserUtils.getStoredUserInfo(context).userId;
		
		// A null or empty id yields -1, and a non-numeric one makes Integer.valueOf throw
		// NumberFormatException.
		if ( userId!=null && !userId.isEmpty() )
			return Integer.valueOf(userId);
		else
			return -1;
	}
}
