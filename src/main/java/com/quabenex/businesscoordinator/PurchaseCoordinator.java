/*
 * Checks a coupon code for a product against the backend with a GET. If the reply contains a
 * ValidateProductDiscountResult object, it is wrapped as a PurchaseCoupon. Token lookup and
 * request execution follow the same pattern as the other coordinators, using a BackendIntegrator
 * built from the given context.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;

import com.quabenex.R;
import com.quabenex.entity.PurchaseCoupon;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PurchaseCoordinator extends BaseBusinessCoordinator {

	private final Context mContext;
	private final BackendIntegrator mBackendIntegrator;

	public PurchaseCoordinator(Context context) {
		mContext = context;
		mBackendIntegrator = new BackendIntegrator(mContext);
	}

	/**
	 * Purchase Discount validator on Backend
	 * 
	 * @param productId
	 *            - QuabeNex productID
	 * @param couponCode
	 *            - Coupon typed by user
	 * @return - on Error or no results return will be Null(coupon)
	 */

	public OperationResult<PurchaseCoupon> validateDiscount(String productId, String couponCode) {

		// Building request

		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_product_discount);
		String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
		String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

		BackendOperationDescriptor operationDescriptor = new BackendOperationDescriptor(url, "GET",
				0, appToken, sessionToken);
		// productId and couponCode are added as URL parameters in that order, and the URL read
		// from service_product_discount must expect them in that order. A null value is added as
		// it is.
		List<String> urlParams = new ArrayList<String>();
		urlParams.add(productId);
        urlParams.add(couponCode);
		operationDescriptor.setUrlParameters(urlParams);

		OperationResult<BTJSONObject> operationResult = mBackendIntegrator.executeOperation(operationDescriptor);

		// Building result
		OperationResult<PurchaseCoupon> couponOperationResult = new OperationResult<PurchaseCoupon>();
		OperationError downloadError = operationResult.getOperationError();

		// Backend errors are passed through unchanged, with no coupon set.
		if (downloadError != null) {
			couponOperationResult.setError(downloadError);
		} else {

			JSONObject jsonPurchaseDiscount = operationResult.getResult().optJSONObject(
                    "ValidateProductDiscountResult");

			// A reply without the ValidateProductDiscountResult object gives a null coupon and no
			// error, so callers must check both the error and the result before using the coupon.
			if(jsonPurchaseDiscount == null){
                couponOperationResult.setResult(null);
            }else{
                PurchaseCoupon coupon = new PurchaseCoupon(jsonPurchaseDiscount);
                couponOperationResult.setResult(coupon);
            }
		}

		return couponOperationResult;

	}
}
