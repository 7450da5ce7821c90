/*
 * Callbacks for one purchase attempt: a Receipt on success, or an error message such as these
 * constants.
 */
package com.quabenex.billing;

import com.quabenex.entity.Receipt;

/**
 * Receives callback events from helper
 */
public interface BTInAppHelperBuyListener {
	
	static String ERROR_UNKNOWN = "ERROR_UNKNOWN";
	static String ERROR_PREVIOUS_PURCHASE_NOT_ENDED = "ERROR_PREVIOUS_PURCHASE_NOT_ENDED";
	
	
	public void onBuyProductSuccess(Receipt r);
	
	public void onBuyProductError(String msg);

}
