/*
 * Declares callbacks for a status change, a retry action and a click on a FreeClassInformation.
 */
package com.quabenex.listener;

import com.quabenex.entity.FreeClassInformation;

public interface FreeClassCategoryDetailListener {
	void onStatusChanged();

	void tryAgainAction();

    void onClassClicked( FreeClassInformation freeClass );
}
